package app.api.callback;

import app.model.booking.Event;
import c.g.c.v.a_2;

import java.util.List;

public class FeaturedProductListCallback implements ApiRequests.DecryptCallback {
    public final FeaturedEventHolder parent;

    public FeaturedProductListCallback(FeaturedEventHolder featuredEventHolder) {
        this.parent = featuredEventHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<Event>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
