/*
 * Decodes the decrypted JSON array into Event objects and passes the list to the
 * FeaturedEventHolder's callback, or null on failure.
 */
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
        // An empty array yields an empty list, which differs from the null sent by onFailure.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<Event>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
