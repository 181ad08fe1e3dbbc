/*
 * Holds list state for a payment-list screen and offers four loaders. Each loader passes its
 * arguments to one ApiRequests call and relays that call's onSuccess or onError to the caller's
 * observer unchanged. Nothing here writes the three list fields, so callers fill them. The
 * caller's observer is only ever invoked through the wrapper handed to ApiRequests; this class
 * adds no threading, caching or disposal of its own.
 */
package c.e.a.a.c.m.paymentlist;

import androidx.lifecycle.ViewModel;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.model.outlet.Outlet;
import app.model.outlet.OutletGroup;
import app.model.outlet.OutletMedia;
import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.util.ArrayList;
import java.util.List;

public class PaymentListViewModel extends ViewModel {

    /**
     * Starts as an empty list, unlike pastPayments, which stays null until a caller assigns it.
     */
    public List<Outlet> transactions = new ArrayList<>();
    public List<OutletGroup> paymentMethods = new ArrayList<>();
    public List<OutletMedia> pastPayments;

    /**
     * Relays the OutletGroup lists from ApiRequests.getDonationHistory to the given observer.
     */
    public void loadPaymentList(MerchantApi service, String token,
                                CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OutletGroup>> callback) {

        ApiRequests.getDonationHistory(service, token, cryptoHelper, new DisposableSingleObserver<List<OutletGroup>>() {
            @Override
            public void onSuccess(List<OutletGroup> payments) {
                callback.onSuccess(payments);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * The request body is built by the caller and passed through as is; results arrive as Outlet
     * lists from getEMerchantList.
     */
    public void loadPaymentMethods(MerchantApi service, RequestBody body, String token,
                                   CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Outlet>> callback) {

        ApiRequests.getEMerchantList(service, body, token, cryptoHelper, new DisposableSingleObserver<List<Outlet>>() {
            @Override
            public void onSuccess(List<Outlet> paymentDetails) {
                callback.onSuccess(paymentDetails);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * limit is forwarded unchanged to getDonationsDetails, and this method does no bounds check,
     * so zero or negative values are passed on as given.
     */
    public void loadPastPayments(MerchantApi service, int limit, String token,
                                 CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OutletMedia>> callback) {

        ApiRequests.getDonationsDetails(service, limit, token, cryptoHelper, new DisposableSingleObserver<List<OutletMedia>>() {
            @Override
            public void onSuccess(List<OutletMedia> pastPaymentList) {
                callback.onSuccess(pastPaymentList);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * transId is passed straight to getOrderDetails, and its reply is relayed as a list of Outlet.
     */
    public void loadPaymentDetails(MerchantApi service, int transId, String token,
                                   CryptoHelper cryptoHelper, final DisposableSingleObserver<List<Outlet>> callback) {

        ApiRequests.getOrderDetails(service, transId, token, cryptoHelper, new DisposableSingleObserver<List<Outlet>>() {
            @Override
            public void onSuccess(List<Outlet> paymentDetails) {
                callback.onSuccess(paymentDetails);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /** The outlet's product images, as the vendor page (app.dashboard.VendorInfoFragment) names the load. */
    public void getOutletProducts(MerchantApi service, int outletId, String token,
                                  CryptoHelper cryptoHelper, final DisposableSingleObserver<List<OutletMedia>> callback) {
        // Reuses loadPastPayments, so outletId is handed to getDonationsDetails in the limit
        // position and the same ApiRequests call serves both loads.
        loadPastPayments(service, outletId, token, cryptoHelper, callback);
    }
}
