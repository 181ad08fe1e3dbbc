/*
 * Turns the decrypted JSON string from an UnsubscribeAccountSubscriber2 request into a
 * PaymentResult and passes it to that subscriber's wrapped observer.
 */
package app.api.callback;

import app.model.purchase.PaymentResult;
import com.google.gson.reflect.TypeToken;

public class AddressResultCallback implements ApiRequests.DecryptCallback {
    public final UnsubscribeAccountSubscriber2 parent;

    public AddressResultCallback(UnsubscribeAccountSubscriber2 unsubscribeAccountSubscriber) {
        this.parent = unsubscribeAccountSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.onSuccess((PaymentResult) ApiRequests.createGson().fromJson(md5, new TypeToken<PaymentResult>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // A failure reaches the wrapped observer as onSuccess(null), not onError, so it must check
        // for null.
        this.parent.subscriber.onSuccess(null);
    }
}
