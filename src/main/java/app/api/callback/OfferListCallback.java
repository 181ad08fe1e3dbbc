package app.api.callback;

import app.catalog.model.OrderTracking;
import c.g.c.v.a_2;

import java.util.List;

public class OfferListCallback implements ApiRequests.DecryptCallback {
    public final TrackingHolder parent;

    public OfferListCallback(TrackingHolder trackingHolder) {
        this.parent = trackingHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<OrderTracking>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
