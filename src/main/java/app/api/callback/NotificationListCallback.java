package app.api.callback;

import app.news.model.NewsItem;
import c.g.c.v.a_2;

import java.util.List;

public class NotificationListCallback implements ApiRequests.DecryptCallback {
    public final NewsHolder parent;

    public NotificationListCallback(NewsHolder newsHolder) {
        this.parent = newsHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<NewsItem>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
