package app.api.callback;

import app.notification.model.NotificationEntry;
import c.g.c.v.a_2;

import java.util.List;

public class BannerListCallback implements ApiRequests.DecryptCallback {
    public final NotificationEntryHolder parent;

    public BannerListCallback(NotificationEntryHolder notificationEntryHolder) {
        this.parent = notificationEntryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<NotificationEntry>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
