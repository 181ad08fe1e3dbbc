/*
 * Decodes the decrypted JSON array into NewsItem objects and hands the list to the NewsHolder's
 * callback.
 */
package app.api.callback;

import app.news.model.NewsItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class NotificationListCallback implements ApiRequests.DecryptCallback {
    public final NewsHolder parent;

    public NotificationListCallback(NewsHolder newsHolder) {
        this.parent = newsHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<NewsItem>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // A failure is reported as a null list on the same success callback.
        this.parent.callback.onSuccess(null);
    }
}
