/*
 * Handles the result of a secure bill payment for BillerAccountInfoFragment and routes to the
 * success or warning screen. On success it copies the TransferRequest's transaction id, amount,
 * invoice number and date into a Bundle. It then logs a success event and binds
 * DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS with that bundle. A null result shows a
 * message dialog. An error logs a failure event and lets ApiClient.handleError choose between
 * warning and invalid-token screens. The fragment's activity and binder are reached through its
 * static accessors and its callback field.
 */
package app.bill.payment.account;

import android.os.Bundle;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.TransferRequest;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;


/**
 * One-shot RxJava observer; only one of onSuccess or onError runs per request.
 */
public class PaySecurelyCallback extends DisposableSingleObserver {

    public final BillerAccountInfoFragment fragment;

    public PaySecurelyCallback(BillerAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The Single must emit a TransferRequest; any other type fails this cast.
        TransferRequest transferResponse = (TransferRequest) result;

        if (transferResponse == null) {
            AppUtils.showMessageDialog(BillerAccountInfoFragment.getSecureActivity(fragment), b0.a(13, fragment.activity), (BundleListener) null);
            return;
        }

        Bundle bundle = new Bundle();
        // The integer transaction id is turned into a String and stored under both transId and id,
        // e.g. 4521 becomes "4521" in each.
        bundle.putString("transId", Integer.toString(transferResponse.getTransId()));
        bundle.putString("id", Integer.toString(transferResponse.getTransId()));
        bundle.putString("amount", transferResponse.getAmount());
        bundle.putString("invoiceNo", transferResponse.getInvoiceNo());
        // name also holds the invoice number, so a screen that reads either name or invoiceNo gets
        // the same text.
        bundle.putString("name", transferResponse.getInvoiceNo());
        // The date is stored as the long that getTransDate returns, with no conversion.
        bundle.putLong("transactiondatetime", transferResponse.getTransDate());
        bundle.putBoolean("BillPayment", true);
        // Success is logged only after the bundle is complete, just before navigating.
        FirebaseAnalyticsLogger.logEvent("BillPaymentsPaySecurelySuccess", "Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentsPaySecurelySuccess", "Action");
        BillerAccountInfoFragment.getSecureRouter(fragment).bindViewWithState(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PAY_SECURELY_SUCCESS, bundle);
    }

    @Override
    public void onError(Throwable t) {
        FirebaseAnalyticsLogger.logEvent("BillPaymentPaySecurelyFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentPaySecurelyFailed","Action");
        // onPause binds INVALID_ACCESS_TOKEN with no bundle. onStart and onResume build a
        // warningMessage from b0.a with 319 and 121. The remaining callbacks forward the bundle
        // from handleError to WARNING_MESSAGE.
        ApiClient.handleError(t, BillerAccountInfoFragment.getParentActivity(fragment), new LifecycleListener() {
            @Override
            public void onStart() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(319, BillerAccountInfoFragment.getOwnerActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);

            }

            @Override
            public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(121, BillerAccountInfoFragment.getDetailsActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onPause() {
                BillerAccountInfoFragment.getAccountRouter(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getSuccessRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getLimitRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getPinRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onSaveState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getWarningRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getErrorRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }
        });
    }
}
