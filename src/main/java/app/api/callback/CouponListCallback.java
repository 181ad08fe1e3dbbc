package app.api.callback;

import app.fuel.payment.OrderHistoryItem;
import c.g.c.v.a_2;

import java.util.List;

public class CouponListCallback implements ApiRequests.DecryptCallback {
    public final OrderHistoryHolder parent;

    public CouponListCallback(OrderHistoryHolder orderHistoryHolder) {
        this.parent = orderHistoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<OrderHistoryItem>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
