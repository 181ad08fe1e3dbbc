/*
 * Walks from the launcher to the login screen, taps each field to check that it takes focus, fills
 * in number and PIN, taps log in and follows the what's-new page to the dashboard activity, then
 * waits until its frame shows the dashboard fragment.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.DashboardFragment;
import aw.setar.pay.R;

import com.lannora.setar.aw.activity.DashBordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log in with msisdn and PIN. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JobTest {

    @Test
    public void loginWithMsisdnAndPinOpensTheDashboard() throws Exception {
        FragmentActivity login = loginScreen();
        View root = shown(login).getView();
        EditText number = root.findViewById(R.id.mobileNumberID);
        EditText pin = root.findViewById(R.id.pinID);
        // A real touch through the window rather than performClick, so the focus assertion checks
        // how the field reacts to a finger.
        touch(number);
        assertTrue("the number field takes the touch", number.isFocused());
        number.setText("5600001");
        touch(pin);
        assertTrue("the PIN field takes the touch", pin.isFocused());
        pin.setText("12345");
        touch(root.findViewById(R.id.loginButton));
        FragmentActivity dashboard = loggedIn(login);
        assertTrue(dashboard instanceof DashBordActivity);
        waitFor("the dashboard screen", () -> shown(dashboard) instanceof DashboardFragment);
    }
}
