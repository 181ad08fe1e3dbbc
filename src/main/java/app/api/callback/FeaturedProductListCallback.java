package app.api.callback;

import app.model.booking.Event;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class FeaturedProductListCallback implements ApiRequests.DecryptCallback {
    public final FeaturedEventHolder parent;

    public FeaturedProductListCallback(FeaturedEventHolder featuredEventHolder) {
        this.parent = featuredEventHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<Event>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
