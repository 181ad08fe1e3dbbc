package app.notification;

import app.ui.callback.VisibilityListener;

/**
 * When shown, calls deleteItem with index 0. Hiding does nothing.
 */
public class RefreshCallback implements VisibilityListener {
    public final NotificationListFragment screen;

    public RefreshCallback(NotificationListFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onShow() {
        this.screen.deleteItem(0);
    }

    @Override
    public void onHide() {
    }
}
