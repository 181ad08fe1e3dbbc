/*
 * Receives the result of the recharge call made in RechargeAmountFragment2.sendRecharge and turns
 * it into navigation on that fragment. A non-null TransferRequest opens the success screen with
 * the transaction details, and a null one shows a message dialog. An error goes to
 * ApiRequests.handleError with listener methods that open warning or invalid-token screens.
 */
package pay.recharge.ui;

import android.os.Bundle;
import android.util.Log;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;


public class RechargePinCallback2 extends DisposableSingleObserver {

    /**
     * Supplies activity, callback and the viewModel whose userAccount sendRecharge filled before
     * the call.
     */
    public final RechargeAmountFragment2 fragment;

    public RechargePinCallback2(RechargeAmountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        TransferRequest data = (TransferRequest) result;

        // A null result counts as failure and only logs and shows a message.
        if (data == null) {
            Log.d("billPayments", "");
            AppUtils.showMessageDialog(fragment.activity, b0.a(13, fragment.activity), null);
        } else {
            Bundle bundle = new Bundle();
            // The transaction id is stored under both transId and id as a decimal string, e.g.
            // 1042 becomes "1042". The amount comes from the response, but the mobile number comes
            // from the request stored in viewModel.userAccount.
            bundle.putString("transId", Integer.toString(data.getTransId()));
            bundle.putString("id", Integer.toString(data.getTransId()));
            bundle.putString("amount", data.getAmount());
            bundle.putString("mobilenumber", fragment.viewModel.userAccount.getMsisdn());
            FirebaseAnalyticsLogger.logEvent("rechargepinsuccess", "Action");
            bundle.putLong("transactiondatetime", data.getTransDate());
            CleverTapLogger.pushCleverTapEvent("rechargepinsuccess", "Action");
            fragment.callback.bindViewWithState(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS, bundle);
        }
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("RechargePinFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("RechargePinFailed", "Action");
        // Nothing happens once the fragment is detached, since every handler navigates through it.
        // Unlike loadRechargeAmounts, this path leaves ApiRequests.disposables untouched.
        if (fragment.isAdded()) {
            ApiRequests.handleError(error, fragment.activity, new LifecycleListener() {
                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(319, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }
            });
        }
    }
}
