/*
 * Checks how ApiRequests.handleError routes an HttpException to one method of a LifecycleListener
 * by its status code. A 401 must reach onPause with no bundle. A 500 whose body is encrypted with
 * CryptoHelper must reach onRestoreState with the plain message under warningMessage. SlotRecorder
 * keeps the name and bundle of the method called last.
 */
package app.api.callback;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import app.ui.badge.CryptoHelper;
import app.ui.callback.LifecycleListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The error dispatch of the API layer: each failure goes to its slot of the listener. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Robolectric builds a real activity through onCreate, onStart and onResume, and it is the
        // context handed to both handleError and CryptoHelper.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void unauthorizedGoesToTheInvalidTokenSlot() {
        SlotRecorder listener = new SlotRecorder();
        ApiRequests.handleError(httpError(401, ""), activity, listener);
        assertEquals("onPause", listener.slot);
    }

    @Test
    public void serverErrorMessageIsDecryptedIntoTheServerErrorSlot() throws Exception {
        // The JSON error is encrypted with a CryptoHelper made from the same activity, and the
        // assertion on warningMessage holds only if handleError recovers the plain text from it.
        String body = CryptoHelper.createInstance(activity)
                .encrypt("{\"status\":500,\"message\":\"The wallet service is not available\"}", true);
        SlotRecorder listener = new SlotRecorder();
        ApiRequests.handleError(httpError(500, body), activity, listener);
        assertEquals("onRestoreState", listener.slot);
        assertEquals("The wallet service is not available", listener.bundle.getString("warningMessage"));
    }

    /**
     * Builds the exception from a Retrofit error Response with the given status code and a
     * text/plain body; the 401 case passes an empty body.
     */
    private static HttpException httpError(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), body)));
    }

    /** Remembers which slot of the listener was called, and with what. */
    private static class SlotRecorder implements LifecycleListener {
        String slot;
        Bundle bundle;

        /**
         * Each call overwrites both fields, so the asserts see only the last slot reached.
         */
        private void record(String name, Bundle state) {
            slot = name;
            bundle = state;
        }

        @Override
        public void onStart() {
            record("onStart", null);
        }

        @Override
        public void onResume() {
            record("onResume", null);
        }

        @Override
        public void onPause() {
            record("onPause", null);
        }

        @Override
        public void onStartWithState(Bundle state) {
            record("onStartWithState", state);
        }

        @Override
        public void onResumeWithState(Bundle state) {
            record("onResumeWithState", state);
        }

        @Override
        public void onPauseWithState(Bundle state) {
            record("onPauseWithState", state);
        }

        @Override
        public void onSaveState(Bundle state) {
            record("onSaveState", state);
        }

        @Override
        public void onRestoreState(Bundle state) {
            record("onRestoreState", state);
        }
    }
}
