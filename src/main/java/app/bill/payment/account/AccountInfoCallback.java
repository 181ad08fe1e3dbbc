/*
 * Receives the account details requested by BillerAccountInfoFragment through loadSelectedOption
 * and writes them into that fragment. On success the TransferRequest is kept in the shared view
 * model as userAccount, and its name and balance are shown. A null result shows a message dialog
 * instead. On failure the event is logged to Firebase and CleverTap, and ApiClient.handleError
 * decides which LifecycleListener callback runs; each callback routes the fragment's ViewBinder to
 * a screen.
 */
package app.bill.payment.account;

import android.os.Bundle;

import aw.setar.pay.R;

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
 * One-shot RxJava observer: for each subscription, only one of onSuccess or onError is called.
 */
public class AccountInfoCallback extends DisposableSingleObserver {

    public final BillerAccountInfoFragment fragment;

    public AccountInfoCallback(BillerAccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast expects the request to emit a TransferRequest; any other type throws
        // ClassCastException here.
        TransferRequest response = (TransferRequest) result;

        if (response == null) {
            AppUtils.showMessageDialog(BillerAccountInfoFragment.getFragmentActivity(fragment), b0.a(13, fragment.activity), (BundleListener) null);
            return;
        }
        // Stored in the activity-scoped view model, so other fragments sharing that instance can
        // read the looked-up account without another request.
        fragment.viewModel.userAccount = response;
        fragment.accountNameValue.setText(response.getName());
        // getString uses getBalance() as the format argument of awg_positive, so the shown text
        // follows that resource's pattern.
        fragment.totalDueValue.setText(fragment.getResources().getString(R.string.awg_positive, response.getBalance()));
    }

    @Override
    public void onError(Throwable t) {
        // The failure is logged before handleError runs, so it is counted whichever screen
        // handleError leads to.
        FirebaseAnalyticsLogger.logEvent("BillPaymentsSetarAccountInfoFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("BillPaymentsSetarAccountInfoFailed","Action");
        // handleError picks the callback that runs. onPause binds INVALID_ACCESS_TOKEN with no
        // bundle, and every other callback binds WARNING_MESSAGE.
        ApiClient.handleError(t, BillerAccountInfoFragment.getContextActivity(fragment), new LifecycleListener() {
            @Override
            public void onStart() {
                // onStart and onResume each build a fresh bundle; they differ only in the number
                // passed to b0.a (319 here, 121 in onResume) for warningMessage.
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(319, BillerAccountInfoFragment.getDialogActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onResume() {
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(121, BillerAccountInfoFragment.getHostActivity(fragment)));
                fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

            @Override
            public void onPause() {
                BillerAccountInfoFragment.getRetryRouter(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {
                // The stateful and save/restore callbacks pass the bundle from handleError
                // straight through as the warning screen's state.
                BillerAccountInfoFragment.getConfirmRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onSaveState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getDismissRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {
                BillerAccountInfoFragment.getCancelRouter(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
            }
        });
    }
}
