/*
 * Closes the loading dialog when the unsubscribe call returns and passes its retrofit Response,
 * unread and undecrypted, to the wrapped observer; an error is logged and forwarded instead.
 */
package app.api.callback;

import retrofit2.Response;

import android.util.Log;

import app.navigation.AppUtils;
import io.reactivex.observers.DisposableSingleObserver;

public class UnsubscribeAccountSubscriber extends DisposableSingleObserver {
    public final DisposableSingleObserver callback;

    public UnsubscribeAccountSubscriber(DisposableSingleObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        Response apiResponse = (Response) o;
        // Nothing here checks the HTTP status, so the wrapped observer has to do that.
        AppUtils.dismissLoadingDialog();
        callback.onSuccess(apiResponse);
    }

    @Override
    public void onError(Throwable error) {
        Log.e("Jordan", "unSubscribeUserAccount onError from Server." + error.getMessage());
        callback.onError(error);
    }
}
