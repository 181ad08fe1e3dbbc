package app.api.callback;

import app.offer.model.OfferSummary;
import c.g.c.v.a_2;

import java.util.List;

public class OrderListCallback implements ApiRequests.DecryptCallback {
    public final OfferSummaryHolder parent;

    public OrderListCallback(OfferSummaryHolder offerSummaryHolder) {
        this.parent = offerSummaryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<OfferSummary>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
