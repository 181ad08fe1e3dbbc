/*
 * Handles the account lookup that BillPaymentFragment starts when its bill layout is clicked, and
 * picks the next screen from the answer. A non-null BeneficiaryParcel is saved as the view model's
 * selectedOption, which BillerAccountInfoFragment reads for its account number. The status text
 * then chooses between DASHBOARD_OPTION_BILL_PAYMENTS_INPUT and BILLER_ACCOUNT_INFO. A null result
 * shows a message dialog and does not navigate. Errors go through ApiClient.handleError with the
 * same screen choices as AccountInfoCallback, but no analytics events are logged here.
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


/**
 * One-shot RxJava observer; only one of its two callbacks runs per request.
 */
public class AccountLookupCallback extends DisposableSingleObserver {

    public final BillPaymentFragment fragment;

    public AccountLookupCallback(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        BeneficiaryParcel response = (BeneficiaryParcel) result;
        if (response == null) {
            AppUtils.showMessageDialog(BillPaymentFragment.getParentActivity(fragment), b0.a(13, fragment.activity), (BundleListener) null);
            return;
        }
        // This must be set before BILLER_ACCOUNT_INFO is bound, because
        // BillerAccountInfoFragment.onActivityCreated calls selectedOption.getAccountNo() straight
        // away.
        fragment.viewModel.selectedOption = response;
        // The comparison ignores case, so "NO DEFAULT ACCOUNT" also leads to the input screen; any
        // other status, e.g. "Active", opens BILLER_ACCOUNT_INFO.
        fragment.callback.bindView(response.getStatus().equalsIgnoreCase("No default account") ? Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT : Screen.BILLER_ACCOUNT_INFO);
    }

    @Override
    public void onError(Throwable t) {
        // handleError picks the callback that runs. onPause binds INVALID_ACCESS_TOKEN with a null
        // bundle, and all the others bind WARNING_MESSAGE.
        ApiClient.handleError(t, BillPaymentFragment.getOwnerActivity(this.fragment), new LifecycleListener() {
            @Override
            public void onStart() {
                // onStart and onResume build their own warningMessage bundle from b0.a with 319
                // and 121 respectively.
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(319, BillPaymentFragment.getFragmentActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(121, BillPaymentFragment.getHostActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onPause() {
                BillPaymentFragment.getCardRouter(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                // The stateful callbacks reuse the bundle handed in by handleError instead of
                // building a warningMessage.
                BillPaymentFragment.getSuccessRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                BillPaymentFragment.getNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                BillPaymentFragment.getRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onSaveState(Bundle savedInstanceState) {
                BillPaymentFragment.getWarningRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                BillPaymentFragment.getErrorRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }
        });
    }
}
