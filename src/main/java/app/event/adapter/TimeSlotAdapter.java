/*
 * Shows each time slot's time text as a row and reports taps on a row to an ItemListListener with
 * that row's adapter position. Every holder keeps the listener given to this adapter's constructor
 * and handles clicks on its whole row.
 */
package app.event.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import app.data.event.TimeSlot;
import app.ui.callback.ItemListListener;

import java.util.List;

/**
 * An adaptor for the event time slots.
 *
 */
public class TimeSlotAdapter extends RecyclerView.Adapter {

    /**
     * The list of slots slots.
     */
    public List<TimeSlot> timeSlots;

    /**
     * The slot listener.
     */
    public ItemListListener slotListener;


    /**
     * Constructor.
     * @param timeSlots the list of time slots.
     * @param slotListener the slot listener.
     */
    public TimeSlotAdapter(final List<TimeSlot> timeSlots,
                           final ItemListListener slotListener) {
       this.timeSlots = timeSlots;
       this.slotListener = slotListener;
    }

    /**
     * Time slot view holder.
     */
    public static class TimeSlotViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The time slot text.
        */
        public TextView timeText;

       /**
        * The slot listener.
        */
        public ItemListListener slotListener;
        /**
         * Constructor.
         * @param itemView view.
         * @param slotListener the slot listener.
         */
        public TimeSlotViewHolder(final View itemView, final ItemListListener slotListener) {
            super(itemView);
            this.slotListener = slotListener;
            // The whole row is the click target, so a tap anywhere inside it reaches onClick.
            itemView.setOnClickListener(this);
            this.timeText = (TextView) itemView
                    .findViewById(R.id.eventTime);

        }

        @Override
        public void onClick(View view) {
            // Every tap falls to default: first the listener is told, then the text recolors.
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a row is being
            // removed or relaid, and that value is passed on unchanged.
            switch (view.getId()) {
                default: {
                    this.slotListener.onItemClick(view, this.getAdapterPosition());
                    // -1 as an ARGB color int has every bit set, which is opaque white.
                    this.timeText.setTextColor(-1);
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                      final int viewType) {
       final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        parent.getContext();
        final View rootView =
            inflater.inflate(R.layout.events_time_slot_adapter_row,
		        parent, false);
        // Each holder receives the one listener given to the adapter's constructor.
        return new TimeSlotViewHolder(rootView, this.slotListener);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TimeSlotViewHolder viewHolder = (TimeSlotViewHolder) holder;
        // Binding sets only the time string; timeSlots must not be null, since getItemCount reads
        // its size.
        viewHolder.timeText.setText(timeSlots.get(position).getTime());

    }

    @Override
    public int getItemCount() {
        return timeSlots.size();
    }

}
