package app.api.callback;

import app.data.order.Order;
import c.g.c.v.a_2;

public class ShippingResultCallback implements ApiRequests.DecryptCallback {
    public final OrderHolder parent;

    public ShippingResultCallback(OrderHolder orderHolder) {
        this.parent = orderHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((Order) ApiRequests.createGson().a(md5, new a_2<Order>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
