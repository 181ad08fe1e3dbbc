/*
 * Hides the fragment's bottom layout and floating button on every touch of the view it is attached
 * to.
 */
package app.address.manage;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class TouchHideListener implements View.OnTouchListener {
    public final ManageAddressFragment fragment;

    public TouchHideListener(ManageAddressFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        fragment.bottomLayout.setVisibility(View.GONE);
        fragment.fab.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
