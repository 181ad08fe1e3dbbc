/*
 * Receives the result of the account update request started by AddAccountFragment and drives that
 * fragment's UI from it. On success, a non-null BeneficiaryParcel leads to a close dialog whose
 * dismissal navigates to BILL_ACCOUNT_INFO_SCREEN and sets the fragment's loaded flag, while null
 * shows the b0.a(13) message. Errors go to ApiClient.handleError with a LifecycleListener whose
 * callbacks open either the INVALID_ACCESS_TOKEN or the WARNING_MESSAGE screen.
 */
package app.bill.payment.account;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.BeneficiaryParcel;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;


public class AddAccountResponseHandler extends DisposableSingleObserver {

    /**
     * The handler holds this reference for the life of the subscription and reads the activity and
     * callback from it only when a result arrives.
     */
    public final AddAccountFragment fragment;

    public AddAccountResponseHandler(final AddAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        // handleError chooses which listener callback runs. onPause alone opens the invalid-token
        // screen with no state, and every other callback shows WARNING_MESSAGE.
        ApiClient.handleError(e, this.fragment.activity, new LifecycleListener() {
            @Override
            public void onPause() {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onPauseWithState(final Bundle state) {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onSaveState(final Bundle state) {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onRestoreState(final Bundle state) {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);

            }

            @Override
            public void onResume() {
                // onResume and onStart build their own bundle holding a "warningMessage" text,
                // while the state variants pass the given bundle through unchanged.
                final Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(121, AddAccountResponseHandler.this.fragment.activity));
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResumeWithState(final Bundle state) {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
            }

            @Override
            public void onStart() {
                final Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(319, AddAccountResponseHandler.this.fragment.activity));
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onStartWithState(final Bundle state) {
                AddAccountResponseHandler.this.fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
            }
        });
    }

    @Override
    public void onSuccess(final Object o) {
        // The cast assumes the delivered value is a BeneficiaryParcel; any other type throws
        // ClassCastException here.
        BeneficiaryParcel accountEntity = ((BeneficiaryParcel) o);

        if  (accountEntity != null){

            final Bundle state = new Bundle();
            // Navigation waits for the dialog's listener. It sends an empty bundle and ignores the
            // bundle b that the dialog passes in.
            AppUtils.showCloseDialog(this.fragment.activity, b0.a(700093, this.fragment.activity), new BundleListener() {
                @Override
                public void onBundleReceived(Bundle b) {
                    fragment.callback.bindViewWithState(Screen.BILL_ACCOUNT_INFO_SCREEN, state);
                    fragment.loaded = true;
                }
            });
        }else {
            AppUtils.showMessageDialog(this.fragment.activity, b0.a(13,  this.fragment.activity), null);
        }
    }
}
