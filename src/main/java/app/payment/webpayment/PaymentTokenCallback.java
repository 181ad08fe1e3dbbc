/*
 * Finishes the 500 branch of PaymentRequestCallback. The decrypted error body is parsed with Gson
 * as an ErrorResponse and its message is shown in a dialog, while a failed decryption shows the
 * b0.a(13) text. It reaches the fragment only through callback.page.
 */
package app.payment.webpayment;

import b.v.b0;

import app.api.callback.ApiRequests;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.ui.callback.BundleListener;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

public class PaymentTokenCallback implements ApiRequests.ResponseCallback {

    public final PaymentRequestCallback callback;

    public PaymentTokenCallback(PaymentRequestCallback callback){
        this.callback = callback;
    }
    @Override
    public void onSuccess(String alert) {
        Gson gson = new Gson();
        ErrorResponse response = gson.fromJson(alert, new TypeToken<ErrorResponse>() {}.getType());
        AppUtils.showMessageDialog(WebPaymentFragment.getActivityForTokenResponse(callback.page), response.getMessage(), (BundleListener) null);

    }

    @Override
    public void onFailure() {
        AppUtils.showMessageDialog(WebPaymentFragment.getActivityForTokenError(callback.page), b0.a(13, callback.page.activity), (BundleListener) null);

    }
}
