package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.changepin.ui.ChooseLanguageFragment;
import app.changepin.ui.LoginFragment;
import app.events.ui.EventsListFragment;
import app.navigation.PushMessagingService;
import app.payment.webpayment.WebPaymentFragment;
import aw.setar.pay.R;
import backend.StandInBackend;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.lannora.setar.aw.activity.DashBordActivity;
import com.lannora.setar.aw.activity.LoginRegisterActivity;
import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start, dynamic links and push messages, choosing the language before login. */
@RunWith(RobolectricTestRunner.class)
public class GettingInTest extends JobTest {

    static FragmentActivity launch() throws Exception {
        SplashScreenActivity splash = start(SplashScreenActivity.class, null);
        waitFor("the splash to hand over", splash::isFinishing);
        // The splash opens the next activity and finishes; next() returns the activity it started.
        FragmentActivity login = (FragmentActivity) next(splash);
        assertTrue(login instanceof LoginRegisterActivity);
        return login;
    }

    /**
     * Picks a row in the language list and confirms it; row 1 gives the Spanish texts in the test
     * below.
     */
    static void chooseLanguage(FragmentActivity activity, int row) {
        View root = shown(activity).getView();
        RecyclerView languages = root.findViewById(R.id.recycler_view);
        row(languages, row).performClick();
        root.findViewById(R.id.chooseLanguageButton).performClick();
    }

    @Test
    public void firstRunAsksForTheLanguageThenTheLoginScreenOpensDirectly() throws Exception {
        FragmentActivity first = launch();
        assertTrue(shown(first) instanceof ChooseLanguageFragment);
        chooseLanguage(first, 0);
        assertTrue(shown(first) instanceof LoginFragment);

        // A second start skips the language choice, because the choice made on the first run was
        // kept.
        FragmentActivity second = launch();
        assertTrue(shown(second) instanceof LoginFragment);
        assertEquals("Log in with your mobile number", text(shown(second).getView(), R.id.login_input_label));
    }

    @Test
    public void choosingEspanolShowsTheLoginScreenInSpanish() throws Exception {
        FragmentActivity activity = launch();
        chooseLanguage(activity, 1);
        View login = shown(activity).getView();
        assertEquals("Inicie sesión con su número de móvil", text(login, R.id.login_input_label));
        assertEquals("Registrarse", text(login, R.id.registerNewAWUser));
    }

    @Test
    public void signedInTheLauncherOpenedWithADynamicLinkShowsThatLinksScreen() throws Exception {
        // Signing in first makes the splash route the link to the dashboard rather than to login.
        dashboard("5600001", "12345");
        Uri link = Uri.parse("https://setarpay.page.link/?Id=3&merchantId=7&outletId=12");
        SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_VIEW, link));
        waitFor("the splash to hand over", splash::isFinishing);
        FragmentActivity dashboard = (FragmentActivity) next(splash);
        assertTrue(dashboard instanceof DashBordActivity);
        // The dashboard in turn starts the activity for the link, which must show the events list.
        FragmentActivity events = (FragmentActivity) next(dashboard);
        waitFor("the events list", () -> shown(events) instanceof EventsListFragment);
    }

    static RemoteMessage message(String title, String body) {
        // A data-only message carrying title and body, the keys the tests' messages use.
        return new RemoteMessage.Builder("setar-pay@fcm.googleapis.com").addData("title", title).addData("body", body).build();
    }

    @Test
    public void aWalletMovementMessageReloadsTheBalanceAndAPaymentRequestOpensThePendingWebPayments() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        View home = WalletTest.home(dashboard);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(dashboard.getPackageName());
        // Checks that the manifest routes Firebase's messaging intent to the app's service, so
        // calling it directly below matches what Firebase would reach.
        assertEquals(PushMessagingService.class.getName(), dashboard.getPackageManager().resolveService(event, 0).serviceInfo.name);
        PushMessagingService service = Robolectric.setupService(PushMessagingService.class);
        // a person paid the user Afl 60: the wallet moved on the stand-in, then its message comes in
        Method user = StandInBackend.class.getDeclaredMethod("user", String.class);
        user.setAccessible(true);
        ((JsonObject) user.invoke(BACKEND, "5600001")).addProperty("balance", 560.0);
        service.onMessageReceived(message("Received Afl 60.00", "Transfer (5600002)"));
        waitFor("the new balance", () -> text(home, R.id.dashboardBalance).equals("AWG 560.00"));

        service.onMessageReceived(message("Payment Request Alert", "Isla Electronics asks you to pay Afl 32.75"));
        NotificationManager notifications = (NotificationManager) dashboard.getSystemService(Context.NOTIFICATION_SERVICE);
        // Picks the payment request's notification by title among everything posted so far,
        // including any from the first message.
        Notification alert = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> shadowOf(n).getContentTitle().equals("Payment Request Alert")).findFirst().get();
        // The notification's tap intent is read from its PendingIntent and started by hand, as
        // Robolectric doesn't fire it.
        Intent tapped = shadowOf(alert.contentIntent).getSavedIntent();
        assertEquals(SplashScreenActivity.class.getName(), tapped.getComponent().getClassName());
        SplashScreenActivity splash = start(SplashScreenActivity.class, tapped);
        waitFor("the splash to hand over", splash::isFinishing);
        // The splash starts the dashboard, which starts the payments activity, so two steps of
        // next() are needed.
        FragmentActivity pay = (FragmentActivity) next(next(splash));
        waitFor("the pending web payments", () -> shown(pay) instanceof WebPaymentFragment);
        RecyclerView pending = shown(pay).getView().findViewById(R.id.moreRecyclerView);
        // The pending payments load asynchronously; the wait ends only when exactly one entry is
        // listed.
        waitFor("the pending list", () -> pending.getAdapter() != null && pending.getAdapter().getItemCount() == 1);
        assertEquals("Isla Electronics", text(row(pending, 0), R.id.vendor_name));
    }
}
