package c.e.a.a.c.m.paymentlist;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.outlet.Outlet;
import app.model.outlet.OutletGroup;
import app.model.outlet.OutletMedia;
import app.ui.badge.CryptoHelper;

import d.b.r.a_2;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class PaymentListViewModel extends ViewModel {

    public List<Outlet> transactions = new ArrayList<>();
    public List<OutletGroup> paymentMethods = new ArrayList<>();
    public List<OutletMedia> pastPayments;

    public void loadPaymentList(MerchantApi service, String token,
                                CryptoHelper cryptoHelper, final a_2<List<OutletGroup>> callback) {

        ApiRequests.getDonationHistory(service, token, cryptoHelper, new a_2<List<OutletGroup>>() {
            @Override
            public void a(List<OutletGroup> payments) {
                callback.a(payments);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadPaymentMethods(MerchantApi service, RequestBody body, String token,
                                   CryptoHelper cryptoHelper, final a_2<List<Outlet>> callback) {

        ApiRequests.getEMerchantList(service, body, token, cryptoHelper, new a_2<List<Outlet>>() {
            @Override
            public void a(List<Outlet> paymentDetails) {
                callback.a(paymentDetails);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadPastPayments(MerchantApi service, int limit, String token,
                                 CryptoHelper cryptoHelper, final a_2<List<OutletMedia>> callback) {

        ApiRequests.getDonationsDetails(service, limit, token, cryptoHelper, new a_2<List<OutletMedia>>() {
            @Override
            public void a(List<OutletMedia> pastPaymentList) {
                callback.a(pastPaymentList);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    public void loadPaymentDetails(MerchantApi service, int transId, String token,
                                   CryptoHelper cryptoHelper, final a_2<List<Outlet>> callback) {

        ApiRequests.getOrderDetails(service, transId, token, cryptoHelper, new a_2<List<Outlet>>() {
            @Override
            public void a(List<Outlet> paymentDetails) {
                callback.a(paymentDetails);
            }

            @Override
            public void a(Throwable error) {
                callback.a(error);
            }
        });
    }

    /** The outlet's product images, as the vendor page (app.dashboard.VendorInfoFragment) names the load. */
    public void getOutletProducts(MerchantApi service, int outletId, String token,
                                  CryptoHelper cryptoHelper, final a_2<List<OutletMedia>> callback) {
        loadPastPayments(service, outletId, token, cryptoHelper, callback);
    }
}
