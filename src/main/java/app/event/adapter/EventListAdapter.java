/*
 * Shows the list of events as RecyclerView rows with an image, a name, a date or date range, and
 * two buttons that report clicks to an ItemListListener. The list lives in a static field, so
 * every instance and every view holder share it, and the constructor and filter replace it for all
 * of them. When the first event is marked selected, rows whose category is not checked are
 * collapsed; otherwise every row is shown. filter narrows the list by event name and triggers a
 * full redraw.
 */
package app.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import localization.LocalizedStrings;

import app.model.booking.Event;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.ui.callback.ItemListListener;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter {
    /**
     * Static nested class, so it reaches the list only through the adapter's static events field.
     */
    public static class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView name, date;
        public Button viewDetailsButton, bookNowButton;
        public ImageView image;
        public ConstraintLayout container;

       public ItemListListener listener;

        public EventViewHolder(@NonNull View itemView, ItemListListener listener) {
            super(itemView);

            this.listener = listener;

            container = itemView.findViewById(R.id.layout_constraint);
            viewDetailsButton = itemView.findViewById(R.id.eventsViewDetails);
            bookNowButton = itemView.findViewById(R.id.eventsBookNow);
            bookNowButton.setOnClickListener(this);
            viewDetailsButton.setOnClickListener(this);

            image = itemView.findViewById(R.id.eventsImageView);
            name = itemView.findViewById(R.id.eventsName);
            date = itemView.findViewById(R.id.eventsDate);

        }

        @Override
        public void onClick(View view) {
            // The button id picks the callback: view details goes to onItemsAdded and book now to
            // onItemsRemoved, each with the position and the whole current list so the listener
            // can look up the event.
            switch (view.getId()) {
                case R.id.eventsViewDetails:
                    listener.onItemsAdded(view, getAdapterPosition(), events);
                    break;
                case R.id.eventsBookNow:
                    listener.onItemsRemoved(view, getAdapterPosition(), events);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Static, so assigning it through this in the constructor, or in filter, changes the list seen
     * by every EventListAdapter and every EventViewHolder.
     */
    public static List<Event> events;

    public ItemListListener listener;

    public Context context;

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventViewHolder viewHolder = (EventViewHolder) holder;

        // The first event's selected flag acts as a switch for category filtering across the whole
        // list; when it is off, the else branch shows every row.
        if (events.get(0).isSelected()) {
            if (events.get(position).getCategory().isChecked()) {
                viewHolder.container.setVisibility(View.VISIBLE);

                viewHolder.bookNowButton.setText(LocalizedStrings.getString(372, context));
                viewHolder.viewDetailsButton.setText(LocalizedStrings.getString(373, context));

                AppUtils.loadImageResized(context, viewHolder.image, events.get(position).getImage(), R.drawable.promo_sliders);

                viewHolder.name.setText(events.get(position).getEventName());

                // When start and end differ, the date is shown as a localized range built from
                // both formatted values; otherwise only the start is formatted.
                if (events.get(position).getFrom() != events.get(position).getTo()) {
                    viewHolder.date.setText(LocalizedStrings.getString(402,
                            DateFormatter.format(events.get(position).getFrom()),
                            DateFormatter.format(events.get(position).getTo()), context));
                }
                else viewHolder.date.setText(DateFormatter.format(events.get(position).getFrom()));
            }
            else {
                // Hidden rows keep their slot in the adapter and still count in getItemCount; only
                // their container is collapsed.
                viewHolder.container.setVisibility(View.GONE);
            }
        }

        else {
            // Visibility is reset here because a recycled holder may have been collapsed while
            // bound to an unchecked row.
            viewHolder.container.setVisibility(View.VISIBLE);



            viewHolder.bookNowButton.setText(LocalizedStrings.getString(372, context));
            viewHolder.viewDetailsButton.setText(LocalizedStrings.getString(373, context));

            AppUtils.loadImageResized(context, viewHolder.image, events.get(position).getImage(), R.drawable.promo_sliders);

            viewHolder.name.setText(events.get(position).getEventName());

            if (events.get(position).getFrom() != events.get(position).getTo()) {
                viewHolder.date.setText(LocalizedStrings.getString(402,
                        DateFormatter.format(events.get(position).getFrom()),
                        DateFormatter.format(events.get(position).getTo()), context));
            }
            else viewHolder.date.setText(DateFormatter.format(events.get(position).getFrom()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Stored for onBindViewHolder, which uses it for labels and image loading; holders are
        // created before they are bound, so it is set by then.
        context = parent.getContext();
        View convertView = layoutInflater.inflate(R.layout.event_list_row, parent, false);
        return new EventViewHolder(convertView, listener);
    }

    public EventListAdapter(List<Event> events, ItemListListener listener) {
        this.events = events;
        this.listener = listener;
    }

    /**
     * Keeps events whose name contains the query, ignoring case; for example the query Jazz keeps
     * an event named Late jazz night. A blank or whitespace-only query puts back the source list
     * itself.
     */
    public void filter(String charText, List<Event> eventersList) {
        events = new ArrayList<>();
        if (charText != null) {
            if (charText.trim().length() > 0) {
                try {
                    for (Event event : eventersList) {
                        if (event.getEventName().toLowerCase().contains(charText.toLowerCase())) {
                            events.add(event);
                        }
                    }
                } catch (ConcurrentModificationException e) {
                    // fall back to the unfiltered list
                    events = eventersList;
                }
            } else {
                events = eventersList;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
