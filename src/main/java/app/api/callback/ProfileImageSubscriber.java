/*
 * Relays the retrofit Response of the profile-image call to the wrapped observer after closing the
 * loading dialog, with no decryption step; errors are logged and forwarded.
 */
package app.api.callback;

import retrofit2.Response;

import android.util.Log;

import app.navigation.AppUtils;
import io.reactivex.observers.DisposableSingleObserver;

public class ProfileImageSubscriber extends DisposableSingleObserver {
    public final DisposableSingleObserver callback;

    public ProfileImageSubscriber(DisposableSingleObserver callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        // The cast throws ClassCastException if the Single emits anything other than a retrofit
        // Response.
        Response apiResponse = (Response) o;
        AppUtils.dismissLoadingDialog();
        callback.onSuccess(apiResponse);
    }

    @Override
    public void onError(Throwable e) {
        Log.e("Jordan", "onError from Server getUserProfileImage. " + e.getMessage());
        callback.onError(e);
    }
}
