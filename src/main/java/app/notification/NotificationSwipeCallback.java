package app.notification;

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

import b.v.StringResolver;

/**
 * Swipe handler for notification rows. Dragging is disabled because onMove always returns false.
 */
public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final NotificationListFragment fragment;

    public NotificationSwipeCallback(NotificationListFragment fragment, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.fragment = fragment;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is captured at swipe time and the confirm dialog later uses this index, so
        // the list must not shift before the dialog answers.
        int position = viewHolder.getAdapterPosition();
        // Direction 4 asks for confirmation first; any other direction marks the item as read.
        if (direction == 4) {
            // 4 is ItemTouchHelper.LEFT.
            AppUtils.showConfirmDialog(StringResolver.resolve(7777, this.fragment.activity), this.fragment.activity, new SelectNotificationCallback(this.fragment, position));
        } else {
            NotificationListFragment.markItemRead(this.fragment, position);
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is ItemTouchHelper.ACTION_STATE_SWIPE, so the band and icon are drawn only while the
        // row is being swiped.
        if (actionState == 1) {
            View itemView = viewHolder.itemView;
            // The icon inset is a third of the row height. A 150 px row gives a 50 px margin and a
            // 50×50 px icon, vertically centred.
            float iconMargin = (float)(itemView.getBottom() - itemView.getTop()) / 3.0F;
            RectF background;
            Bitmap icon;
            // A positive dX is a right swipe, drawn as a band from the left edge to dX with the
            // tick icon. Otherwise the band spans right+dX to right and shows bin_.
            if (dX > 0.0F) {
                this.fragment.paint.setColor(Color.parseColor("#388E3C"));
                background = new RectF((float)itemView.getLeft(), (float)itemView.getTop(), dX, (float)itemView.getBottom());
                canvas.drawRect(background, this.fragment.paint);
                icon = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.tick);
                canvas.drawBitmap(icon, null, new RectF((float)itemView.getLeft() + iconMargin, (float)itemView.getTop() + iconMargin, (float)itemView.getLeft() + iconMargin * 2.0F, (float)itemView.getBottom() - iconMargin), this.fragment.paint);
            } else {
                this.fragment.paint.setColor(Color.parseColor("#D32F2F"));
                background = new RectF((float)itemView.getRight() + dX, (float)itemView.getTop(), (float)itemView.getRight(), (float)itemView.getBottom());
                canvas.drawRect(background, this.fragment.paint);
                icon = BitmapFactory.decodeResource(this.fragment.getResources(), R.drawable.bin_);
                canvas.drawBitmap(icon, null, new RectF((float)itemView.getRight() - iconMargin * 2.0F, (float)itemView.getTop() + iconMargin, (float)itemView.getRight() - iconMargin, (float)itemView.getBottom() - iconMargin), this.fragment.paint);
            }
        }

        // This is always called last so that the default translation of the row is applied over
        // the drawn band.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
