/*
 * Decodes a decrypted JSON array into a list of NotificationEntry and delivers it to the
 * NotificationEntryHolder's callback; on failure that callback gets null.
 */
package app.api.callback;

import app.notification.model.NotificationEntry;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class BannerListCallback implements ApiRequests.DecryptCallback {
    public final NotificationEntryHolder parent;

    public BannerListCallback(NotificationEntryHolder notificationEntryHolder) {
        this.parent = notificationEntryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // The anonymous TypeToken keeps the element type at runtime so Gson builds
        // NotificationEntry objects, not generic maps.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<NotificationEntry>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
