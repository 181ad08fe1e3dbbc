/*
 * Merges a fresh booking list into the booking that EventBookingSummaryFragment shows. For the
 * booking whose order id equals eventInfo's, each ticket with a matching id has its verified flag
 * copied onto eventInfo's ticket, and then ticketAdapter is told to redraw. Errors are only
 * logged.
 */
package app.events.booking;

import app.model.booking.Booking;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class EventsUpcomingBookingCallback extends DisposableSingleObserver {
    public final EventBookingSummaryFragment fragment;

    @Override
    public void onError(Throwable th) {
        FirebaseAnalyticsLogger.logEvent("EventsGetUpcomingBookingFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsGetUpcomingBookingFailed", "Action");
    }

    @Override
    public void onSuccess(Object obj) {
        List<Booking> list = (List) obj;
        // A null list skips the merge and the redraw, but the success event is still logged.
        if (list != null) {
            // copy the verified state of matching tickets into the shown booking
            for (int i = 0; i < list.size(); i++) {
                // Example: eventInfo is order 7 with tickets 11 and 12, and the server's order 7
                // marks ticket 12 as verified; only ticket 12 changes, and ids present on just one
                // side are left as they are.
                if (list.get(i).getOrderId() == this.fragment.eventInfo.getOrderId()) {
                    for (int i2 = 0; i2 < list.get(i).getTickets().size(); i2++) {
                        for (int i3 = 0; i3 < this.fragment.eventInfo.getTickets().size(); i3++) {
                            if (this.fragment.eventInfo.getTickets().get(i3).getId() == list.get(i).getTickets().get(i2).getId()) {
                                this.fragment.eventInfo.getTickets().get(i3).setVerified(list.get(i).getTickets().get(i2).isVerified());
                            }
                        }
                    }
                }
            }
            this.fragment.ticketAdapter.notifyDataSetChanged();
        }
        FirebaseAnalyticsLogger.logEvent("EventsGetUpcomingBooking", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsGetUpcomingBooking", "Action");
    }

    public EventsUpcomingBookingCallback(EventBookingSummaryFragment eventBookingSummaryFragment) {
        this.fragment = eventBookingSummaryFragment;
    }
}
