package app.api.callback;

import app.model.booking.Event;
import c.g.c.v.a_2;

public class SizeResultCallback implements ApiRequests.DecryptCallback {
    public final EventHolder parent;

    public SizeResultCallback(EventHolder eventHolder) {
        this.parent = eventHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((Event) ApiRequests.createGson().a(md5, new a_2<Event>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
