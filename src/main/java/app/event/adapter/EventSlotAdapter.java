/*
 * Lists venues, each row showing the venue's name and address above a nested four-column grid of
 * its fixtures' times. Every bind builds a fresh TimeSlotAdapter for that venue, with a
 * TimeSlotClickListener that holds this adapter and the row position. A tap on a time therefore
 * reaches the slot listener with both the venue row and the time index. Binds use the context
 * saved when a row is created to build the grid layout manager and the label text.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.event.Venue;
import app.ui.callback.ScrollStateMarker;

import b.v.b0;

import java.util.List;

/**
 * An adaptor for the event slot book information.
 *
 */
public class EventSlotAdapter extends RecyclerView.Adapter {

    /**
     * The list of slots slots.
     */
    public List<Venue> slots;

    /**
     * The slot listener.
     */
    public ScrollStateMarker slotListener;

    /**
     * The context.
     */
    public Context context;

    /**
     * Constructor.
     * @param slots the list of slots.
     * @param  slotListener the slot listener.
     */
    public EventSlotAdapter(final List<Venue> slots,
                            final ScrollStateMarker slotListener) {
       this.slots = slots;
       this.slotListener = slotListener;
    }

    /**
     * Event slot view holder.
     */
    public static class EventSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Recycler view to list the timings of the event.
         */
        public RecyclerView timingsList;

        /**
         * Time slot label.
         */
        public TextView timeLabel;

        /**
         * Title text.
         */
        public TextView titleText;

        /**
         * Location text.
         */
        public TextView locationText;

        /**
         * Constructor.
         * @param itemView view.
         * @param scrollListener scrollListener
         */
        public EventSlotViewHolder(final View itemView,
                                   final ScrollStateMarker scrollListener) {
            super(itemView);

            this.timingsList = (RecyclerView) itemView
                    .findViewById(R.id.eventSlotTimings);
            this.timeLabel = (TextView) itemView
                    .findViewById(R.id.timeSlotLabel);
            this.titleText = (TextView) itemView
                    .findViewById(R.id.title);
            this.locationText = (TextView) itemView
                    .findViewById(R.id.location);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                default: {
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
       final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
       // Saved for onBindViewHolder, which needs it for the layout manager and the label; binds
       // only run on holders created here, so it is set first.
       this.context = parent.getContext();
       final View rootView =
            inflater.inflate(R.layout.event_slot_book_info_row,
		        parent, false);
        return new EventSlotViewHolder(rootView, this.slotListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EventSlotViewHolder viewHolder = (EventSlotViewHolder) holder;
        viewHolder.titleText.setText(slots.get(position).getName());
        viewHolder.locationText.setText(slots.get(position).getAddress());

       // lay the time slots out in a grid of four columns
        GridLayoutManager lm = new GridLayoutManager(this.context, 4);
        // A new manager is attached on each bind, replacing the recycled row's one, because a
        // LayoutManager cannot be attached to two RecyclerViews at once.
        viewHolder.timingsList.setLayoutManager(lm);
        viewHolder.timingsList.setItemAnimator(new DefaultItemAnimator());

       // disable nested scrolling
        viewHolder.timingsList.setNestedScrollingEnabled(false);

       // Replaces any adapter a recycled row still had. The listener fixes this bind's position as
       // slotIndex, so tapping time 1 in venue row 2 calls openTicketPage(2, 1). The slot listener
       // must be a FixtureTicketsFragment, or the cast in TimeSlotClickListener throws.
       final TimeSlotAdapter timeSlotAdapter =
               new TimeSlotAdapter(this.slots.get(position).getFixtures(),
                               new TimeSlotClickListener(this,
                                       position));
       viewHolder.timingsList.setAdapter(timeSlotAdapter);
       // Set after the grid; the text comes from b0.a with the saved context.
       viewHolder.timeLabel.setText(b0.a(390, this.context));

    }

    @Override
    public int getItemCount() {
        return this.slots.size();
    }
}
