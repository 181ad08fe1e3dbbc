package app.notification;

import app.navigation.PreferenceStore;
import app.notification.model.NotificationEntry;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;


/**
 * Stores the server's unread count for the badge.
 */
public class NotificationCountCallback extends DisposableSingleObserver {

    public final NotificationListFragment fragment;

    public NotificationCountCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        NotificationEntry entry = (NotificationEntry) result;
        // A null entry leaves the stored count untouched, and the analytics event is still logged.
        // A count of 12 is saved as the string "12".
        if (entry != null) {
            int count = entry.getCount();
            PreferenceStore.getInstance(NotificationListFragment.getHostActivity(this.fragment)).setNotificationCount(Integer.toString(count));
        }

        FirebaseAnalyticsLogger.logEvent("NotificationModuleGetNotificationCount", "Action");
        CleverTapLogger.pushCleverTapEvent("NotificationModuleGetNotificationCount", "Action");
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("NotificationModuleGetNotificationCountFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("NotificationModuleGetNotificationCountFailed", "Action");
    }
}
