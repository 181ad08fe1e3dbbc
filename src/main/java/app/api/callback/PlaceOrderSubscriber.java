/*
 * Takes the raw ResponseBody of the place-order call, closes the loading dialog, and hands the
 * body with its CryptoHelper to ApiRequests.decryptResponse, using a PlaceOrderResponseCallback
 * built on this subscriber.
 */
package app.api.callback;

import android.util.Log;

import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;
import app.navigation.AppUtils;
import okhttp3.ResponseBody;

public class PlaceOrderSubscriber extends DisposableSingleObserver {
    public final CryptoHelper request;
    public final DisposableSingleObserver callback;

    public PlaceOrderSubscriber(DisposableSingleObserver callback, CryptoHelper request) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onSuccess(Object o) {
        ResponseBody response = (ResponseBody) o;
        AppUtils.dismissLoadingDialog();
        ApiRequests.decryptResponse(response, new PlaceOrderResponseCallback(this), request);
    }

    @Override
    public void onError(Throwable error) {
        Log.e("Jordan", "onError placeTheFoodOrder from Server." + error.getMessage());
        // Errors from the call bypass decryption and go to the wrapped observer's onError as they
        // are.
        callback.onError(error);
    }
}
