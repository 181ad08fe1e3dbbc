package app.api.callback;

import app.model.booking.CartUpdateResult;
import c.g.c.v.a_2;

public class CartItemResultCallback implements ApiRequests.DecryptCallback {
    public final UpdateCartSubscriber parent;

    public CartItemResultCallback(UpdateCartSubscriber updateCartSubscriber) {
        this.parent = updateCartSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.a((CartUpdateResult) ApiRequests.createGson().a(md5, new a_2<CartUpdateResult>() {
        }.b));
    }

    @Override
    public void onFailure() {
        this.parent.subscriber.a((Object) null);
    }
}
