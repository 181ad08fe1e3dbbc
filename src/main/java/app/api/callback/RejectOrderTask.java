/*
 * Passes a Retrofit Response straight to the wrapped observer after closing the loading dialog.
 * Unlike the other tasks it does no decryption, and errors are logged then forwarded.
 */
package app.api.callback;

import retrofit2.Response;

import app.navigation.AppUtils;
import common.text.StringUtils;
import io.reactivex.observers.DisposableSingleObserver;

public class RejectOrderTask extends DisposableSingleObserver {
    public final DisposableSingleObserver callback;


    public RejectOrderTask(DisposableSingleObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object value) {
        Response response = (Response) value;
        AppUtils.dismissLoadingDialog();
        // The Response is passed on whole, so the receiver must check its status and body itself.
        callback.onSuccess(response);
    }

    @Override
    public void onError(Throwable error) {
        StringUtils.logError(error, StringUtils.newBuilder("Rejectorder  onError from Server."), "Kiran");
        callback.onError(error);
    }
}
