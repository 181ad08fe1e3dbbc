package app.ui.callback;

import android.view.View;

/** Clicks on restaurant / outlet rows. */
public interface SizeChangeListener {

    /** The row (details) at the position was clicked. */
    void onChildAttached(View view, int position);

    /** The outlet at the position was chosen / its timings asked for (outlet id). */
    void onSizeChanged(int position, int outletId);
}
