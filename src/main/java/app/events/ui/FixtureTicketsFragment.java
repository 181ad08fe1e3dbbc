/*
 * Shows one venue key's list of venues in a RecyclerView and opens the ticket screen for a chosen
 * fixture. The Event and key come from the arguments BookingSummaryFragment sets for each tab.
 * onResume rebuilds the list and adapter from those arguments every time, handing this fragment to
 * the adapter. openTicketPage reads the venues that onResume stored, so it depends on onResume
 * having run first.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.event.adapter.EventSlotAdapter;
import app.model.booking.Event;
import app.data.event.Venue;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ScrollStateMarker;
import app.ui.main.BaseFragment;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import aw.setar.pay.R;

import java.util.List;

public class FixtureTicketsFragment extends BaseFragment implements ScrollStateMarker {

    public EventSlotAdapter fixturesAdapter;
    public View errorLayout;
    /**
     * Set in onResume from the arguments, then indexed by position in openTicketPage.
     */
    public List<Venue> venues;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MenuVariantData eventsViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(MenuVariantData.class);
        initViews();
        errorLayout = findView(R.id.errorLayout);

        // The pull-to-refresh control is enabled, but onRefresh only stops the spinner.
        setPullToRefreshVisible(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupLinearList();
        Bundle bundle = getArguments();
        Event eventList = bundle.getParcelable("value");
        // Requires both the "value" and "key" arguments, since the venue list is found by looking
        // up the key in the event's venue map.
        venues = eventList.getVenues().get(bundle.getString("key"));

        fixturesAdapter = new EventSlotAdapter(venues, this);
        recyclerView.setAdapter(fixturesAdapter);
        recyclerView.setBackgroundResource(R.color.lightGry_F9);
        recyclerView.setVisibility(View.VISIBLE);
        swipeRefresh.setVisibility(View.VISIBLE);
        pullToRefreshView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(int visibleItemCount) {
        // Refresh only clears the indicator; the data still comes from the arguments and is not
        // reloaded.
        swipeRefresh.setRefreshing(false);
    }

    public void openTicketPage(int venuPosition, int fixtureId) {
        Bundle params = new Bundle();
        // Both arguments are list positions: venuPosition 1 with fixtureId 0 selects the first
        // fixture of the second venue.
        params.putParcelable("fixtures", venues.get(venuPosition).getFixtures().get(fixtureId));
        params.putParcelable("venues", venues.get(venuPosition));
        params.putParcelable("eventInfo", getArguments().getParcelable("eventInfo"));
        // Falls back to an empty string when no key was passed.
        params.putString("key", getArguments().getString("key", ""));
        FirebaseAnalyticsLogger.logEvent("EventsFixtureTickets", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsFixtureTickets", "Action");
        callback.bindViewWithState(Screen.EVENTS_FIXTUR_TICKETS, params);
    }
}
