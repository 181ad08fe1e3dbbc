/*
 * Handles the response of the add-account request that AddAccountFragment sends through its view
 * model, treating the result as a retrofit2.Response and branching on its status code. Status 200
 * shows a close dialog whose dismissal navigates to BILL_ACCOUNT_INFO_SCREEN and sets the
 * fragment's loaded flag. Status 500 hands the encrypted error body to ApiClient.decryptResponse
 * with an EmailChangeCallback, and any other code shows the b0.a(13) message. Errors are logged as
 * analytics events and routed through ApiClient.handleError to the INVALID_ACCESS_TOKEN or
 * WARNING_MESSAGE screens. Both paths touch the UI only while the fragment is still added.
 */
package app.bill.payment.account;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;


public class EmailChangeResponseHandler extends DisposableSingleObserver {

    /**
     * EmailChangeCallback also reaches the activity through this field, so the handler and its
     * callback always act on the same fragment.
     */
    public final AddAccountFragment fragment;

    public EmailChangeResponseHandler(final AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(final Throwable e) {
        // Both analytics events are sent before the isAdded check, so they fire even when the
        // fragment is gone and no UI follows.
        FirebaseAnalyticsLogger.logEvent("UserProfileEmailChangeFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("UserProfileEmailChangeFailed", "Action");
        // A detached fragment has no usable activity for dialogs or navigation, so in that case
        // the error produces only the analytics events.
        if (this.fragment.isAdded()) {
            ApiClient.handleError(e, this.fragment.activity, new LifecycleListener() {
                @Override
                public void onPause() {
                    // Only onPause opens the invalid-token screen, with no state; the other
                    // callbacks all show WARNING_MESSAGE.
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(final Bundle state) {
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onRestoreState(final Bundle state) {
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onResume() {
                    final Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, EmailChangeResponseHandler.this.fragment.activity));
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResumeWithState(final Bundle state) {
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onSaveState(final Bundle state) {
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }

                @Override
                public void onStart() {
                    final Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(319, EmailChangeResponseHandler.this.fragment.activity));
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(final Bundle state) {
                    EmailChangeResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                }
            });
        }

    }

    @Override
    public void onSuccess(final Object o) {
        // Because the value is a whole retrofit2.Response, HTTP error codes such as 500 reach
        // onSuccess and are told apart here by code.
        retrofit2.Response response = (retrofit2.Response) o;
        // The same guard as in onError: if the fragment is no longer added, the response is
        // dropped with no dialog.
        if (this.fragment.isAdded()) {

            int code = response.code();
            if (code == 200) {

                final Bundle state = new Bundle();
                // Navigation waits until the dialog's listener fires; it sends an empty bundle and
                // ignores b.
                AppUtils.showCloseDialog(this.fragment.activity, b0.a(700091, this.fragment.activity), new BundleListener() {
                    @Override
                    public void onBundleReceived(Bundle b) {
                        fragment.callback.bindViewWithState(Screen.BILL_ACCOUNT_INFO_SCREEN, state);
                        fragment.loaded = true;
                    }
                });

            } else if (code == 500) {

                // The error body is decrypted and its message shown to the user
                ApiClient.decryptResponse(response.errorBody(), new EmailChangeCallback(this), CryptoHelper.getInstance(this.fragment.activity));

            } else {
                // Codes other than 200 and 500, such as 400 or 404, get the generic b0.a(13)
                // message with no body parsing.
                AppUtils.showMessageDialog(this.fragment.activity, b0.a(13, this.fragment.activity), null);
            }

        }

    }
}
