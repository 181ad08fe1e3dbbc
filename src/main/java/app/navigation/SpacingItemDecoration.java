/*
 * Gives each RecyclerView item the same margin on every side and pads the list by that margin
 * once, so gaps between items and at the list's edges all equal the requested spacing.
 */
package app.navigation;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingItemDecoration(int spacing) {
        // The value is halved because neighbours each add their half. For example, 16 gives 8 per
        // side: 8+8 between items, and an 8 offset plus 8 padding at the edges. An odd 15 rounds
        // down to 7.
        this.spacing = spacing / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getPaddingLeft() != spacing) {
            parent.setPadding(spacing, spacing, spacing, spacing);
            parent.setClipToPadding(false);
        }

        outRect.top = spacing;
        outRect.bottom = spacing;
        outRect.left = spacing;
        outRect.right = spacing;
    }
}
