/*
 * Parses the decrypted JSON into a Transaction and forwards it to the wrapped observer of the
 * UpdateCartSubscriber that created this callback.
 */
package app.api.callback;

import app.model.booking.Transaction;
import com.google.gson.reflect.TypeToken;

public class CartItemResultCallback implements ApiRequests.DecryptCallback {
    public final UpdateCartSubscriber parent;

    public CartItemResultCallback(UpdateCartSubscriber updateCartSubscriber) {
        this.parent = updateCartSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.onSuccess((Transaction) ApiRequests.createGson().fromJson(md5, new TypeToken<Transaction>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is reported as onSuccess(null), so that observer never gets onError from this
        // path.
        this.parent.subscriber.onSuccess(null);
    }
}
