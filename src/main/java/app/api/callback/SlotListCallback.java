package app.api.callback;

import app.model.order.OrderDetail;
import c.g.c.v.a_2;

import java.util.List;

public class SlotListCallback implements ApiRequests.DecryptCallback {
    public final OrderDetailHolder parent;

    public SlotListCallback(OrderDetailHolder orderDetailHolder) {
        this.parent = orderDetailHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<OrderDetail>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
