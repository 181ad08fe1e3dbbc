/*
 * Receives the ticket classes for an event fixture and shows them in the owning
 * EventFixtureTicketsFragment. On success the list replaces the fragment's viewModel.addOns, cart
 * quantities are synced, and a vertical recycler gets a new EventFixtureParentAdapter over that
 * same list. On error it only logs failure analytics and leaves the screen as it was.
 */
package app.events.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.base.CleverTapLogger;
import app.event.adapter.EventFixtureParentAdapter;
import app.model.booking.TicketClass;
import app.support.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class EventTicketsCallback extends DisposableSingleObserver<List<TicketClass>> {
    public final EventFixtureTicketsFragment fragment;

    public EventTicketsCallback(EventFixtureTicketsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<TicketClass> data) {
        this.fragment.viewModel.addOns = data;
        // Runs after addOns is replaced and before the adapter is created, so the sync works on
        // the new list and the adapter shows its result.
        this.fragment.syncCartQuantities();
        LinearLayoutManager manager = new LinearLayoutManager(this.fragment.requireActivity(), LinearLayoutManager.VERTICAL, false);
        this.fragment.ticketRecycler.setLayoutManager(manager);
        StringUtils.applyRecyclerDefaults(this.fragment.ticketRecycler);
        this.fragment.ticketRecycler.setNestedScrollingEnabled(false);
        this.fragment.ticketAdapter = new EventFixtureParentAdapter(this.fragment.viewModel.addOns, this.fragment);
        this.fragment.ticketRecycler.setAdapter(this.fragment.ticketAdapter);
        FirebaseAnalyticsLogger.logEvent("EventsGetFixtureTickets","Action");
        CleverTapLogger.pushCleverTapEvent("EventsGetFixtureTickets","Action");
    }

    @Override
    public void onError(Throwable t) {
        FirebaseAnalyticsLogger.logEvent("EventsGetFixtureTicketsFailed","Action");
        CleverTapLogger.pushCleverTapEvent("EventsGetFixtureTicketsFailed","Action");
    }
}
