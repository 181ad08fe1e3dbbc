/*
 * Handles the reply to the recharge request that RechargeAmountFragment.submitRecharge sends. A
 * non-null TransferRequest is turned into a bundle of transaction details for the
 * DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS screen, and a null one shows a message
 * dialog. Errors are logged to analytics and, while the fragment is attached, passed to
 * ApiRequests.handleError. Its listener methods show WARNING_MESSAGE, or INVALID_ACCESS_TOKEN in
 * onPause.
 */
package pay.recharge.ui;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;


public class RechargePinCallback extends DisposableSingleObserver {

    public final RechargeAmountFragment fragment;

    public RechargePinCallback(RechargeAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        // Both failure events are logged before the attachment check, so they are recorded even
        // for a detached fragment.
        FirebaseAnalyticsLogger.logEvent("RechargePinFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("RechargePinFailed", "Action");
        if (fragment.isAdded()) {
            ApiRequests.handleError(t, RechargeAmountFragment.getErrorActivity(fragment), new LifecycleListener() {
                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    // The warning text's b0.a key depends on which listener method handleError
                    // calls.
                    bundle.putString("warningMessage", b0.a(319, RechargeAmountFragment.getPinActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, RechargeAmountFragment.getPinDialogActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    RechargeAmountFragment.getPinSuccessListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    RechargeAmountFragment.getPinCancelListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    // This is the only branch that navigates to INVALID_ACCESS_TOKEN, and it
                    // passes no bundle.
                    RechargeAmountFragment.getPinErrorListener(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    RechargeAmountFragment.getPinRetryListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    RechargeAmountFragment.getPinDialogListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    RechargeAmountFragment.getPinWarningListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }
            });
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The reply is cast to TransferRequest; a null reply takes the message-dialog branch
        // below.
        TransferRequest requested = (TransferRequest) o;
        if (requested != null) {

            // The flag is set just before it is written, so the success bundle always carries
            // IsDataBundle as true.
            fragment.isDataBundle = true;
            Bundle b = new Bundle();
            // transId and id carry the same value as strings; for example, a transaction id of
            // 4521 is stored as "4521" under both keys.
            b.putString("transId", Integer.toString(requested.getTransId()));
            b.putString("id", Integer.toString(requested.getTransId()));
            // The amount comes from the server reply, while the mobile number comes from the
            // TransferRequest that submitRecharge stored on the view model.
            b.putString("amount", requested.getAmount());
            b.putString("mobileNumber", fragment.viewModel.userAccount.getMsisdn());
            // Reads the category at the adapter's current selectedIndex when the reply arrives, so
            // it reflects whatever is selected at that moment.
            b.putInt("data", fragment.viewModel.categories.get(fragment.amountAdapter.selectedIndex).getData());
            b.putBoolean("IsDataBundle", fragment.isDataBundle);
            // The transaction time is passed through as the long value getTransDate returns.
            b.putLong("transactiondatetime", requested.getTransDate());
            FirebaseAnalyticsLogger.logEvent("rechargepinsuccess", "Action");
            CleverTapLogger.pushCleverTapEvent("rechargepinsuccess", "Action");
            fragment.callback.bindViewWithState(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS, b);
        } else {
            // A null reply shows the message dialog from b0.a key 13, the same key submitRecharge
            // uses when sending fails, and no success screen opens.
            AppUtils.showMessageDialog(RechargeAmountFragment.getProgressActivity(fragment),
                    b0.a(13, fragment.activity), (BundleListener) null);
        }
    }

}
