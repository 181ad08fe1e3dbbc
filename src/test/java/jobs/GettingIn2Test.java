/*
 * Drives the getting-in journeys end to end through the real activities and fragments under
 * Robolectric: fingerprint and PIN login, SMS verification of a new device, registration, setting
 * the first PIN, resetting a forgotten PIN, the help pages and both ways a session ends, plus the
 * registration and PIN-change validation messages. Each test starts from JobTest's
 * launcher-to-login helpers, finds views by id, types or clicks, then uses waitFor to drain the
 * main looper until the backend's reply has changed the shown fragment or opened a dialog. Helpers
 * here add a device id before every test, opt-in real spinner selection cleared after each test,
 * dialog text reading and the splash restart check.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.changepin.ui.ForgetPassInitialFragment;
import app.changepin.ui.ForgetPassOtpFragment;
import app.changepin.ui.ForgetPassSuccessFragment;
import app.changepin.ui.LoginFragment;
import app.changepin.ui.OnboardingFragment;
import app.district.DistrictSelectionFragment;
import app.login.help.TroubleLoginFragment;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.pin.change.PinChangeFragment;
import app.ui.register.RegisterUserInfoFragment;
import aw.setar.pay.R;

import com.lannora.setar.aw.activity.DashBordActivity;
import com.lannora.setar.aw.activity.SplashScreenActivity;
import com.lannora.setar.aw.activity.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Fingerprint login, new-device OTP, register, first PIN, forgot PIN, help, sign out. */
@RunWith(RobolectricTestRunner.class)
public class GettingIn2Test extends JobTest {

    /**
     * Runs before each test, alongside JobTest's startBackend, and writes through the current
     * application's content resolver, because Robolectric gives every test a fresh application and
     * a value set in one test does not carry into the next.
     */
    @Before
    public void deviceId() {
        // a phone has an ANDROID_ID (the app's device id on Android 10+); Robolectric leaves it unset
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5b1f0c2e9a7d4e61");
    }

    /**
     * Spinners that tell their listener only when the selection changes, as on a phone (Robolectric's default tells it on
     * every setSelection, which never ends with the registration form's listeners, which call setSelection themselves).
     */
    static void realSpinnerSelection() {
        // The property is process-wide, so once a test sets it, it stays on until leave clears it;
        // the tests that use it call this before opening the registration form.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void leave() {
        // Cleared after every test so a later test that never calls realSpinnerSelection gets
        // Robolectric's default spinner behaviour again.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        // calls still in flight end here, as on sign-out, so their results don't reach the next test's app
        ApiRequests.disposables.clear();
    }

    /**
     * JobTest's startBackend nulls PreferenceStore.instance before each test, so this returns the
     * store of the current test's application; tests use it both to seed what an earlier session
     * left and to read what the app saved.
     */
    static PreferenceStore prefs() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Only for EditText ids: another view type under the id fails with a ClassCastException, a
     * missing id with a NullPointerException.
     */
    static void type(View root, int id, String value) {
        ((EditText) root.findViewById(id)).setText(value);
    }

    /** The text of the message dialog shown since the last call (AppUtils' dialogs, WarningDialogFragment). */
    static String message() {
        // Idles the main looper first so a dialog posted by a just-finished click or network reply
        // exists before the latest dialog is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no message shown", dialog);
        ShadowDialog.reset(); // the next message must come from a new dialog
        // Message dialogs carry their text in comingSoonTextView; the sign-out question is read
        // the same way.
        return ((TextView) dialog.findViewById(R.id.comingSoonTextView)).getText().toString();
    }

    /** Types the old, new and confirmation PIN on a PinChangeFragment and presses verify. */
    static void setPin(View root, String old, String pin, String confirm) {
        // The three PIN inputs are compound views that share the inner id enterUserPINEditText, so
        // each is reached through its own container; a lookup on root alone would only ever find
        // the first.
        type(root.findViewById(R.id.pinViewOldPIN), R.id.enterUserPINEditText, old);
        type(root.findViewById(R.id.pinViewNewPIN), R.id.enterUserPINEditText, pin);
        type(root.findViewById(R.id.pinViewConfirm), R.id.enterUserPINEditText, confirm);
        // Typing alone checks nothing: validation and any server call start from this click, and
        // callers then read message() or wait for the next fragment.
        root.findViewById(R.id.pinVerifyButton).performClick();
    }

    /** Picks a spinner entry the way the widget does it on a phone (selection taken at layout, listener told after). */
    static void select(Spinner spinner, int position) {
        // With real spinner selection, setSelection only records the choice and the listener fires
        // after layout, so the spinner is measured and laid out at a fixed 600x120 and the looper
        // idled before the position is checked.
        spinner.setSelection(position);
        spinner.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 600, 120);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Fails here if a form listener moved the selection somewhere else.
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    /**
     * Used after a PIN was set or reset: logging in with it and reaching the what's-new page
     * proves the server took the new PIN.
     */
    static void loginReachesWhatsNew(FragmentActivity login, String msisdn, String pin) {
        waitFor("the login screen", () -> shown(login) instanceof LoginFragment);
        typeLogin(login, msisdn, pin);
        waitFor("the what's-new page", () -> shown(login) instanceof OnboardingFragment);
    }

    @Test
    public void fingerprintLoginIsOfferedForTheStoredNumberAndThePinPathStillSignsIn() throws Exception {
        // what an earlier session with fingerprint sign-in switched on leaves behind
        prefs().setMsisdn(5600001);
        prefs().setPin("12345");
        prefs().setBiometric(true);
        // Seeded as a finished session leaves it; nothing below checks this value directly.
        prefs().setUpdatedUser(39);
        FragmentActivity login = loginScreen();
        View root = shown(login).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.image_fingerprint).getVisibility());
        assertEquals("5600001", text(root, R.id.mobileNumberID));
        root.findViewById(R.id.image_fingerprint).performClick(); // no fingerprint hardware here: no prompt, no login
        assertTrue("no key for the prompt: the PIN field takes over", root.findViewById(R.id.pinID).isFocused());
        assertTrue(shown(login) instanceof LoginFragment);
        assertFalse(login.isFinishing());

        // The PIN path must still work after the failed fingerprint attempt; unlike the other
        // logins here no what's-new page is expected, the login activity itself finishes and names
        // the dashboard as the next activity.
        typeLogin(login, "5600001", "12345");
        waitFor("the dashboard to open", login::isFinishing);
        assertEquals(DashBordActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewDeviceIsVerifiedWithTheSmsCodeDuringLogin() throws Exception {
        FragmentActivity login = loginScreen();
        // The backend answers this number's login with a verification code dialog instead of the
        // what's-new page.
        typeLogin(login, "5600004", "24680");
        // Checking for bankVerificationCode tells the code dialog apart from any other dialog that
        // might be the latest one.
        waitFor("the verification code dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bankVerificationCode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Enter verification code", ((TextView) dialog.findViewById(R.id.verifyTitle)).getText().toString());
        // The dialog's fields live in its own window, so typing goes through its decor view, not
        // the activity's views.
        type(dialog.getWindow().getDecorView(), R.id.bankVerificationCode, "123456");
        dialog.findViewById(R.id.submitButton).performClick();
        waitFor("the what's-new page", () -> shown(login) instanceof OnboardingFragment);
    }

    @Test
    public void aNewUserRegistersSetsThePinFromTheSmsAndSignsIn() throws Exception {
        // Switched on before the form exists because the registration form's listeners call
        // setSelection themselves.
        realSpinnerSelection();
        FragmentActivity login = loginScreen();
        shown(login).getView().findViewById(R.id.registerNewAWUser).performClick();
        assertTrue(shown(login) instanceof RegisterUserInfoFragment);
        shown(login).getView().findViewById(R.id.districtSelectionButton).performClick();
        // Waits for both the district fragment and its adapter, which is only set once the
        // districts have arrived.
        waitFor("the districts", () -> shown(login) instanceof DistrictSelectionFragment
                && ((RecyclerView) shown(login).getView().findViewById(R.id.outLetsRecyclerView)).getAdapter() != null);
        // Choosing a row returns to the registration form with the district filled in, which the
        // validation test below shows is required before submitting.
        row(shown(login).getView().findViewById(R.id.outLetsRecyclerView), 0).performClick();
        assertTrue(shown(login) instanceof RegisterUserInfoFragment);

        View form = shown(login).getView();
        type(form, R.id.nameRegister, "Eva");
        type(form, R.id.familyNameRegister, "Geerman");
        type(form, R.id.phoneNumberRegister, "5691234");
        type(form, R.id.emailRegister, "eva.geerman@mail.example");
        type(form, R.id.addressEditText, "Caya Betico Croes 12");
        // Positions are spinner entries; each select lays the spinner out so its listener has run
        // before the next field is set.
        select(form.findViewById(R.id.languageSpinner), 1);
        select(form.findViewById(R.id.genderSpinner), 2);
        type(form, R.id.date, "15");
        select(form.findViewById(R.id.month_spinner), 3);
        type(form, R.id.year, "1990");
        ((CheckBox) form.findViewById(R.id.termsCheckBoxRegister)).setChecked(true);
        // Submitting registers the user; the next screen asks for the temporary PIN sent by SMS as
        // its old PIN.
        form.findViewById(R.id.registerNewUserContinue).performClick();

        waitFor("the set-your-PIN screen", () -> shown(login) instanceof PinChangeFragment);
        assertEquals("Enter the 5-digit PIN sent to you by SMS", text(shown(login).getView(), R.id.odlPinTextView));
        // 13579 is the temporary PIN the backend issues, the same one the next test logs in with;
        // the new PIN is typed twice.
        setPin(shown(login).getView(), "13579", "86420", "86420");
        loginReachesWhatsNew(login, "5691234", "86420");
    }

    @Test
    public void theFirstLoginWithTheTemporaryPinAsksForANewPin() throws Exception {
        FragmentActivity login = loginScreen();
        // Logging in with the temporary PIN does not reach the what's-new page; the set-your-PIN
        // screen is forced first.
        typeLogin(login, "5600003", "13579");
        waitFor("the set-your-PIN screen", () -> shown(login) instanceof PinChangeFragment);
        setPin(shown(login).getView(), "13579", "97531", "97531");
        loginReachesWhatsNew(login, "5600003", "97531");
    }

    @Test
    public void aForgottenPinIsResetWithTheSmsCodeThenTheResetCode() throws Exception {
        FragmentActivity login = loginScreen();
        shown(login).getView().findViewById(R.id.forget_pass).performClick();
        // Forgot PIN opens a separate activity, not a fragment inside the login activity.
        FragmentActivity forgot = (FragmentActivity) next(login);
        assertTrue(shown(forgot) instanceof ForgetPassInitialFragment);
        type(shown(forgot).getView(), R.id.mobileNumberID, "5600001");
        shown(forgot).getView().findViewById(R.id.submit).performClick();

        waitFor("the code screen", () -> shown(forgot) instanceof ForgetPassOtpFragment);
        View code = shown(forgot).getView();
        // The six-digit SMS code goes into the OTP pin view, again through the container's inner
        // field.
        type(code.findViewById(R.id.pinViewOTPPIN), R.id.enterUserPINEditText, "123456");
        code.findViewById(R.id.verify).performClick();

        waitFor("the new-PIN screen", () -> shown(forgot) instanceof PinChangeFragment);
        // The reset code 1234 is refused with a message and the same screen stays, so the second
        // try with 2468 is made on the same fragment.
        setPin(shown(forgot).getView(), "1234", "55555", "55555");
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.comingSoonTextView) != null);
        assertEquals("Invalid reset code.", message());
        setPin(shown(forgot).getView(), "2468", "55555", "55555");
        waitFor("the reset to finish", forgot::isFinishing);
        // Robolectric does not deliver activity results by itself, so the finished forgot
        // activity's result code and intent are handed to the login activity, which then shows the
        // success fragment.
        shadowOf(login).receiveResult(forgot.getIntent(), shadowOf(forgot).getResultCode(), shadowOf(forgot).getResultIntent());

        assertTrue(shown(login) instanceof ForgetPassSuccessFragment);
        assertEquals("Your PIN was reset successfully", text(shown(login).getView(), R.id.yourPaymentTextView));
        // Back to login, where the reset PIN 55555 must sign in.
        shown(login).getView().findViewById(R.id.back_to_login_btn).performClick();
        loginReachesWhatsNew(login, "5600001", "55555");
    }

    @Test
    public void troubleLoggingInShowsTheHelpSectionsAndTheirAnswers() throws Exception {
        FragmentActivity login = loginScreen();
        shown(login).getView().findViewById(R.id.troubleLogin).performClick();
        FragmentActivity help = (FragmentActivity) next(login);
        waitFor("the help sections", () -> shown(help) instanceof TroubleLoginFragment
                && ((RecyclerView) shown(help).getView().findViewById(R.id.helpRecyclerView)).getAdapter() != null);
        RecyclerView list = shown(help).getView().findViewById(R.id.helpRecyclerView);
        // row lays the list out first so view holders exist for positions 0 and 1.
        assertEquals("Getting started", text(row(list, 0), R.id.helpNameTextView));
        assertEquals("Payments", text(row(list, 1), R.id.helpNameTextView));

        // Tapping the first section expands it in place: its questions become the rows after it,
        // so position 1 now holds a question instead of the Payments section.
        row(list, 0).performClick();
        assertEquals("I forgot my PIN", text(row(list, 1), R.id.helpQuestionTextView));
        assertTrue(text(row(list, 1), R.id.helpAnswerTextView).startsWith("Tap Forgot PIN"));
    }

    /** The app restarted from the splash after the given activity ended the session; returns the login screen. */
    static FragmentActivity restarted(Activity from) throws Exception {
        // The session end shows as the given activity finishing and starting the splash; the
        // stored authorization already reads "NA NA" by then.
        waitFor("the app to restart", from::isFinishing);
        Activity splash = next(from);
        assertTrue(splash instanceof SplashScreenActivity);
        assertEquals("NA NA", prefs().getAuthorization());
        waitFor("the splash to hand over", splash::isFinishing);
        // The splash then hands over to a new login activity, returned so the caller can log in
        // again.
        FragmentActivity login = (FragmentActivity) next(splash);
        assertTrue(shown(login) instanceof LoginFragment);
        return login;
    }

    @Test
    public void anExpiredSessionAndSigningOutBothReturnToTheLoginScreen() throws Exception {
        // dashboard logs in past the what's-new page and returns the dashboard activity.
        FragmentActivity expired = dashboard("5600001", "12345");
        // the session ends on the server: the token the app holds is no longer known there
        prefs().preferences.edit().putString("accessToken", "expired-token").apply();
        expired.findViewById(R.id.menuHomedButton).performClick(); // the home screen reloads from the server
        // The reload reaches the server with the unknown token and the app ends the session,
        // restarting from the splash, which restarted follows.
        FragmentActivity login = restarted(expired);

        typeLogin(login, "5600001", "12345");
        waitFor("the dashboard to open", login::isFinishing);
        FragmentActivity dashboard = (FragmentActivity) next(login);
        dashboard.findViewById(R.id.menuSignOutButton).performClick();
        // Kept before message(), which resets ShadowDialog, so the yes button can still be pressed
        // after the text is checked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to sign out?", message());
        confirm.findViewById(R.id.yesButton).performClick();
        // The number is kept through sign-out and prefilled on the new login screen.
        assertEquals("5600001", text(shown(restarted(dashboard)).getView(), R.id.mobileNumberID));
        assertEquals("the PIN is not kept without fingerprint sign-in", "", prefs().getUserPassword());
    }

    // ---- rules the jobs rest on, through the fragments' own code

    @Test
    public void registrationFormChecksRequiredFieldsMsisdnPrefixesAndEmail() throws Exception {
        realSpinnerSelection();
        FragmentActivity login = loginScreen();
        shown(login).getView().findViewById(R.id.registerNewAWUser).performClick();
        View form = shown(login).getView();
        View submit = form.findViewById(R.id.registerNewUserContinue);
        type(form, R.id.familyNameRegister, "Geerman");
        // Each submit shows one message for the first failing check, in form order: first name,
        // mobile length, mobile prefix, email present, email format, address, district.
        submit.performClick();
        assertEquals("Please enter your first name", message());

        type(form, R.id.nameRegister, "Eva");
        // Six digits fail the length check before the prefix is looked at.
        type(form, R.id.phoneNumberRegister, "569123");
        submit.performClick();
        assertEquals("The mobile number must have 7 digits", message());
        // Seven digits, but with a prefix the form rejects.
        type(form, R.id.phoneNumberRegister, "5512345");
        submit.performClick();
        assertEquals("Please enter a valid mobile number", message());
        for (String msisdn : new String[] {"7123456", "6312345", "5612345"}) { // one of each accepted prefix pattern
            type(form, R.id.phoneNumberRegister, msisdn);
            submit.performClick();
            assertEquals(msisdn, "Please enter your email address", message()); // the number passed, the next field is asked
        }

        // An address whose domain has no dot fails the format check.
        type(form, R.id.emailRegister, "eva.geerman@mail");
        submit.performClick();
        assertEquals("Please enter a valid email address", message());
        type(form, R.id.emailRegister, "eva.geerman@mail.example");
        submit.performClick();
        assertEquals("Please enter your address", message());
        type(form, R.id.addressEditText, "Caya Betico Croes 12");
        submit.performClick();
        // No district was chosen, so the last check fails and the form stays on screen.
        assertEquals("Please select a district", message());
        assertTrue(shown(login) instanceof RegisterUserInfoFragment);
    }

    @Test
    public void pinChangeChecksTheLengthsAndThatTheNewPinIsConfirmed() throws Exception {
        // Opens the PIN change directly in the profile activity through its ScreenName extra,
        // without logging in first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class);
        intent.putExtra("ScreenName", Screen.USER_PROFILE_PIN_CONFIRMATION);
        FragmentActivity profile = start(UserProfileActivity.class, intent);
        assertTrue(shown(profile) instanceof PinChangeFragment);
        View pin = shown(profile).getView();

        // Each attempt trips one check, in the order old PIN, new PIN length, confirmation length,
        // match; a four-digit old PIN fails first.
        setPin(pin, "1234", "54321", "54321");
        assertEquals("Please enter your current 5-digit PIN", message());
        setPin(pin, "12345", "5432", "5432");
        assertEquals("The new PIN must have 5 digits", message());
        setPin(pin, "12345", "54321", "543");
        assertEquals("The confirmation PIN must have 5 digits", message());
        // Both five digits but different, so only the match check fails and the screen stays.
        setPin(pin, "12345", "54321", "54312");
        assertEquals("The new PIN and its confirmation do not match", message());
        assertTrue(shown(profile) instanceof PinChangeFragment);
    }
}
