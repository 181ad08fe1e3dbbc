package app.ui.callback;

import android.view.View;

/** Buttons of a past web payment row. */
public interface AnimationMarker {

    /** Share the receipt. */
    void onAnimationStart(View view, int position);

    /** Download / open the receipt. */
    void onAnimationRemove(View view, int position);
}
