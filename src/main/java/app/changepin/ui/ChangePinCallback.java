/*
 * Observes a Single of a bodiless Retrofit Response and turns its outcome into navigation or
 * dialogs on the ForgetPassOtpFragment it holds. A 202 status moves to
 * FORGET_PASS_CHANGE_PIN_SCREEN. A 500 hands the error body and a CryptoHelper to
 * ApiRequests.decryptResponse with a ChangePinResponseCallback. Any other status shows a message
 * dialog. Errors that reach onError instead of a Response go to ApiRequests.handleError, whose
 * LifecycleListener hooks bind a warning or invalid-token screen through the fragment's view
 * binders.
 */
package app.changepin.ui;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.Screen;

import retrofit2.Response;

public class ChangePinCallback extends DisposableSingleObserver<Response<Void>> {

    /**
     * Fragment whose activity, view binder and static accessors both onSuccess and onError use for
     * every dialog and screen change.
     */
    public final ForgetPassOtpFragment host;

    public ChangePinCallback(ForgetPassOtpFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(Response<Void> helper) {

        // Branches on the status code of the raw HTTP response
        if(helper.code() == 202) {

            // Only 202 navigates here; a 200 or 204 does not match and falls to the dialog branch
            // below.
            ForgetPassOtpFragment.getDispatcher(host).bindView(
                    Screen.FORGET_PASS_CHANGE_PIN_SCREEN);

        } else if (helper.code() == 500 ){

                // The CryptoHelper comes from the fragment's activity. ChangePinResponseCallback
                // then shows either the parsed server message or the fallback dialog.
                ApiRequests.decryptResponse(helper.errorBody(), new ChangePinResponseCallback(this),
                        CryptoHelper.getInstance(ForgetPassOtpFragment.getMenuActivity(host)));

        } else {
            // Every remaining status, including other 2xx and all 4xx codes, shows the string b0.a
            // gives for 13, with no listener.
            AppUtils.showMessageDialog(ForgetPassOtpFragment.getSettingsActivity(host),
                    b0.a(13, host.activity),
                    null);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // handleError picks the hook. onStart and onResume each build a fresh warning Bundle, with
        // message keys 319 and 121. onPause binds INVALID_ACCESS_TOKEN with no state. The
        // Bundle-taking hooks forward the Bundle they receive to WARNING_MESSAGE unchanged.
        ApiRequests.handleError(throwable, ForgetPassOtpFragment.getActivity(host), new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle warning = new Bundle();
                warning.putString("warningMessage",
                        b0.a(319, ForgetPassOtpFragment.getFragmentActivity(host)));
                host.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
            }

            @Override
            public void onPause() {
                ForgetPassOtpFragment.getBridge(host)
                        .bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onResume() {
                Bundle warning = new Bundle();
                warning.putString("warningMessage",
                        b0.a(121, ForgetPassOtpFragment.getContext(host)));
                host.callback.bindViewWithState(Screen.WARNING_MESSAGE, warning);
            }

            @Override
            public void onSaveState(Bundle outState) {
                ForgetPassOtpFragment.getEventBridge(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, outState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                ForgetPassOtpFragment.getSessionBus(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                ForgetPassOtpFragment.getRouter(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                ForgetPassOtpFragment.getNavigator(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                ForgetPassOtpFragment.getTracker(host)
                        .bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }
        });
    }
}
