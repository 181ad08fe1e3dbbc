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
        this.parent.callback.a((Event) ApiRequests.createGson().fromJson(md5, new TypeToken<Event>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
