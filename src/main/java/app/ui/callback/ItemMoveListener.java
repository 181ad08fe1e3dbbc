package app.ui.callback;

import android.view.View;

/** A dashboard option (row of a section) was clicked. */
public interface ItemMoveListener {

    void onItemMoved(View view, int section, int row);
}
