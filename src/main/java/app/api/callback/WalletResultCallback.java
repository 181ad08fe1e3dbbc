package app.api.callback;

import app.catalog.model.OrderSummary;
import c.g.c.v.a_2;

public class WalletResultCallback implements ApiRequests.DecryptCallback {
    public final OrderSummaryHolder parent;

    public WalletResultCallback(OrderSummaryHolder orderSummaryHolder) {
        this.parent = orderSummaryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((OrderSummary) ApiRequests.createGson().a(md5, new a_2<OrderSummary>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
