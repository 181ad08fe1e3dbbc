/*
 * Decodes the decrypted JSON array into Event objects for the EventListHolder's callback.
 */
package app.api.callback;

import app.model.booking.Event;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ProductListCallback implements ApiRequests.DecryptCallback {
    public final EventListHolder parent;

    public ProductListCallback(EventListHolder eventListHolder) {
        this.parent = eventListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<Event>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is signalled by passing null, so the callback cannot assume a list.
        this.parent.callback.onSuccess(null);
    }
}
