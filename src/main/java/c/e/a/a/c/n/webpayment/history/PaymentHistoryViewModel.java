/*
 * Backs a payment-history screen with two loaders. Each forwards the API service, token and
 * CryptoHelper to either ApiRequests.getDonationList or getDonationsOverview and relays the
 * outcome to the caller's observer. The payments and filter fields are plain holders that nothing
 * here reads or writes.
 */
package c.e.a.a.c.n.webpayment.history;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.order.OrderDetail;
import app.model.order.OrderPayment;
import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class PaymentHistoryViewModel  extends ViewModel {

    public List<OrderDetail> payments;
    public OrderPayment filter;

    public void loadHistory(MerchantApi service, String token, CryptoHelper cryptoHelper,
                            final DisposableSingleObserver<List<OrderDetail>> callback) {

        ApiRequests.getDonationList(service, token, cryptoHelper, new DisposableSingleObserver<List<OrderDetail>>() {
            @Override
            public void onSuccess(List<OrderDetail> paymentList) {
                callback.onSuccess(paymentList);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);

            }
        });

    }

    /**
     * Takes the same arguments as loadHistory, and the filter field is not passed, so the two
     * differ only in which ApiRequests call they make.
     */
    public void loadFilteredHistory(MerchantApi service, String token, CryptoHelper cryptoHelper,
                                    final DisposableSingleObserver<List<OrderDetail>> callback) {

        ApiRequests.getDonationsOverview(service, token, cryptoHelper, new DisposableSingleObserver<List<OrderDetail>>() {
            @Override
            public void onSuccess(List<OrderDetail> paymentList) {
                callback.onSuccess(paymentList);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

}
