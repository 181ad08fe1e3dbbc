/*
 * Shows a list of event bookings in a RecyclerView, one row per Booking, with the event image,
 * name and venue, date, fixture time and ticket count. The adapter holds the current list in
 * events. filter replaces that list with matches from a source list and redraws.
 * onCreateViewHolder inflates rows and captures the Context that onBindViewHolder later uses. Each
 * row's click hands the booking at its position to the ItemDropListener.
 */
package app.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import localization.LocalizedStrings;

import app.model.booking.Booking;
import app.navigation.AppUtils;
import app.ui.callback.ItemDropListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class EventBookingSummaryAdapter extends RecyclerView.Adapter {
    /**
     * Inner, not static, so onClick can read the enclosing adapter's current events list, which
     * filter may have replaced since the row was bound.
     */
    public class EventBookingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name, time, date, ticketCount, ticketCountLabel;
        public ImageView image;

        public ItemDropListener listener;

        public EventBookingViewHolder(@NonNull View itemView, ItemDropListener listener) {
            super(itemView);

            this.listener = listener;
            itemView.setOnClickListener(this);

            image = itemView.findViewById(R.id.eventsImageView);
            name = itemView.findViewById(R.id.eventName);
            time = itemView.findViewById(R.id.eventTime);
            date = itemView.findViewById(R.id.eventDate);
            ticketCount = itemView.findViewById(R.id.eventTicketCount);
            ticketCountLabel = itemView.findViewById(R.id.ticketCountLabel);

        }

        @Override
        public void onClick(View view) {
            // The booking is looked up again at click time by adapter position, so it comes from
            // the list shown now rather than the one at bind time.
            listener.onItemDrop(view, getAdapterPosition(), events.get(getAdapterPosition()));
        }
    }

    /**
     * Backing list for the rows; filter reassigns it, either to a new list of matches or to the
     * very source list passed in.
     */
    public List<Booking> events;

    public ItemDropListener clickListener;

    /**
     * Set in onCreateViewHolder from the parent; onBindViewHolder uses it for image loading and
     * localized text, relying on RecyclerView creating a holder before binding it.
     */
    public Context context;

    public EventBookingSummaryAdapter(List<Booking> events, ItemDropListener clickListener) {
        this.events = events;
        this.clickListener = clickListener;
    }

    /**
     * Matches case-insensitively on order id, event name, or the name or address of the first
     * venue under any date key; for example the query 12 keeps a booking with order id 1234. A
     * blank or whitespace-only query restores the source list as is.
     */
    public void filter(String charText, List<Booking> bookings) {
        events = new ArrayList<>();
        if (charText != null) {
            if (charText.trim().length() > 0) {
                try {
                    for (Booking booking : bookings) {
                        // The order id is turned into decimal text and checked for the lowercased
                        // query, so only digit queries can match it.
                        if (Integer.toString(booking.getOrderId()).contains(charText.toLowerCase()) || booking.getEvent().getName().toLowerCase().contains(charText.toLowerCase())) {
                            events.add(booking);
                        } else {

                            // Only reached when neither order id nor name matched; the first venue
                            // of each date entry is checked, skipping null or empty venue lists.
                            for (String key : booking.getEvent().getVenuesByDate().keySet()) {
                                if (booking.getEvent().getVenuesByDate().get(key) != null && booking.getEvent().getVenuesByDate().get(key).size() > 0) {
                                    if (booking.getEvent().getVenuesByDate().get(key).get(0).getName().toLowerCase().contains(charText.toLowerCase()) || booking.getEvent().getVenuesByDate().get(key).get(0).getAddress().toLowerCase().contains(charText.toLowerCase())) {
                                        events.add(booking);
                                    }
                                }
                            }

                        }
                    }

                } catch (ConcurrentModificationException e) {
                    // fall back to the unfiltered list
                    events = bookings;
                }
            } else {
                events = bookings;
            }
        }
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventBookingViewHolder viewHolder = (EventBookingViewHolder) holder;


        AppUtils.loadImageResized(context, viewHolder.image, events.get(position).getEvent().getImage(), R.drawable.ic_dashboard_menu);


        viewHolder.name.setText(events.get(position).getEvent().getName());

        // Each pass overwrites date, name and time, so with several date keys the row shows
        // whichever key the map yields last.
        if (events.get(position).getEvent().getVenuesByDate() != null) {
            for (String key : events.get(position).getEvent().getVenuesByDate().keySet()) {
                viewHolder.date.setText(key);

                if (events.get(position).getEvent().getVenuesByDate().get(key) != null && events.get(position).getEvent().getVenuesByDate().get(key).size() > 0) {
                    // With a venue present, the name line becomes the event name, a comma and the
                    // venue name, replacing the plain name set above.
                    viewHolder.name.setText(events.get(position).getEvent().getName() + ", " + events.get(position).getEvent().getVenuesByDate().get(key).get(0).getName());

                    if (events.get(position).getEvent().getVenuesByDate().get(key).get(0).getFixtures() != null && events.get(position).getEvent().getVenuesByDate().get(key).get(0).getFixtures().size() > 0)
                        viewHolder.time.setText(events.get(position).getEvent().getVenuesByDate().get(key).get(0).getFixtures().get(0).getTime());
                }
            }
        }

        // Shows the number of tickets in the booking, or 0 when it has no ticket list.
        if (events.get(position).getTickets() != null) {


            viewHolder.ticketCount.setText(Integer.toString(events.get(position).getTickets().size()));
        }
        else viewHolder.ticketCount.setText("0");

        viewHolder.ticketCountLabel.setText(LocalizedStrings.getString(377, context));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.event_booking_summary_row, parent, false);
        return new EventBookingViewHolder(convertView, clickListener);
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
