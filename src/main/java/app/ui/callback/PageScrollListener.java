package app.ui.callback;

import android.view.View;

/** Add / plus / minus buttons of the event ticket rows (ticket class index, sub-class index). */
public interface PageScrollListener {

    /** Plus button. */
    void onPageScrolled(View view, int position, int index);

    /** Minus button. */
    void onPageStateChanged(View view, int position, int index);

    /** Add button. */
    void onPageMeasured(View view, int position, int index);

    /** Add button of a cart row. */
    void onPageSelected(View view, int position);
}
