package app.ui.callback;

import android.view.View;

/** A list row (at the adapter position) was clicked; implemented by the fragment that owns the adapter. */
public interface ItemClickListener {

    void onPageSelected(View view, int position);
}
