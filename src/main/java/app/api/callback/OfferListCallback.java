/*
 * Parses the decrypted JSON array into OrderTracking entries and passes the list to the
 * TrackingHolder's callback.
 */
package app.api.callback;

import app.catalog.model.OrderTracking;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OfferListCallback implements ApiRequests.DecryptCallback {
    public final TrackingHolder parent;

    public OfferListCallback(TrackingHolder trackingHolder) {
        this.parent = trackingHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // The TypeToken carries the element type so Gson creates OrderTracking objects instead of
        // maps.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<OrderTracking>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
