/*
 * Sends a pay-now request for one pending payment when this VisibilityListener is shown. The order
 * id at index is wrapped in an OrderReference, turned into JSON, encrypted, and posted through
 * MerchantApi.rejectOrderPayment with the stored authorization token. The reply goes to
 * PaymentRequestCallback, and onHide does nothing.
 */
package app.payment.webpayment;

import android.util.Log;

import b.v.b0;

import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.api.callback.RejectOrderTask;
import app.model.order.OrderReference;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.ui.badge.CryptoHelper;
import app.ui.callback.BundleListener;
import app.ui.callback.VisibilityListener;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.Response;

public class PayNowAction implements VisibilityListener {

    public final WebPaymentFragment page;
    /**
     * Position in page.adapter.payments, read only when onShow runs. It must still be in range
     * then, or get throws before the loading dialog appears.
     */
    public final int index;

    public PayNowAction(WebPaymentFragment page, int index){
        this.page = page;
        this.index = index;
    }

    @Override
    public void onShow() {
        String orderId = page.adapter.payments.get(index).getOrderId();
        AppUtils.showLoadingDialog(page.activity);
        // parseInt runs outside the try, so an order id such as "A12" throws NumberFormatException
        // out of onShow while the loading dialog is showing.
        OrderReference orderReference = new OrderReference(Integer.parseInt(orderId));
        String plain = new Gson().toJson(orderReference);
        try {
            // the request body is sent encrypted as plain text
            String encrypted = CryptoHelper.getInstance(page.activity).encrypt(plain, false);

            Log.d("Morgan", "pay now request prepared");
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);
            final MerchantApi api = page.callback.getApi();
            String token = PreferenceStore.getInstance(page.activity).getAuthorization();

            PaymentRequestCallback callback = new PaymentRequestCallback(page);

            // Network work runs on the io scheduler, and the result is delivered on the main
            // thread, where the callback updates views and dialogs.
            Single<Response<Void>> request = api
                    .rejectOrderPayment(body, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            RejectOrderTask task = new RejectOrderTask(callback);
            request.subscribe(task);
            // Tracking the task in the shared disposables lets a later clear, as in
            // PastPaymentsCallback.onError, reach this request too.
            ApiRequests.disposables.add(task);


        } catch (Exception e) {
            // Any exception from encryption through subscribe dismisses the loading dialog and
            // shows the b0.a(13) text instead.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(page.activity, b0.a(13, page.activity), (BundleListener) null);
        }
    }

    @Override
    public void onHide() {

    }
}
