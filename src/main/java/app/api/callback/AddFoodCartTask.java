/*
 * Observes a single RxJava response, closes the loading dialog, and sends the body and params to
 * ApiClient.decryptResponse with a BankDetailResultCallback bound to this task. Errors skip
 * decryption and go straight to the wrapped callback after logging.
 */
package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import common.text.StringUtils;
import io.reactivex.observers.DisposableSingleObserver;

public class AddFoodCartTask extends DisposableSingleObserver {
    public final DisposableSingleObserver callback;
    public final CryptoHelper params;

    public AddFoodCartTask(DisposableSingleObserver callback, CryptoHelper params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onSuccess(Object value) {
        ResponseBody responseBody = (ResponseBody) value;
        // The dialog is closed before decryption starts, so it goes away whatever decryption then
        // does.
        AppUtils.dismissLoadingDialog();
        ApiClient.decryptResponse(responseBody, new BankDetailResultCallback(this), params);
    }

    @Override
    public void onError(Throwable error) {
        StringUtils.logError(error, StringUtils.newBuilder("onError addFoodCart from Server."), "Kiran");
        callback.onError(error);
    }
}
