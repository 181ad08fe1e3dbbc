package app.ui.callback;

import android.view.View;

/** Buttons of a pending web payment row. */
public interface ScrollMarker {

    /** Pay now. */
    void onScroll(View view, int position);

    /** Reject. */
    void onReject(View view, int position);
}
