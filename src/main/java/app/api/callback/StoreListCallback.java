/*
 * Parses the decrypted JSON array into RestaurantList entries and hands the list to the
 * RestaurantListHolder's callback, or null on failure.
 */
package app.api.callback;

import app.data.order.RestaurantList;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StoreListCallback implements ApiRequests.DecryptCallback {
    public final RestaurantListHolder parent;

    public StoreListCallback(RestaurantListHolder restaurantListHolder) {
        this.parent = restaurantListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // An empty JSON array yields an empty list here, not null.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<RestaurantList>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
