/*
 * Handles the response to a change-email request from ChangeEmailFragment. A 202 shows the
 * fragment's success message as a toast and goes back. A 500 has its error body decrypted by
 * ApiClient and passed to EmailConfirmErrorHandler. Any other code shows a message dialog.
 * Transport failures go to ApiClient.handleError, whose callbacks route to the warning screen or,
 * for onPause, the invalid-access-token screen.
 */
package app.profile.email;

import android.os.Bundle;
import android.widget.Toast;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.api.callback.ApiClient;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.Screen;

import retrofit2.Response;

public class EmailChangeHandler extends DisposableSingleObserver {
    public final ChangeEmailFragment parent;

    public EmailChangeHandler(ChangeEmailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        Response apiResponse = (Response) result;
        // A detached fragment drops the response before any logging or UI work.
        if (!parent.isAdded()) return;
        // 202: the email change was accepted
        if (apiResponse.code() == 202) {
            Toast.makeText(parent.getContext(), parent.successMessage, Toast.LENGTH_LONG).show();
            FirebaseAnalyticsLogger.logEvent("UserProfileEmailChangeSuccess", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfileEmailChangeSuccess", "Action");
            parent.activity.onBackPressed();
        } else if (apiResponse.code() == 500) {
            FirebaseAnalyticsLogger.logEvent("UserProfileEmailChangeInternalServerError", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfileEmailChangeInternalServerError", "Action");
            ApiClient.decryptResponse(apiResponse.errorBody(), new EmailConfirmErrorHandler(this),
                    CryptoHelper.getInstance(ChangeEmailFragment.getCryptoContext(parent)));
        } else {
            // Covers every code other than 202 and 500, including other success codes such as 200.
            String warningMessage = b0.a(13, parent.activity);
            AppUtils.showMessageDialog(ChangeEmailFragment.getDialogContext(parent), warningMessage, (BundleListener) null);
        }
    }

    @Override
    public void onError(final Throwable error) {
        FirebaseAnalyticsLogger.logEvent("UserProfileEmailChangeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileEmailChangeFailed", "Action");
        // Failure events are logged before the attachment check, so they are recorded even when
        // the fragment is detached.
        if (!parent.isAdded()) return;
        // ApiClient.handleError decides which of these callbacks runs, and each one routes through
        // the fragment's callbacks.
        ApiClient.handleError(error, ChangeEmailFragment.getErrorContext(parent), new LifecycleListener() {
            @Override
            public void onStart() {
                // onStart and onResume each build a fresh bundle holding a single warningMessage
                // string and differ only in the number passed for the message.
                Bundle args = new Bundle();
                String warningMessage = b0.a(319, ChangeEmailFragment.getMessageContext(parent));
                args.putString("warningMessage", warningMessage);
                parent.callback.dispatch(Screen.WARNING_MESSAGE, args);
            }

            @Override
            public void onResume() {
                Bundle args = new Bundle();
                String warningMessage = b0.a(121, ChangeEmailFragment.getBackContext(parent));
                args.putString("warningMessage", warningMessage);
                parent.callback.dispatch(Screen.WARNING_MESSAGE, args);
            }

            @Override
            public void onPause() {
                // This is the only branch that leads to the invalid-access-token screen, and it
                // sends no arguments.
                ChangeEmailFragment.getCallback(parent).dispatch(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
            }

            @Override
            public void onPauseWithState(Bundle state) {
                // The callbacks that take a state bundle forward it unchanged to the warning
                // screen, each through a different callback getter on the fragment.
                ChangeEmailFragment.getAccessCallback(parent).dispatch(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onStartWithState(Bundle state) {
                ChangeEmailFragment.getFallbackCallback(parent).dispatch(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onResumeWithState(Bundle state) {
                ChangeEmailFragment.getBundleCallback(parent).dispatch(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onSaveState(Bundle state) {
                ChangeEmailFragment.getStateCallback(parent).dispatch(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onRestoreState(Bundle state) {
                ChangeEmailFragment.getSecondaryCallback(parent).dispatch(Screen.WARNING_MESSAGE, state);
            }
        });
    }

}
