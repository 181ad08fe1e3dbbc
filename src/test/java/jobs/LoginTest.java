package jobs;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import app.dashboard.DashboardFragment;

import com.lannora.setar.aw.activity.DashBordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J03 log in with msisdn and PIN. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends JobTest {

    @Test
    public void loginWithMsisdnAndPinOpensTheDashboard() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        assertTrue(dashboard instanceof DashBordActivity);
        waitFor("the dashboard screen", () -> shown(dashboard) instanceof DashboardFragment);
    }
}
