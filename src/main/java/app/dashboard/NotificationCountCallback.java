/*
 * Receives the result of the notification-count request started in
 * DashboardMoreFragment.onActivityCreated. Either outcome dismisses that screen's loading dialog
 * and logs an analytics event to both services. A non-null success also sends the count to the
 * fragment's navigator as a Bundle under UPDATE_NOTIFICATION_COUNT.
 */
package app.dashboard;

import android.os.Bundle;

import app.navigation.AppUtils;
import app.navigation.Screen;
import app.notification.model.NotificationEntry;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;


public class NotificationCountCallback extends DisposableSingleObserver<NotificationEntry> {

  /**
   * Held only so its navigator can be reached through DashboardMoreFragment.getNavigator.
   */
  public final DashboardMoreFragment dashboardFragment;

  public NotificationCountCallback(DashboardMoreFragment dashboardFragment) {
    this.dashboardFragment = dashboardFragment;
  }

  @Override
  public void onSuccess(NotificationEntry notificationEntry) {
    AppUtils.dismissLoadingDialog();
    // A null entry only closes the dialog; nothing is logged or forwarded.
    if (notificationEntry != null) {
      Bundle bundle = new Bundle();
      String count = Integer.toString(notificationEntry.getCount() > 0 ? notificationEntry.getCount() : 0);
      bundle.putString("notificationCount", count);
      bundle.putString("notificationCount", Integer.toString(notificationEntry.getCount()));
      FirebaseAnalyticsLogger.logEvent("DashBoardNotificationCount", "Action");
      CleverTapLogger.pushCleverTapEvent("DashBoardNotificationCount", "Action");
      // The navigator receives the count as a string under the key notificationCount.
      DashboardMoreFragment.getNavigator(dashboardFragment).bindViewWithState(Screen.UPDATE_NOTIFICATION_COUNT, bundle);
    }
  }

  @Override
  public void onError(Throwable throwable) {
    FirebaseAnalyticsLogger.logEvent("DashBoardNotificationCountFailed", "Action");
    CleverTapLogger.pushCleverTapEvent("DashBoardNotificationCountFailed", "Action");
    AppUtils.dismissLoadingDialog();
  }
}
