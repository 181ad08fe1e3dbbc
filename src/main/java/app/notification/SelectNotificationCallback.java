package app.notification;

import app.ui.callback.VisibilityListener;

/**
 * Answers the confirmation dialog for the row that was swiped at position.
 */
public class SelectNotificationCallback implements VisibilityListener {
    public final NotificationListFragment fragment;
    public final int position;

    public SelectNotificationCallback(NotificationListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onShow() {
        // Both branches leave selectedIds holding exactly this row's id. The position must still
        // be a valid index into notifications.
        if (this.fragment.selectedIds.isEmpty()) {
            this.fragment.selectedIds.add(this.fragment.viewModel.notifications.get(this.position).getId());
        } else {
            this.fragment.selectedIds.clear();
            this.fragment.selectedIds.add(this.fragment.viewModel.notifications.get(this.position).getId());
        }

        this.fragment.deleteItem(this.position);
    }

    @Override
    public void onHide() {
        // Rebinding the row moves the swiped view back into place when the user declines.
        this.fragment.adapter.notifyItemChanged(this.position);
    }
}
