/*
 * Parses the decrypted JSON string into a single Event for the EventHolder's callback.
 */
package app.api.callback;

import app.model.booking.Event;
import com.google.gson.reflect.TypeToken;

public class SizeResultCallback implements ApiRequests.DecryptCallback {
    public final EventHolder parent;

    public SizeResultCallback(EventHolder eventHolder) {
        this.parent = eventHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((Event) ApiRequests.createGson().fromJson(md5, new TypeToken<Event>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // A failure arrives at that callback as a null Event.
        this.parent.callback.onSuccess(null);
    }
}
