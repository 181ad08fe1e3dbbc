/*
 * Receives the payment transaction list for TransactionHistoryFragment, stores it in the
 * fragment's view model and rebuilds the BY_PAYMENT adapter. When the list is empty, it also
 * passes an empty-state message. A null list shows a server-error layout whose retry refetches
 * with the same request. An error clears the list and hands the throwable to
 * ApiRequests.handleError with a RetryCallback. Analytics events are logged on both paths.
 */
package app.order.details2;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.catalog.model.Transaction;
import app.navigation.ErrorKind;
import app.navigation.HistoryType;

import java.util.ArrayList;
import java.util.List;

public class PaymentHistoryCallback extends DisposableSingleObserver<List<Transaction>> {

    public final TransactionHistoryFragment fragment;
    /**
     * Kept so that every retry, here and in RetryCallback, repeats the same payments request.
     */
    public final String request;

    public PaymentHistoryCallback(TransactionHistoryFragment fragment, String request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(List<Transaction> result) {
        if (result != null) {
            // A result that arrives after the fragment is detached is dropped, not stored.
            if (fragment.isAdded()) {
                fragment.viewModel.paymentList = result;
                fragment.setupAdapter(HistoryType.BY_PAYMENT);
                // Example: 3 transactions give setEmptyState(true, ""), while 0 give
                // setEmptyState(false, the b0.a text for 210).
                fragment.setEmptyState(fragment.viewModel.paymentList.size() > 0,
                        fragment.viewModel.paymentList.size() > 0 ?
                                "" : b0.a(210, fragment.activity));
            }
        } else {
            b0.a(fragment.errorLayout,
                    ErrorKind.SERVER_ERROR,
                    fragment.activity,
                    view -> TransactionHistoryFragment.fetchPayments(fragment, request));
        }
        FirebaseAnalyticsLogger.logEvent("TransactionGetPaymentTransactionHistory", "Action");
        CleverTapLogger.pushCleverTapEvent("TransactionGetPaymentTransactionHistory", "Action");
    }

    @Override
    public void onError(Throwable throwable) {
        FirebaseAnalyticsLogger.logEvent("TransactionModuleGetPaymentTransactionHistoryFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("TransactionModuleGetPaymentTransactionHistoryFailed", "Action");
        if (fragment.isAdded()) {
            // The list is replaced with an empty one before the adapter rebuild, so the screen
            // shows no stale payments from an earlier load.
            fragment.viewModel.paymentList = new ArrayList<>();
            fragment.setupAdapter(HistoryType.BY_PAYMENT);
            ApiRequests.handleError(throwable, fragment.activity, new RetryCallback(this));
        }
    }
}
