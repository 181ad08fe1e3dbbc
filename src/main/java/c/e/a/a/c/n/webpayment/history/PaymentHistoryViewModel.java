package c.e.a.a.c.n.webpayment.history;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.order.OrderDetail;
import app.model.order.OrderPayment;
import app.ui.badge.CryptoHelper;

import d.b.r.a_2;

import java.util.List;

public class PaymentHistoryViewModel  extends ViewModel {

    public List<OrderDetail> payments;
    public OrderPayment filter;

    public void loadHistory(MerchantApi service, String token, CryptoHelper cryptoHelper,
                            final a_2<List<OrderDetail>> callback) {

        ApiRequests.getDonationList(service, token, cryptoHelper, new a_2<List<OrderDetail>>() {
            @Override
            public void a(List<OrderDetail> paymentList) {
                callback.a(paymentList);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);

            }
        });

    }

    public void loadFilteredHistory(MerchantApi service, String token, CryptoHelper cryptoHelper,
                                    final a_2<List<OrderDetail>> callback) {

        ApiRequests.getDonationsOverview(service, token, cryptoHelper, new a_2<List<OrderDetail>>() {
            @Override
            public void a(List<OrderDetail> paymentList) {
                callback.a(paymentList);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

}
