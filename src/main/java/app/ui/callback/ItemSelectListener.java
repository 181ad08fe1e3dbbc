package app.ui.callback;

import android.view.View;

/** Rows of the news / notification lists: opened, or their check box changed. */
public interface ItemSelectListener {

    void onItemSelected(View view, int position);

    void onItemSelectedChanged(View view, int position, boolean checked);
}
