package app.event.adapter;

import android.view.View;

import app.events.ui.FixtureTicketsFragment;
import app.model.booking.Event;
import app.ui.callback.ItemListListener;
import app.ui.callback.ScrollStateMarker;

import java.util.List;

/**
 * Forwards clicks on a time slot to the fixture tickets fragment.
 */
public class TimeSlotClickListener implements ItemListListener {
        /**
         * The owner.
         */
        public final EventSlotAdapter owner;

        /**
         * The position of the slot row.
         */
        public final int slotIndex;

        /**
         * Constructor.
         * @param owner the owner.
         * @param slotIndex the slot index.
         */
        public TimeSlotClickListener(final EventSlotAdapter owner,
                                     final int slotIndex) {

                // The slot index is fixed when the row is bound, and every time tap in that row
                // reports it.
                this.owner = owner;
                this.slotIndex = slotIndex;
        }

        /**
         * The owner's slot listener must be a FixtureTicketsFragment, or this cast throws
         * ClassCastException. For example, row 2 and time 0 open the tickets for the third venue's
         * first time.
         */
        @Override
        public void onItemClick(final View v, final int position) {
                // forward the slot row and the selected time to the slot listener.
                final ScrollStateMarker marker =
                        this.owner.slotListener;
                ((FixtureTicketsFragment) marker)
                        .openTicketPage(this.slotIndex, position);
        }

        /**
         * Added-item callbacks are ignored.
         */
        @Override
        public void onItemsAdded(final View v, final int position,
                                 final List<Event> events) { }

        @Override
        public void onItemsAddedAt(final View v, final int position,
                                   final List<Event> events, final int positionAt) {
        }

        /**
         * Behaves exactly like onItemClick, using the same slot index and the given position.
         */
        @Override
        public void onItemsRemoved(final View v, final int position,
                                      final List<Event> events) {
                // forward the slot row and the selected time to the slot listener.
                final ScrollStateMarker marker =
                        this.owner.slotListener;
                ((FixtureTicketsFragment) marker)
                        .openTicketPage(this.slotIndex, position);
        }
}
