package app.ui.callback;

import android.view.View;

import app.model.booking.Event;

import java.util.List;

/** Clicks in the event lists (events, filters, time slots). */
public interface ItemListListener {

    void onItemClick(View view, int position);

    void onItemsAdded(View view, int position, List<Event> events);

    void onItemsAddedAt(View view, int position, List<Event> events, int categoryId);

    void onItemsRemoved(View view, int position, List<Event> events);
}
