package app.ui.callback;

import android.view.View;

/** A banner was clicked; the text names the screen / category it opens. */
public interface TextChangeListener {

    void onTextChanged(View view, String target);
}
