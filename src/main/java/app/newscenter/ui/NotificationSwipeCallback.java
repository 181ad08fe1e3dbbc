/*
 * Handles swipe gestures on NewsCentreFragment's list. A left swipe asks for confirmation and
 * deletes that single item through the fragment's selection; any other direction marks it read.
 * While a row is being swiped, a coloured band with an icon is painted behind it. It uses the
 * fragment's viewModel, adapter, selectedIds and shared paint.
 */
package app.newscenter.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.navigation.AppUtils;
import app.resources.StringResolver;
import app.ui.callback.VisibilityListener;

/**
 * Swipe on a news row (the news centre's twin of app.notification.NotificationSwipeCallback): a swipe to the left
 * asks whether to delete the item, a swipe to the right marks it read.
 */
public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final NewsCentreFragment fragment;

    public NotificationSwipeCallback(NewsCentreFragment fragment, int dragDirs, int swipeDirs) {
        // dragDirs and swipeDirs decide which gestures reach this callback.
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means rows are never reordered by dragging.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Captured now and used later in the dialog callbacks, so the list must not change while
        // the dialog is open.
        final int position = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.LEFT) {
            AppUtils.showConfirmDialog(StringResolver.getString(700067, fragment.activity), fragment.activity, new VisibilityListener() {
                @Override
                public void onShow() {
                    // Replaces the whole selection with the swiped item's id, so deleteItems acts
                    // on that item alone.
                    fragment.selectedIds.clear();
                    fragment.selectedIds.add(fragment.viewModel.categories.get(position).getId());
                    fragment.deleteItems(position);
                }

                @Override
                public void onHide() {
                    // Rebinding the row brings it back into place after the swipe moved it aside.
                    fragment.adapter.notifyItemChanged(position);
                }
            });
        } else {
            // Any direction other than LEFT lands here.
            fragment.markItemRead(position);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // A 150 px row gives a margin of 50, so the icon is drawn 50 px wide and 50 px tall,
            // one margin in from the edge.
            float iconMargin = (float) (itemView.getBottom() - itemView.getTop()) / 3.0F;
            Bitmap icon;
            // A positive dX is a right swipe: a green band from the left edge to dX with the tick
            // icon.
            if (dX > 0.0F) {
                fragment.paint.setColor(Color.parseColor("#388E3C"));
                canvas.drawRect(new RectF(itemView.getLeft(), itemView.getTop(), dX, itemView.getBottom()), fragment.paint);
                icon = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.tick);
                canvas.drawBitmap(icon, null, new RectF(itemView.getLeft() + iconMargin, itemView.getTop() + iconMargin, itemView.getLeft() + iconMargin * 2.0F, itemView.getBottom() - iconMargin), fragment.paint);
            } else {
                // Otherwise the band is red, spans -dX back from the right edge, and carries the
                // bin icon one margin inside that edge.
                fragment.paint.setColor(Color.parseColor("#D32F2F"));
                canvas.drawRect(new RectF(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom()), fragment.paint);
                icon = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.bin_);
                canvas.drawBitmap(icon, null, new RectF(itemView.getRight() - iconMargin * 2.0F, itemView.getTop() + iconMargin, itemView.getRight() - iconMargin, itemView.getBottom() - iconMargin), fragment.paint);
            }
        }
        // Still called in every state, so the row itself moves with the finger and non-swipe
        // states draw as usual.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
