package app.notification;

import app.ui.callback.VisibilityListener;

/**
 * Starts a data fetch each time the listener is shown. Hiding does nothing.
 */
public class InitCallback implements VisibilityListener {
    public final NotificationListFragment screen;

    public InitCallback(NotificationListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onShow() {
        NotificationListFragment.fetchData(this.screen);
    }

    @Override
    public void onHide() {
    }
}
