/*
 * Item-touch hook for a dashboard section's inner grid. On drag movement it asks the grid's parent
 * not to intercept the gesture.
 */
package app.dashboard.adapter;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class DashboardTouchListener implements RecyclerView.OnItemTouchListener {

    public DashboardTouchListener(DashboardAdapter adapter) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                rv.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
        // Returning false lets the grid go on handling the event itself.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
