/*
 * Covers the logged-in jobs outside payments: the notification list and its selection, the news
 * centre, the profile page's email, picture and delivery addresses, and the settings for PIN,
 * biometrics, PIN-less transfers, language and unsubscribing. Every test logs in through JobTest's
 * dashboard helper, reaches its page through the drawer, bell or bottom navigation with
 * profilePage, settings or notifications, and drives the fragments' views and public fields
 * directly. Confirmations go through confirm and closeMessage on the latest dialog, PIN prompts
 * through typePin, and results are awaited with waitFor because the backend's replies arrive off
 * the main thread.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.address.manage.ManageAddressFragment;
import app.profile.addresses.AddressAdapter;
import app.changepin.ui.LoginFragment;
import app.district.DistrictSelectionFragment;
import app.navigation.PreferenceStore;
import app.newscenter.ui.NewsCentreFragment;
import app.pin.change.PinChangeFragment;
import app.profile.ui.MyProfileFragment;
import app.notification.NotificationDetailFragment;
import app.notification.NotificationListFragment;
import app.profile.email.ChangeEmailFragment;
import aw.setar.pay.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lannora.setar.aw.activity.DashBordActivity;
import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Notifications, the news centre, the profile and settings. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends JobTest {

    /** Presses "yes" on the app's confirm dialog. */
    static void confirm() {
        // Takes the latest dialog without waiting, so it must follow the click that showed the
        // confirm dialog; it throws if no dialog was shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yesButton).performClick();
    }

    /** Waits for the app's message dialog with a close button and presses it. */
    static void closeMessage(String what) {
        // The close button tells the message dialog apart from confirm or PIN dialogs, and
        // isShowing skips one already dismissed.
        waitFor(what, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.closeButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
    }

    /** From the dashboard's drawer "My profile" to the profile page. */
    static FragmentActivity profilePage(FragmentActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.myProfileTextView).performClick();
        FragmentActivity profile = (FragmentActivity) next(dashboard);
        // A non-empty email marks that the profile data has loaded, not just that the fragment is
        // attached.
        waitFor("the profile page", () -> shown(profile) instanceof ManageAddressFragment
                && text(shown(profile).getView(), R.id.email).length() > 0);
        return profile;
    }

    /** From the dashboard's drawer "Settings" to the settings page. */
    static FragmentActivity settings(FragmentActivity dashboard) throws Exception {
        // Presses the settings button only once the dashboard's profile view model holds the
        // user's data.
        waitFor("the user's data", () -> ((DashBordActivity) dashboard).profileViewModel.hasData());
        dashboard.findViewById(R.id.menuProfileButton).performClick();
        FragmentActivity settings = (FragmentActivity) next(dashboard);
        assertTrue(shown(settings) instanceof MyProfileFragment);
        return settings;
    }

    static void openSetting(FragmentActivity settings, int position) {
        // Rows by position; the tests use 0 for PIN change, 1 biometrics, 2 PIN-less transfers, 3
        // language and 4 unsubscribe.
        row(((MyProfileFragment) shown(settings)).settingsRecycler, position).performClick();
    }

    /** Presses a switch as a finger does (the app reacts to pressed switches only). */
    static void press(CompoundButton button) {
        // performClick alone leaves the switch unpressed and the app's listener ignores it, so
        // pressed is set around the click and cleared after.
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
    }

    /** From the dashboard's bell to the loaded notification list. */
    static FragmentActivity notifications() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        // The bell is a menu item, clicked through the activity's shadow; it starts the activity
        // that hosts the list.
        shadowOf(dashboard).clickMenuItem(R.id.ic_menu_notification);
        FragmentActivity general = (FragmentActivity) next(dashboard);
        // The adapter is assigned once the notifications arrive, so a non-null adapter means the
        // list is filled.
        waitFor("the notifications", () -> shown(general) instanceof NotificationListFragment
                && ((NotificationListFragment) shown(general)).adapter != null);
        return general;
    }

    static boolean checked(NotificationListFragment list, int position) {
        return ((CheckBox) row(list.recyclerView, position).findViewById(R.id.btn_check)).isChecked();
    }

    @Test
    public void notificationsOpenMarkReadDeleteAndClear() throws Exception {
        FragmentActivity general = notifications();
        NotificationListFragment list = (NotificationListFragment) shown(general);
        View request = row(list.recyclerView, 0);
        assertEquals("Payment request", text(request, R.id.notificationTitle));
        // Row 0 is the payment request, and its new-message marker shows it unread.
        assertEquals(View.VISIBLE, request.findViewById(R.id.newMessageTextView).getVisibility());

        request.performClick();
        waitFor("the notification's detail", () -> shown(general) instanceof NotificationDetailFragment
                && text(shown(general).getView(), R.id.notificationheading).equals("Payment request"));
        shown(general).getView().findViewById(R.id.notificationbck_btn).performClick();
        // After opening the detail and going back, the same row's marker is gone: opening it
        // marked it read.
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.newMessageTextView).getVisibility());

        // Edit turns on selection mode, with a check box per row and the delete button.
        shadowOf(general).clickMenuItem(R.id.ic_action_edit);
        row(list.recyclerView, 1).findViewById(R.id.btn_check).performClick();
        list.deleteButton.performClick();
        // Only the second notification was selected, so the payment request remains.
        confirm();
        waitFor("one notification left", () -> list.adapter.getItemCount() == 1);
        assertEquals("Payment request", text(row(list.recyclerView, 0), R.id.notificationTitle));

        // This menu item clears the whole list after confirmation, leaving the empty-state layout
        // visible.
        shadowOf(general).clickMenuItem(R.id.ic_action_shop_cart);
        confirm();
        waitFor("the emptied list", () -> list.errorLayout.getVisibility() == View.VISIBLE);
    }

    /** Rule: the notification selection — select all / deselect all, mark the selected read, delete only the selected ids. */
    @Test
    public void notificationSelectionSelectsAllMarksAndDeletesOnlyTheSelectedIds() throws Exception {
        FragmentActivity general = notifications();
        NotificationListFragment list = (NotificationListFragment) shown(general);
        shadowOf(general).clickMenuItem(R.id.ic_action_edit);
        // The select button toggles between selecting and deselecting every row, its label naming
        // the next action.
        list.selectButton.performClick();
        assertEquals("Deselect All", list.selectButton.getText().toString());
        assertTrue(checked(list, 0) && checked(list, 1));
        list.selectButton.performClick();
        assertEquals("Select All", list.selectButton.getText().toString());
        assertFalse(checked(list, 0) || checked(list, 1));

        row(list.recyclerView, 0).findViewById(R.id.btn_check).performClick();
        list.deleteButton.performClick();
        // Declining keeps the list and the selection, so the next clicks uncheck row 0 and check
        // row 1, and only the second item is deleted.
        ShadowDialog.getLatestDialog().findViewById(R.id.noButton).performClick();
        row(list.recyclerView, 0).findViewById(R.id.btn_check).performClick();
        row(list.recyclerView, 1).findViewById(R.id.btn_check).performClick();
        list.deleteButton.performClick();
        confirm();
        waitFor("the list without the second", () -> list.adapter.getItemCount() == 1);
        assertEquals("Payment request", text(row(list.recyclerView, 0), R.id.notificationTitle));
        // The remaining item is still unread: deleting marked nothing read.
        assertEquals(View.VISIBLE, row(list.recyclerView, 0).findViewById(R.id.newMessageTextView).getVisibility());

        shadowOf(general).clickMenuItem(R.id.ic_action_edit);
        // Edit is toggled off and on again before select all and mark read.
        shadowOf(general).clickMenuItem(R.id.ic_action_edit);
        list.selectButton.performClick();
        list.markButton.performClick();
        // The wait ends once the view model's first notification has status 1, which this test
        // treats as read.
        waitFor("the list marked read", () -> list.viewModel.notifications.get(0).getStatus() == 1);
        assertEquals(View.GONE, row(list.recyclerView, 0).findViewById(R.id.newMessageTextView).getVisibility());
    }

    @Test
    public void newsCentreMarksReadAndDeletes() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        ((BottomNavigationView) dashboard.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_bank);
        waitFor("the news", () -> shown(dashboard) instanceof NewsCentreFragment
                && ((NewsCentreFragment) shown(dashboard)).adapter != null);
        NewsCentreFragment news = (NewsCentreFragment) shown(dashboard);
        // The backend returns two news items.
        assertEquals(2, news.adapter.getItemCount());
        row(news.recyclerView, 0).performClick();
        waitFor("the item marked read", () -> news.viewModel.categories.get(0).isRead());

        DashBordActivity host = (DashBordActivity) dashboard;
        // Called straight on the activity with a RoboMenuItem, as a tap on that menu entry would.
        host.onMenuItemClick(new RoboMenuItem(R.id.nav_home));
        row(news.recyclerView, 1).findViewById(R.id.btn_check).performClick();
        news.deleteButton.performClick();
        confirm();
        waitFor("one news item left", () -> news.adapter.getItemCount() == 1);
        // With the second item deleted, the first, read earlier, is the only one left and keeps
        // its read state.
        assertTrue(news.viewModel.categories.get(0).isRead());
    }

    @Test
    public void profilePageChangesTheEmail() throws Exception {
        FragmentActivity dashboard = dashboard("5600001", "12345");
        FragmentActivity profile = profilePage(dashboard);
        assertEquals("ana.croes@mail.example", text(shown(profile).getView(), R.id.email));
        shown(profile).getView().findViewById(R.id.email).performClick();
        ChangeEmailFragment change = (ChangeEmailFragment) shown(profile);
        // The new address is set on the fragment's field directly and confirmed with the user's
        // PIN on the pad.
        change.emailField.setText("ana@island.example");
        change.changeEmailButton.performClick();
        typePin(profile, "12345");
        waitFor("the profile page again", () -> shown(profile) instanceof ManageAddressFragment);
        assertEquals("Email Updated Successfully", ShadowToast.getTextOfLatestToast());

        // Finishing and reopening loads the profile again, so the new email shows it was saved on
        // the server, not only on screen.
        profile.finish();
        FragmentActivity again = profilePage(dashboard);
        assertEquals("ana@island.example", text(shown(again).getView(), R.id.email));
    }

    @Test
    public void profilePictureIsPickedCroppedAndUploaded() throws Exception {
        FragmentActivity profile = profilePage(dashboard("5600001", "12345"));
        View avatar = shown(profile).getView().findViewById(R.id.userProfileImageView);
        // The avatar gets its click listener only after the current picture loads, so the click is
        // not lost.
        waitFor("the current picture", avatar::hasOnClickListeners);
        avatar.performClick();
        shown(profile).getView().findViewById(R.id.userProfileEditButton).performClick();
        // The edit button starts the crop activity, which in turn asks for an image to pick.
        Activity crop = next(profile);
        File picture = new File(crop.getCacheDir(), "beach.png");
        // A 300x300 PNG is written to the crop activity's cache so the pick result hands back a
        // real file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric runs no picker, so the pending request is answered by hand with the file's
        // URI.
        Intent pick = shadowOf(crop).getNextStartedActivityForResult().intent;
        shadowOf(crop).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ViewGroup cropScreen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        // The crop screen's second child is pressed and must finish the crop activity with its
        // result.
        cropScreen.getChildAt(1).performClick();
        assertTrue(crop.isFinishing());
        Intent cropped = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop's result is passed back to the profile activity, which uploads it; the wait
        // ends on the upload toast.
        shadowOf(profile).receiveResult(cropped, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        waitFor("the upload", () -> "Your profile picture was updated".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(profile) instanceof ManageAddressFragment);
    }

    @Test
    public void addADeliveryAddressWithItsDistrict() throws Exception {
        FragmentActivity profile = profilePage(dashboard("5600001", "12345"));
        ManageAddressFragment page = (ManageAddressFragment) shown(profile);
        // One saved address exists before adding.
        waitFor("the saved address", () -> page.recyclerView.getAdapter() != null && page.recyclerView.getAdapter().getItemCount() == 1);
        page.getView().findViewById(R.id.addNewAddress).performClick();
        View form = shown(profile).getView();
        ((EditText) form.findViewById(R.id.districtShortDescription)).setText("Work");
        ((EditText) form.findViewById(R.id.districtStreetName)).setText("Caya Betico Croes 5");
        ((EditText) form.findViewById(R.id.contactNumber)).setText("5600001");
        form.findViewById(R.id.selectDistrictNameButton).performClick();
        waitFor("the districts", () -> shown(profile) instanceof DistrictSelectionFragment
                && ((DistrictSelectionFragment) shown(profile)).outletsRecyclerView.getAdapter() != null);
        row(((DistrictSelectionFragment) shown(profile)).outletsRecyclerView, 3).performClick(); // San Nicolas first
        shown(profile).getView().findViewById(R.id.selectDistrictNameButton).performClick(); // then changed
        waitFor("the districts again", () -> shown(profile) instanceof DistrictSelectionFragment
                && ((DistrictSelectionFragment) shown(profile)).outletsRecyclerView.getAdapter() != null);
        RecyclerView districts = ((DistrictSelectionFragment) shown(profile)).outletsRecyclerView;
        assertEquals("the district chosen before is marked", profile.getColor(R.color.colorPrimary),
                ((TextView) row(districts, 3).findViewById(R.id.outletName)).getCurrentTextColor());
        // Row 1 replaces the earlier choice; the form shows Noord and keeps the description typed
        // before the district list opened.
        row(districts, 1).performClick();
        View filled = shown(profile).getView();
        assertEquals("Noord", text(filled, R.id.districtEditText));
        assertEquals("Work", text(filled, R.id.districtShortDescription));
        filled.findViewById(R.id.saveAddress).performClick();
        closeMessage("the address saved message");
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Caya Betico Croes 5"))); // sent encrypted, not logged
        // Saving returns to the same page instance, whose list then reloads.
        assertEquals(page, shown(profile));
        waitFor("the list with the new address", () -> page.recyclerView.getAdapter().getItemCount() == 2);
        View added = row(page.recyclerView, 1);
        assertEquals("Work", text(added, R.id.name));

        added.findViewById(R.id.accountListIcon).performClick();
        ((AddressAdapter.AddressViewHolder) page.recyclerView.getChildViewHolder(added)).onMenuItemClick(new RoboMenuItem(R.id.nav_bar));
        assertEquals("Do you want to delete Work?", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.comingSoonTextView));
        confirm();
        closeMessage("the address deleted message");
        waitFor("the list without it", () -> page.recyclerView.getAdapter().getItemCount() == 1);
        // Only the address that was there before remains.
        assertEquals("Home", text(row(page.recyclerView, 0), R.id.name));
    }

    @Test
    public void changePinThenLogInWithTheNewPin() throws Exception {
        FragmentActivity settings = settings(dashboard("5600001", "12345"));
        openSetting(settings, 0);
        PinChangeFragment change = (PinChangeFragment) shown(settings);
        // The fields are filled through the fragment's own references.
        change.oldPinEditText.setText("12345");
        change.newPinEditText.setText("24680");
        change.confirmPinEditText.setText("24680");
        change.verifyButton.performClick();
        // A changed PIN ends the session: the settings activity starts a login instead of going
        // back to the dashboard.
        waitFor("the forced re-login", () -> shadowOf(settings).peekNextStartedActivity() != null);
        FragmentActivity login = (FragmentActivity) next(settings);
        assertTrue(shown(login) instanceof LoginFragment);
        // This login skips the what's-new page; the login activity finishes straight into the
        // dashboard.
        typeLogin(login, "5600001", "24680");
        waitFor("the dashboard", login::isFinishing);
        assertTrue(next(login) instanceof DashBordActivity);
    }

    @Test
    public void biometricNeedsHardwareAndPinlessTransfersCanBeSwitchedOff() throws Exception {
        FragmentActivity settings = settings(dashboard("5600001", "12345"));
        openSetting(settings, 1);
        SwitchCompat biometric = shown(settings).getView().findViewById(R.id.biometricswitchbutton);
        // Without biometric hardware the switch is refused: it stays off and the preference is not
        // set.
        press(biometric);
        assertEquals("Biometric features are currently unavailable.", ShadowToast.getTextOfLatestToast());
        assertFalse(biometric.isChecked());
        assertFalse(PreferenceStore.getInstance(settings).getBiometric());

        settings.onBackPressed();
        openSetting(settings, 2);
        SwitchCompat pinless = shown(settings).getView().findViewById(R.id.pinlesstransactionswitchbutton);
        // PIN-less transfers start switched on for this user.
        assertTrue(pinless.isChecked());
        press(pinless);
        // Leaving and reopening the setting reads the switch back, showing the off choice was
        // kept.
        settings.onBackPressed();
        openSetting(settings, 2);
        assertFalse(((SwitchCompat) shown(settings).getView().findViewById(R.id.pinlesstransactionswitchbutton)).isChecked());
    }

    @Test
    public void changeLanguageWhenLoggedInReopensTheLoginInSpanish() throws Exception {
        FragmentActivity settings = settings(dashboard("5600001", "12345"));
        openSetting(settings, 3);
        View choose = shown(settings).getView();
        // Row 1 of the language list is Spanish, as the login text checked at the end shows; the
        // choice needs the PIN, then forces a new login.
        row(choose.findViewById(R.id.recycler_view), 1).performClick();
        choose.findViewById(R.id.chooseLanguageButton).performClick();
        typePin(settings, "12345");
        waitFor("the forced re-login", () -> shadowOf(settings).peekNextStartedActivity() != null);
        FragmentActivity login = (FragmentActivity) next(settings);
        assertEquals("Inicie sesión con su número de móvil", text(shown(login).getView(), R.id.login_input_label));
    }

    @Test
    public void unsubscribeClosesTheWalletAndSignsOut() throws Exception {
        FragmentActivity settings = settings(dashboard("5600001", "12345"));
        openSetting(settings, 4);
        // Unsubscribing asks for the PIN, shows a goodbye message and, once it is closed, starts
        // the splash.
        shown(settings).getView().findViewById(R.id.unsubscribeButton).performClick();
        typePin(settings, "12345");
        closeMessage("the goodbye message");
        assertTrue(next(settings) instanceof SplashScreenActivity);

        // Logging in again with the closed wallet's number is refused with a dialog owned by the
        // login activity, which stays open.
        FragmentActivity login = loginScreen();
        typeLogin(login, "5600001", "12345");
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getOwnerActivity() == login);
        assertFalse(login.isFinishing());
    }
}
