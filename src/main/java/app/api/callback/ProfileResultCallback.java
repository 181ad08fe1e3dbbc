package app.api.callback;

import app.model.booking.CartItem;
import c.g.c.v.a_2;

public class ProfileResultCallback implements ApiRequests.DecryptCallback {
    public final CartItemHolder parent;

    public ProfileResultCallback(CartItemHolder cartItemHolder) {
        this.parent = cartItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((CartItem) ApiRequests.createGson().a(md5, new a_2<CartItem>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
