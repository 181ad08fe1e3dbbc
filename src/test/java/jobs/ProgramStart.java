package jobs;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lannora.setar.aw.activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the stand-in backend, then the launcher (SplashScreenActivity) under Robolectric,
 * following each screen it opens and printing it. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart extends JobTest {

    @Test
    public void run() throws Exception {
        // Prints the backend base URL the app is pointed at, taken from the system property.
        System.out.println("stand-in backend: " + System.getProperty("setar.api.baseUrl"));
        Activity screen = start(SplashScreenActivity.class, null);
        print(screen);
        // Follows at most 5 screens, and only while the current one is finishing. The first screen
        // that stays is the last one printed.
        for (int i = 0; i < 5 && screen.isFinishing(); i++) {
            screen = next(screen);
            print(screen);
        }
    }

    static void print(Activity activity) {
        // Stays empty when the activity is not a FragmentActivity or shows no fragment.
        String content = "";
        if (activity instanceof FragmentActivity) {
            Fragment fragment = shown((FragmentActivity) activity);
            content = fragment == null ? "" : " showing " + fragment.getClass().getName();
        }
        System.out.println("screen: " + activity.getClass().getName() + content);
    }
}
