/*
 * Wraps an observer: the ResponseBody is decrypted with the stored CryptoHelper via
 * ApiRequests.decryptResponse, and AddressResultCallback parses it into a PaymentResult for the
 * wrapped observer; errors are logged and passed through.
 */
package app.api.callback;

import okhttp3.ResponseBody;

import app.ui.badge.CryptoHelper;
import io.reactivex.observers.DisposableSingleObserver;
import shared.util.StringUtils;

public class UnsubscribeAccountSubscriber2 extends DisposableSingleObserver {
    public final CryptoHelper params;
    public final DisposableSingleObserver subscriber;

    public UnsubscribeAccountSubscriber2(DisposableSingleObserver subscriber, CryptoHelper cryptoHelper) {
        this.subscriber = subscriber;
        this.params = cryptoHelper;
    }

    @Override
    public void onSuccess(Object response) {
        // Passing this lets the callback reach subscriber when the result is ready.
        ApiRequests.decryptResponse((ResponseBody) response, new AddressResultCallback(this), this.params);
    }

    @Override
    public void onError(Throwable e) {
        StringUtils.logError(e, StringUtils.newBuilder("unSubscribeUserAccount onError from Server."), "Jordan");
        this.subscriber.onError(e);
    }
}
