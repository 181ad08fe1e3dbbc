package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.api.callback.ApiRequests;
import io.reactivex.plugins.RxJavaPlugins;
import app.changepin.ui.OnboardingFragment;
import app.navigation.PreferenceStore;
import app.payment.dialog.PinDialog;
import com.lannora.setar.aw.activity.SplashScreenActivity;
import aw.setar.pay.R;
import backend.StandInBackend;

/** The jobs' tests: the app under Robolectric against the stand-in backend (fresh state for every test). */
public abstract class JobTest {
    static final StandInBackend BACKEND = new StandInBackend();

    @Before
    public void startBackend() throws Exception {
        PreferenceStore.instance = null; // a new process: the preferences of this test's application
        Field roots = FileProvider.class.getDeclaredField("sCache"); // and the file provider's roots (its folders)
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        BACKEND.stop();
        String url = BACKEND.start();
        System.setProperty("setar.backend.port", url.replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("setar.api.baseUrl", url);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Calls still running when a test ends must not reach the next test's application. */
    @After
    public void stopCalls() {
        ApiRequests.disposables.clear();
        RxJavaPlugins.reset();
    }

    /** From the launcher (language already chosen) to the login screen. */
    static FragmentActivity loginScreen() throws Exception {
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).setChooseLanguage(true);
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        waitFor("the splash to hand over", splash::isFinishing);
        return (FragmentActivity) next(splash);
    }

    /** Types the msisdn and PIN on the login screen and presses log in. */
    static void typeLogin(FragmentActivity login, String msisdn, String pin) {
        View root = shown(login).getView();
        ((EditText) root.findViewById(R.id.mobileNumberID)).setText(msisdn);
        ((EditText) root.findViewById(R.id.pinID)).setText(pin);
        root.findViewById(R.id.loginButton).performClick();
    }

    /** Logs the user in from the launcher and returns the dashboard activity. */
    static FragmentActivity dashboard(String msisdn, String pin) throws Exception {
        FragmentActivity login = loginScreen();
        typeLogin(login, msisdn, pin);
        return loggedIn(login);
    }

    /** From the login screen, once log in is pressed, past the what's-new page (a touch on Skip) to the dashboard activity. */
    static FragmentActivity loggedIn(FragmentActivity login) throws Exception {
        waitFor("the what's-new page", () -> shown(login) instanceof OnboardingFragment);
        touch(shown(login).getView().findViewById(R.id.skip_text));
        waitFor("the dashboard to open", login::isFinishing);
        return (FragmentActivity) next(login);
    }

    /** A finger's tap at the view's centre, sent through the view's own window (an activity's or a dialog's). */
    static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the PIN on the PIN pad the activity shows, a finger's tap on each key (five digits submit it). */
    static void typePin(FragmentActivity activity, String pin) {
        waitFor("the PIN pad", () -> pinPad(activity) != null);
        View pad = pinPad(activity).dialogView;
        int[] keys = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
                R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};
        for (char digit : pin.toCharArray()) {
            touch(pad.findViewById(keys[digit - '0']));
        }
    }

    /** The PIN pad dialog the activity shows, or null. */
    static PinDialog pinPad(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PinDialog && ((PinDialog) f).getDialog() != null && ((PinDialog) f).getDialog().isShowing()) {
                return (PinDialog) f;
            }
        }
        return null;
    }

    /** The intent the activity's last share chooser wraps. */
    static Intent shared(Activity activity) {
        Intent chooser;
        do {
            chooser = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Drains the main looper until the condition holds (network calls run on Rx's io threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, created and resumed. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The fragment shown in the activity's content frame. */
    static Fragment shown(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.baseActivityFrameLayout);
    }

    /** The list's row at the position, laid out as on a phone screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
