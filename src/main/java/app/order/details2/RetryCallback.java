/*
 * Serves as the LifecycleListener that PaymentHistoryCallback hands to ApiRequests.handleError
 * when the payment history request fails. Every hook but onPause passes the fragment's
 * errorLayout, an ErrorKind, the activity and a retry lambda to b0.a. onResume uses NO_INTERNET
 * and the rest use SERVER_ERROR. onPause instead binds INVALID_ACCESS_TOKEN.
 */
package app.order.details2;

import android.os.Bundle;

import b.v.b0;

import app.ui.callback.LifecycleListener;
import app.navigation.ErrorKind;
import app.navigation.Screen;

public class RetryCallback implements LifecycleListener {
    /**
     * Source of both the fragment and the request string, so a retry repeats the request that
     * failed.
     */
    public final PaymentHistoryCallback callback;

    public RetryCallback(PaymentHistoryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onStartWithState(Bundle savedInstanceState) {
        // Each hook builds a new retry lambda; one tap calls fetchPayments once with
        // callback.fragment and callback.request.
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }

    @Override
    public void onPause() {
        TransactionHistoryFragment.getPresenterForOrders(callback.fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
    }

    @Override
    public void onResumeWithState(Bundle savedInstanceState) {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
        // Only this hook also makes the download button unclickable, after setting up the error
        // layout; no hook here makes it clickable again.
        callback.fragment.downloadPaymentsButton.setClickable(false);
    }

    @Override
    public void onPauseWithState(Bundle savedInstanceState) {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }

    @Override
    public void onSaveState(Bundle outState) {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }

    @Override
    public void onStart() {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.SERVER_ERROR,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }

    @Override
    public void onResume() {
        b0.a(callback.fragment.errorLayout,
                ErrorKind.NO_INTERNET,
                callback.fragment.activity,
                view -> TransactionHistoryFragment.fetchPayments(
                        callback.fragment, callback.request));
    }
}
