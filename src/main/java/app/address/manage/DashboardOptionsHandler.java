/*
 * Copies a fetched user profile into the owning fragment's fields and text views, then writes the
 * same values to PreferenceStore. On success it also decides whether the stored quarovik switch is
 * kept, logs to both analytics loggers and dispatches the phone-number subscription screen. On
 * failure it only logs a failure event.
 */
package app.address.manage;

import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.UserProfile;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DashboardOptionsHandler extends DisposableSingleObserver {

    public final ManageAddressFragment fragment;

    public DashboardOptionsHandler(ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        UserProfile userProfile = (UserProfile) result;
        // A null profile ends the call before any field, view or preference is changed.
        if (userProfile == null) {
            return;
        }
        fragment.profileStore = userProfile;
        fragment.emailText.setText(userProfile.getEmail());
        fragment.email = userProfile.getEmail();
        fragment.lastName = userProfile.getLastName();
        fragment.firstName = userProfile.getFirstName();
        // The display name is first and last name joined by one space, e.g. "Ana" and "Ruiz" give
        // "Ana Ruiz"; that text is read back from the view and stored as the username.
        fragment.nameText.setText(userProfile.getFirstName() + " " + userProfile.getLastName());
        PreferenceStore.getInstance(fragment.activity).setUsername(fragment.nameText.getText().toString());
        fragment.phoneText.setText(String.valueOf(userProfile.getMsisdn()));
        // The birth date is taken as epoch milliseconds and shown as day-month-year, e.g. 0 shows
        // 01-01-1970 in a UTC time zone.
        Date date = new Date(userProfile.getDob());
        String formattedDate = new SimpleDateFormat("dd-MM-yyyy").format(date);
        fragment.dobText.setText(formattedDate);
        int msisdnFromPrefs = c.a.a.a.a_2.c(fragment.activity);

        PreferenceStore.getInstance(fragment.activity).setUserId(userProfile.getUserId());
        PreferenceStore.getInstance(fragment.activity).setMsisdn(userProfile.getMsisdn());
        PreferenceStore.getInstance(fragment.activity).setUserEmail(userProfile.getEmail());
        PreferenceStore.getInstance(fragment.activity).setDateOfBirth(userProfile.getDob());
        PreferenceStore.getInstance(fragment.activity).setUserName(userProfile.getFirstName() + " " + userProfile.getLastName());

        // The stored quarovik setting is kept only for the same number; otherwise it is switched on
        boolean isSameMsisdn = msisdnFromPrefs != 0 && (userProfile.getMsisdn() == msisdnFromPrefs);
        // A zero stored number never counts as a match, so the switch is turned on; e.g. stored 0
        // and profile 5551234 give true, while equal nonzero numbers keep the current switch
        // value.
        PreferenceStore.getInstance(fragment.activity).setQuarovikSwitch(isSameMsisdn ? PreferenceStore.getInstance(fragment.activity).getQuarovikSwitch() : true);
        FirebaseAnalyticsLogger.logEvent("DashBoardModuleDashBoardOptions", "Action");
        CleverTapLogger.pushCleverTapEvent("DashBoardModuleDashBoardOptions", "Action");
        // Navigation happens only after all the preferences above have been written.
        fragment.callback.dispatch(Screen.FIREBASE_SUBSCRIBE_PHONE_NUMBER);

        PreferenceStore.getInstance(fragment.activity).getQrCodeImage();

    }

    @Override
    public void onError(final Throwable error) {
        FirebaseAnalyticsLogger.logEvent("DashBoardModuleDashBoardOptionsFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("DashBoardModuleDashBoardOptionsFailed", "Action");
        if (!fragment.isAdded()) return;
    }
}
