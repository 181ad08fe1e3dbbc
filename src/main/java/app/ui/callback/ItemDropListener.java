package app.ui.callback;

import android.view.View;

import app.model.booking.Booking;

/** A booking row was clicked. */
public interface ItemDropListener {

    void onItemDrop(View view, int position, Booking booking);
}
