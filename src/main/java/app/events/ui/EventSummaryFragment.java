/*
 * Shows one event's summary (name, date, details, image) and a button that leads on to slot
 * booking. onCreateView inflates the layout into the shared rootView, and onActivityCreated then
 * looks up the views and sets their fixed labels. Each onResume sends screen commands to the host
 * callback and fills the views from the "eventInfo" argument. onClick forwards that same event to
 * the booking screen, so it relies on onResume having loaded it.
 */
package app.events.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.model.booking.Event;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.Screen;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import i18n.strings.StringResolver;

public class EventSummaryFragment extends BaseFragment implements View.OnClickListener  {

    public TextView titleView;
    public TextView eventDateView;
    public TextView eventDetailsView;
    public ImageView eventImageView;
    public Button bookNowButton;

    /**
     * Stays null until onResume finds "eventInfo" in the arguments; onClick reads it when booking.
     */
    public Event eventInfo;


    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        titleView = rootView.findViewById(R.id.title);
        eventDateView = rootView.findViewById(R.id.eventDate);
        eventDetailsView = rootView.findViewById(R.id.eventDetails);
        // Lets long details text scroll inside its own TextView instead of being cut off.
        eventDetailsView.setMovementMethod(new ScrollingMovementMethod());
        bookNowButton = rootView.findViewById(R.id.eventBookNow);
        eventImageView = rootView.findViewById(R.id.eventsImageView);
        // The fragment is its own listener; onClick tells buttons apart by view id.
        bookNowButton.setOnClickListener(this);

        TextView eventDetailLabel = rootView.findViewById(R.id.eventDetailsLabel);
        eventDetailLabel.setText(StringResolver.resolve(379, activity) + ":");
        bookNowButton.setText(StringResolver.resolve(372, activity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // These commands are sent again on every resume, not once, so they run each time the
        // fragment returns to the foreground.
        callback.navigate(Screen.EVENTS_FIXTUR_TICKETS, StringResolver.resolve(399, activity));
        callback.navigate(Screen.EVENT_VISIBLE_CART_ICON);
        callback.navigate(Screen.EVENT_VISIBLE_HISTORY_ICON);
        Bundle bundle = getArguments();
        // With no arguments or no "eventInfo" key, the views keep their layout defaults.
        if (bundle != null && bundle.containsKey("eventInfo")) {
            eventInfo = bundle.getParcelable("eventInfo");
            titleView.setText(eventInfo.getEventName());
            eventDetailsView.setText(eventInfo.getDetails());
            AppUtils.loadImageResized(getContext(), eventImageView, eventInfo.getImage(), R.drawable.promo_sliders);
            // When from equals to, only one formatted date is shown; otherwise both formatted
            // dates go into resolved string 402.
            long from = eventInfo.getFrom();
            long to = eventInfo.getTo();
            // Single-day events show one date, otherwise a from/to range
            if (from == to)
                eventDateView.setText(DateFormatter.format(eventInfo.getFrom()));
            else
                eventDateView.setText(StringResolver.resolve(402, DateFormatter.format(eventInfo.getFrom()), DateFormatter.format(eventInfo.getTo()), activity));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.event_summary_fragment, container, false);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.eventBookNow) {
            Bundle args = new Bundle();
            // The booking screen receives both the event id and the whole parcelled event.
            args.putInt("id", eventInfo.getId());
            args.putParcelable("eventInfo", eventInfo);
            // The same event name and category go to both analytics loggers before navigating.
            FirebaseAnalyticsLogger.logEvent("EventsBookNow", "Action");
            CleverTapLogger.pushCleverTapEvent("EventsBookNow", "Action");
            callback.navigate(Screen.EVENTS_SLOTS_BOOKING, args);
        }
    }
}
