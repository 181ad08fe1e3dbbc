/*
 * Shows one booking passed in the "eventInfo" argument: order id and date, event name, time,
 * place, ticket count, total and a list of its tickets. When the "isShowQR" argument is true,
 * tapping an unverified ticket packs its data into a bundle and asks the host callback to open the
 * QR screen. Each onResume shows the loading dialog and requests event tickets through ApiClient
 * with EventsUpcomingBookingCallback. That callback reads eventInfo and ticketAdapter, both set in
 * onActivityCreated, to copy server verified flags and redraw the list.
 */
package app.events.booking;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import app.util.StringUtils;

import app.api.callback.ApiClient;
import app.data.event.ProductClass;
import app.data.event.TimeSlot;
import app.data.event.Venue;
import app.event.adapter.EventTicketListAdapter;
import app.model.booking.Booking;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.main.BaseFragment;

import java.util.List;

public class EventBookingSummaryFragment extends BaseFragment {
    public RecyclerView bookingInfoRecycler;
    public TextView eventDate;
    public String selectedDate;
    public TextView eventLocation;
    public TextView eventName;
    public TextView eventTime;
    public TextView eventTotalCount;
    public Booking eventInfo;
    public TextView orderDate;
    public TextView orderID;
    public EventTicketListAdapter ticketAdapter;
    public List<Venue> ticketList;
    public TextView totalAmount;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.event_booking_summary_fragment, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.bookingInfoRecycler = (RecyclerView) this.rootView.findViewById(R.id.bookingInfoRecyclerView);
        this.orderID = (TextView) this.rootView.findViewById(R.id.orderID);
        this.orderDate = (TextView) this.rootView.findViewById(R.id.orderDate);
        this.eventName = (TextView) this.rootView.findViewById(R.id.eventName);
        this.eventLocation = (TextView) this.rootView.findViewById(R.id.eventLocation);
        this.eventTime = (TextView) this.rootView.findViewById(R.id.eventTime);
        this.eventDate = (TextView) this.rootView.findViewById(R.id.eventDate);
        this.eventTotalCount = (TextView) this.rootView.findViewById(R.id.eventTotalCount);
        this.totalAmount = (TextView) this.rootView.findViewById(R.id.eventTotalAmount);
        ((TextView) this.rootView.findViewById(R.id.orderLabel)).setText(b0.a(378, this.activity));
        ((TextView) this.rootView.findViewById(R.id.eventDetailsLabel)).setText(b0.a(379, this.activity));
        ((TextView) this.rootView.findViewById(R.id.bookingDetailsLabel)).setText(b0.a(386, this.activity));
        Bundle arguments = getArguments();
        // Without an "eventInfo" argument, only the label texts above are set, and no adapter is
        // attached.
        if (arguments != null && arguments.containsKey("eventInfo")) {
            this.eventInfo = (Booking) getArguments().getParcelable("eventInfo");
            // For example, order id 1052 is shown as "Id: 1052".
            this.orderID.setText(StringUtils.newBuilder("Id: ").append(Integer.toString(this.eventInfo.getOrderId())).toString());
            this.orderDate.setText(b0.a(222, DateFormatter.formatDate(this.eventInfo.getBookingDate()), this.activity));
            // A null ticket list shows a count of "0" instead of calling size() on null.
            if (this.eventInfo.getTickets() != null) {
                this.eventTotalCount.setText(b0.a(380, Integer.toString(this.eventInfo.getTickets().size()), this.activity));
            } else {
                this.eventTotalCount.setText(b0.a(380, "0", this.activity));
            }
            // The order total is boxed to a Double, formatted through R.string.awg_positive, and
            // the result is passed to b0.a with key 381.
            String amount = this.activity.getResources().getString(R.string.awg_positive, Double.valueOf(this.eventInfo.getOrderTotal()));
            this.totalAmount.setText(b0.a(381, amount, this.activity));
            // Each pass overwrites ticketList and eventTime, so after the loop both hold the
            // values for the last key the keySet yields; with a single key, that key is the time
            // shown and its venues fill ticketList.
            for (String key : this.eventInfo.getEvent().getVenueSchedule().keySet()) {
                this.ticketList = (List) this.eventInfo.getEvent().getVenueSchedule().get(key);
                this.eventTime.setText(key);
            }
            this.eventName.setText(this.eventInfo.getEvent().getName());
            List<Venue> list = this.ticketList;
            // Location and date come only from the first venue; if ticketList is null or empty,
            // both views keep their layout text.
            if (list != null && list.size() > 0) {
                this.eventLocation.setText(this.ticketList.get(0).getName() + ", " + this.ticketList.get(0).getAddress());
                // With no fixtures, the date shows the literal "NP".
                if (this.ticketList.get(0).getFixtures() != null && this.ticketList.get(0).getFixtures().size() > 0) {
                    this.eventDate.setText(((TimeSlot) this.ticketList.get(0).getFixtures().get(0)).getTime());
                } else {
                    this.eventDate.setText("NP");
                }
            }
            this.bookingInfoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
            StringUtils.configureRecyclerView(this.bookingInfoRecycler);
            // Turned off so the list does not scroll on its own inside its parent.
            this.bookingInfoRecycler.setNestedScrollingEnabled(false);
            // showQR stays false unless the argument is present and holds true.
            boolean showQR = false;
            Bundle qrArguments = getArguments();
            if (qrArguments != null && qrArguments.containsKey("isShowQR")) {
                showQR = getArguments().getBoolean("isShowQR", false);
            }
            if (showQR) {
                // The listener below reads eventInfo.getTickets() again by position i, so its
                // positions must line up with this list given to the adapter.
                final List<ProductClass> tickets = this.eventInfo.getTickets();
                ItemClickListener clickListener = new ItemClickListener() {
                    public void onPageSelected(View view, int i) {
                        // Taps on verified tickets do nothing; only unverified ones open the QR
                        // screen.
                        if (!((ProductClass) eventInfo.getTickets().get(i)).isVerified()) {
                            int orderId = eventInfo.getOrderId();
                            int id = ((ProductClass) eventInfo.getTickets().get(i)).getId();
                            double price = ((ProductClass) eventInfo.getTickets().get(i)).getPrice();
                            String className = ((ProductClass) eventInfo.getTickets().get(i)).getClassName();
                            String eventTitle = eventInfo.getEvent().getName();
                            // Time and location are taken from ticketList before the loop below
                            // reassigns it, always at index 0, so ticketList must be non-empty
                            // here.
                            String time = (ticketList.get(0).getFixtures() != null && ticketList.get(0).getFixtures().size() > 0) ? ((TimeSlot) ticketList.get(0).getFixtures().get(0)).getTime() : "NP";
                            String venueLocation = ticketList.get(0).getName() + ", " + ticketList.get(0).getAddress();
                            // Leaves selectedDate at the last schedule key and ticketList at that
                            // key's venues; the "name" entry below reads this new ticketList.
                            for (String next : eventInfo.getEvent().getVenueSchedule().keySet()) {
                                ticketList = (List) eventInfo.getEvent().getVenueSchedule().get(next);
                                selectedDate = next;
                            }
                            // Bundle entries are read back by key, so these key strings, spelled
                            // as they are, must match whatever reads them.
                            Bundle bundle = new Bundle();
                            bundle.putInt("orderIDD", orderId);
                            bundle.putInt("ticketID", id);
                            bundle.putString("eventNmae", eventTitle);
                            bundle.putString("eventdate", selectedDate);
                            bundle.putString("eventtime", time);
                            bundle.putString("ticketingclass", className);
                            bundle.putString("venueLocation", venueLocation);
                            bundle.putDouble("amount", price);
                            bundle.putParcelable("ticketInfo", (Parcelable) eventInfo.getTickets().get(i));
                            // When ticketList is null or empty, "name" falls back to the value
                            // from b0.a with key 376.
                            bundle.putString("name", (ticketList == null || ticketList.size() <= 0) ? b0.a(376, activity) : ticketList.get(0).getName());
                            FirebaseAnalyticsLogger.logEvent("EventBookTicketQRCode", "Action");
                            CleverTapLogger.pushCleverTapEvent("EventBookTicketQRCode", "Action");
                            callback.onFragmentEvent(Screen.EVENT_BOOK_TICKET_QR_CODE, bundle);
                        }
                    }
                };
                this.ticketAdapter = new EventTicketListAdapter(tickets, clickListener);
                this.bookingInfoRecycler.setAdapter(this.ticketAdapter);
                // The return skips the plain adapter below, so ticketAdapter is assigned only in
                // the QR case.
                return;
            }
            // Without QR, the adapter gets no click listener and is not stored in ticketAdapter.
            this.bookingInfoRecycler.setAdapter(new EventTicketListAdapter(this.eventInfo.getTickets(), null));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.callback.onFragmentEvent(Screen.EVENTS_FIXTUR_TICKETS, b0.a(376, this.activity));
        this.callback.onFragmentEvent(Screen.EVENT_VISIBLE_CART_ICON);
        this.callback.onFragmentEvent(Screen.EVENT_HIDE_HISTORY_ICON);
        // Each resume requests the tickets again, so verified flags are refreshed whenever the
        // screen comes back.
        AppUtils.showLoadingDialog(this.activity);
        ApiClient.getEventTickets(this.callback.getApiService(), PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new EventsUpcomingBookingCallback(this));
    }
}
