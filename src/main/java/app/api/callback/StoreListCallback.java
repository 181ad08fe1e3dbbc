package app.api.callback;

import app.data.order.RestaurantList;
import c.g.c.v.a_2;

import java.util.List;

public class StoreListCallback implements ApiRequests.DecryptCallback {
    public final RestaurantListHolder parent;

    public StoreListCallback(RestaurantListHolder restaurantListHolder) {
        this.parent = restaurantListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<RestaurantList>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
