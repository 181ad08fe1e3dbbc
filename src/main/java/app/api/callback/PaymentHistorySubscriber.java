/*
 * Takes the raw ResponseBody of the payment-history call, closes the loading dialog, and passes
 * the body with its CryptoHelper to ApiRequests.decryptResponse, along with an ErrorAwareCallback
 * built on this subscriber.
 */
package app.api.callback;

import android.util.Log;

import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;
import app.navigation.AppUtils;
import okhttp3.ResponseBody;

public class PaymentHistorySubscriber extends DisposableSingleObserver {
    public final CryptoHelper request;
    public final DisposableSingleObserver callback;

    public PaymentHistorySubscriber(DisposableSingleObserver callback, CryptoHelper request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseBody response = (ResponseBody) o;
        AppUtils.dismissLoadingDialog();
        ApiRequests.decryptResponse(response, new ErrorAwareCallback(this), request);
    }

    @Override
    public void onError(Throwable error) {
        Log.e("Jordan", "downloadPaymentHistory onError from Server." + error.getMessage());
        // Errors from the call skip decryption and go unchanged to the wrapped observer's onError.
        callback.onError(error);
    }
}
