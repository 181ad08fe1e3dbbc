package app.notification;

import app.navigation.PreferenceStore;
import app.notification.model.NotificationEntry;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import d.b.r.a_2;

public class NotificationCountCallback extends a_2 {

    public final NotificationListFragment fragment;

    public NotificationCountCallback(NotificationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object result) {
        NotificationEntry entry = (NotificationEntry) result;
        if (entry != null) {
            int count = entry.getCount();
            PreferenceStore.getInstance(NotificationListFragment.getHostActivity(this.fragment)).setNotificationCount(Integer.toString(count));
        }

        FirebaseAnalyticsLogger.logEvent("NotificationModuleGetNotificationCount", "Action");
        CleverTapLogger.pushCleverTapEvent("NotificationModuleGetNotificationCount", "Action");
    }

    @Override
    public void a(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("NotificationModuleGetNotificationCountFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("NotificationModuleGetNotificationCountFailed", "Action");
    }
}
