package app.ui.callback;

/** Answer of a confirm dialog (AppUtils.showConfirmDialog): onShow = confirmed, onHide = cancelled. */
public interface VisibilityListener {

    void onShow();

    void onHide();
}
