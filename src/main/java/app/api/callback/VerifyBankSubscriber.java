/*
 * Passes a retrofit Response straight to the wrapped observer without decryption, dismissing the
 * loading dialog first; errors are logged and forwarded.
 */
package app.api.callback;

import retrofit2.Response;

import app.navigation.AppUtils;
import io.reactivex.observers.DisposableSingleObserver;
import shared.util.StringUtils;

public class VerifyBankSubscriber extends DisposableSingleObserver {
    public final DisposableSingleObserver subscriber;

    public VerifyBankSubscriber(DisposableSingleObserver subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(Object response) {
        // The cast requires the upstream Single to emit a retrofit2.Response; its body is
        // forwarded undecoded.
        Response result = (Response) response;
        AppUtils.dismissLoadingDialog();
        this.subscriber.onSuccess(result);
    }

    @Override
    public void onError(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("verifyUserBankAccount onError from Server."), "Jordan");
        this.subscriber.onError(e);
    }
}
