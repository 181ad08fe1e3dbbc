/*
 * When onShow fires, asks the given fragment to delete its selected ids, passing position 0;
 * onHide does nothing.
 */
package app.newscenter.ui;

import app.ui.callback.VisibilityListener;

public class DeleteMultipleListener implements VisibilityListener {
    public final NewsCentreFragment fragment;

    public DeleteMultipleListener(NewsCentreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        fragment.deleteItems(0);
    }

    @Override
    public void onHide() {
    }
}
