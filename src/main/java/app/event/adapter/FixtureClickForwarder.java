package app.event.adapter;

import android.view.View;

import app.ui.callback.PageScrollListener;

/**
 * Forwards clicks from a child fixture row to the parent adapter's listener,
 * replacing the child position with the parent row position.
 */
public class FixtureClickForwarder implements PageScrollListener {
    public final EventFixtureParentAdapter parent;
    public final int position;

    public FixtureClickForwarder(EventFixtureParentAdapter parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onPageScrolled(View v, int childPosition, int index) {
        // parent.listener is read on every click, so replacing it on the parent also affects
        // forwarders that already exist. The position stays fixed from construction.
        parent.listener.onPageScrolled(v, position, index);
    }

    @Override
    public void onPageStateChanged(View v, int childPosition, int index) {
        parent.listener.onPageStateChanged(v, position, index);
    }

    @Override
    public void onPageSelected(View v, int xPosition) {

    }

    @Override
    public void onPageMeasured(View v, int childPosition, int index) {
        parent.listener.onPageMeasured(v, position, index);
    }
}
