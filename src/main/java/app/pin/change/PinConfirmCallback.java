/*
 * Receives the single HTTP response of a PIN-setting request as an RxJava observer. On a 2xx
 * status it saves the entered PIN through PreferenceStore and sends the fragment's callback to a
 * next screen, chosen by the ordinal of the fragment's screen. On 500 it logs to both analytics
 * loggers and passes the error body to PinConfirmErrorHandler for decryption and display, and any
 * other status shows a fixed message dialog. Failures the Single signals go to onError, where
 * ApiRequests.handleError picks one LifecycleListener method, and each of those binds either a
 * warning screen or the invalid-token screen.
 */
package app.pin.change;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.util.StringUtils;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import retrofit2.Response;

public class PinConfirmCallback extends DisposableSingleObserver {
    /**
     * Source of the views, activity and navigation callback that every branch reads at response
     * time, so the PIN fields must still hold the entered text when the reply arrives.
     */
    public final PinChangeFragment fragment;

    public PinConfirmCallback(PinChangeFragment pinChangeFragment) {
        this.fragment = pinChangeFragment;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast expects the Single to emit a retrofit Response, and any other emitted type
        // throws ClassCastException here.
        Response response = (Response) o;
        int code = response.code();
        // Only statuses 200 through 299 count as success: 204 takes this branch, 500 takes the
        // decrypt branch and 401 or 404 take the final else.
        if (code >= 200 && code < 300) {
            // Branches on the ordinal of the fragment's screen type
            switch (PinChangeFragment.pinScreenOf(this.fragment).ordinal()) {
                // Cases 15 and 32 save the text of the fragment's PIN input, while case 148 saves
                // newPinEditText instead. Any other ordinal returns without saving or navigating,
                // even though the request succeeded.
                case 15:
                    PreferenceStore.getInstance(this.fragment.activity).setUserPassword(PinChangeFragment.pinInputOf(this.fragment).getText().toString());
                    Context context = this.fragment.getContext();
                    StringUtils.showToast(26, this.fragment.activity, context, 1);
                    // The PIN is written to PreferenceStore before bindView, so the stored value
                    // is already in place when the next screen is bound.
                    this.fragment.callback.bindView(Screen.FORGET_PASS_CHANGE_PIN_SUCCESS);
                    return;
                case 32:
                    PreferenceStore.getInstance(this.fragment.activity).setUserPassword(PinChangeFragment.pinInputOf(this.fragment).getText().toString());
                    FirebaseAnalyticsLogger.logEvent("RegisterUserPinConfirmation", "Action");
                    CleverTapLogger.pushCleverTapEvent("RegisterUserPinConfirmation", "Action");
                    this.fragment.callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
                    return;
                case 148:
                    PreferenceStore.getInstance(this.fragment.activity).setUserPassword(this.fragment.newPinEditText.getText().toString());
                    // Builds the same resource-26 text through b0.a and Toast directly; the last
                    // argument 1 is Toast.LENGTH_LONG.
                    Toast.makeText(this.fragment.getContext(), b0.a(26, this.fragment.activity), 1).show();
                    FirebaseAnalyticsLogger.logEvent("UserProfilePinConfirmation", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfilePinConfirmation", "Action");
                    this.fragment.callback.bindView(Screen.CHOOSE_LANGUAGE_SUCCESS);
                    return;
                default:
                    return;
            }
        } else if (response.code() == 500) {
            // The 500 case is logged under its own event name before the body is handed to
            // ApiRequests.decryptErrorBody with the CryptoHelper of the fragment's activity.
            FirebaseAnalyticsLogger.logEvent("UserProfilePinConfirmationInternalServerError", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfilePinConfirmationInternalServerError", "Action");
            ApiRequests.decryptErrorBody(response.errorBody(), new PinConfirmErrorHandler(this), CryptoHelper.getInstance(PinChangeFragment.activityForCrypto(this.fragment)));
        } else {
            // Statuses other than 2xx and 500 show fixed string 13 and log no analytics event.
            AppUtils.showMessageDialog(PinChangeFragment.activityForRequestFailure(this.fragment), b0.a(13, this.fragment.activity), null);
        }
    }

    @Override
    public void onError(Throwable th) {
        // Errors signalled by the Single arrive here instead of onSuccess, and they are logged
        // before handleError decides which listener method to invoke.
        FirebaseAnalyticsLogger.logEvent("UserProfilePinConfirmationFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfilePinConfirmationFailed", "Action");
        ApiRequests.handleError(th, PinChangeFragment.activityForErrorHandler(this.fragment), new LifecycleListener() {
            @Override
            public void onStart() {
                // onStart and onResume differ only in the text they put under the "warningMessage"
                // key (strings 319 and 121), which the WARNING_MESSAGE screen receives in its
                // bundle.
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(319, PinChangeFragment.activityForStartWarning(PinConfirmCallback.this.fragment)));
                PinConfirmCallback.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(121, PinChangeFragment.activityForResumeWarning(PinConfirmCallback.this.fragment)));
                PinConfirmCallback.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onPause() {
                // onPause is the only path to INVALID_ACCESS_TOKEN, and it passes no bundle.
                PinChangeFragment.callbackForPause(PinConfirmCallback.this.fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle bundle) {
                // The *WithState methods forward the bundle from handleError unchanged to the
                // warning screen.
                PinChangeFragment.callbackForStartWithState(PinConfirmCallback.this.fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResumeWithState(Bundle bundle) {
                PinChangeFragment.callbackForResumeWithState(PinConfirmCallback.this.fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onPauseWithState(Bundle bundle) {
                PinChangeFragment.callbackForPauseWithState(PinConfirmCallback.this.fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onSaveState(Bundle bundle) {
                PinChangeFragment.callbackForSaveState(PinConfirmCallback.this.fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onRestoreState(Bundle bundle) {
                PinChangeFragment.callbackForRestoreState(PinConfirmCallback.this.fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }
        });
    }
}
