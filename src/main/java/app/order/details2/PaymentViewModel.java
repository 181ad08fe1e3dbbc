/*
 * Holds the state of the transaction screens as an androidx ViewModel: the loaded lists, one
 * payment summary and two DateTimeSelector values that resetPagingParams rebuilds together. Each
 * fetch method passes its arguments straight to ApiRequests and subscribes a new wrapping observer
 * that relays the result or error to the caller's observer. The load methods are aliases for the
 * fetches.
 */
package app.order.details2;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;
import app.common.model.DateTimeSelector;
import app.catalog.model.OrderSummary;
import app.catalog.model.OrderTracking;
import app.catalog.model.Transaction;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class PaymentViewModel extends ViewModel {

    public List<OrderTracking> transactionList = new ArrayList<>();
    public OrderSummary paymentDetails;
    public List<Transaction> paymentList = new ArrayList<>();
    /**
     * resetPagingParams replaces both selectors instead of changing them, so code still holding
     * the old instances keeps the old values.
     */
    public DateTimeSelector pagingParams = new DateTimeSelector();
    public DateTimeSelector pagingResult = new DateTimeSelector();

    public void resetPagingParams() {
        pagingParams = new DateTimeSelector();
        pagingResult = new DateTimeSelector();
        // setToOneWeekAgo runs before pagingResult is filled, so pagingResult reads pagingParams
        // after the shift.
        pagingParams.setToOneWeekAgo();
        pagingResult.setDate(pagingParams.getCurrentYear(),
                pagingParams.getCurrentMonth(),
                pagingParams.getCurrentDay());
        // Hour and minute are set as fields because setDate takes only year, month and day.
        pagingResult.hour = pagingParams.getCurrentHour();
        pagingResult.minute = pagingParams.getCurrentMinute();
    }

    public void fetchPaymentsHistory(MerchantApi merchantApi,
                                     RequestBody request,
                                     String url,
                                     CryptoHelper rsa,
                                     DisposableSingleObserver<List<Transaction>> callback) {
        // A new anonymous observer is subscribed on each call; it forwards the list or throwable
        // unchanged by calling callback's onSuccess or onError directly.
        ApiRequests.getPaymentTransactionsHistory(merchantApi, request, url, rsa,
                new DisposableSingleObserver<List<Transaction>>() {
                    @Override
                    public void onSuccess(List<Transaction> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }


    public void fetchTransactionsByTime(MerchantApi merchantApi,
                                        long now,
                                        long then,
                                        String url,
                                        CryptoHelper rsa,
                                        DisposableSingleObserver<List<OrderTracking>> callback) {
        // now and then go to getTransactionHistoryByTime in that order, as given.
        ApiRequests.getTransactionHistoryByTime(merchantApi, now, then, url, rsa,
                new DisposableSingleObserver<List<OrderTracking>>() {
                    @Override
                    public void onSuccess(List<OrderTracking> result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    public void fetchPaymentTransaction(MerchantApi merchantApi,
                                        int transactionId,
                                        String url,
                                        CryptoHelper rsa,
                                        DisposableSingleObserver<OrderSummary> callback) {
        ApiRequests.getPaymentTransaction(merchantApi, transactionId, url, rsa,
                new DisposableSingleObserver<OrderSummary>() {
                    @Override
                    public void onSuccess(OrderSummary result) {
                        // Unlike the two list fetches, the detail fetch calls
                        // ApiRequests.disposables.dismiss() before relaying, on both success and
                        // error.
                        ApiRequests.disposables.dismiss();
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ApiRequests.disposables.dismiss();
                        callback.onError(throwable);
                    }
                });
    }

    // The screens call these names for the three loads above.
    public void loadPaymentHistory(MerchantApi merchantApi, RequestBody request, String url, CryptoHelper rsa,
                                   DisposableSingleObserver<List<Transaction>> callback) {
        fetchPaymentsHistory(merchantApi, request, url, rsa, callback);
    }

    public void loadOrderTransactions(MerchantApi merchantApi, long now, long then, String url, CryptoHelper rsa,
                                      DisposableSingleObserver<List<OrderTracking>> callback) {
        fetchTransactionsByTime(merchantApi, now, then, url, rsa, callback);
    }

    public void fetchOrderDetails(MerchantApi merchantApi, int transactionId, String url, CryptoHelper rsa,
                                  DisposableSingleObserver<OrderSummary> callback) {
        // Only delegates, so the disposables.dismiss call still happens inside
        // fetchPaymentTransaction.
        fetchPaymentTransaction(merchantApi, transactionId, url, rsa, callback);
    }
}
