/*
 * Shows the list of events, fetching it once into an activity-scoped MenuVariantData and
 * afterwards re-sorting or redrawing from that cache. onActivityCreated looks up the views, calls
 * loadEvents and starts the cart request answered by CartViewListener. loadEvents either fetches
 * the list, requests it again sorted by the selectedVenue code that SortBottomSheet writes on the
 * first event, or rebinds the cached list through updateEventsView. Search text goes to
 * SearchQueryListener2, which filters the adapter built here. Item callbacks record the chosen
 * event and navigate through callback, and a failed fetch or sort swaps the list for errorLayout
 * with a retry that calls loadEvents again.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import aw.setar.pay.R;

import common.util.StringResolver;

import app.api.callback.ApiRequests;
import app.event.adapter.EventListAdapter;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import app.model.booking.Event;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemListListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

import core.async.callback.CallbackObserver;

import java.util.List;

/**********************************************************************
 * This fragment displays a list of all the available events
 *********************************************************************/

public class EventsListFragment extends BaseFragment implements ItemListListener, View.OnClickListener {

    /**
     * Obtained per activity, so SortBottomSheet reads the same instance when it runs in the same
     * activity. getVariants holds the cached events, with null meaning not fetched yet. menu holds
     * the cart summary, and selectedVariant and label hold the last event opened for its summary.
     */
    public MenuVariantData viewModel;
    /**
     * Shown for failures and empty replies, and by onActivityCreated and onStart while no list or
     * opened event exists. updateEventsView and sortEvents hide it again.
     */
    public View errorLayout;
    public View eventSearchLayout;
    public TextView errorTitle;

    /**
     * sortText is hidden together with the search view whenever the list comes back empty or
     * missing, while filterText stays visible in every shown path.
     */
    public TextView sortText;
    public TextView filterText;

    /**
     * Built anew by every updateEventsView and null until the first list is shown, which
     * SearchQueryListener2 checks before filtering.
     */
    public EventListAdapter adapter;
    public SearchView searchView;

    public EventsListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
        return rootView;
    }


    /**********************************************************************
     * Show the passed arguments as a toast when they carry a value, or
     * the error image when there are no arguments
     *********************************************************************/
    public void showErrorState() {

        // Runs from both onActivityCreated and onStart, so with a "value" argument the toast
        // appears on every start. Arguments without that key do nothing, and only a fragment with
        // no arguments at all reveals errorImage inside errorLayout. errorLayout must already be
        // looked up, which onActivityCreated does before it calls this.
        if (getArguments() != null) {
            if (getArguments().containsKey("value")) {
                Toast.makeText(getContext(), getArguments().toString(), Toast.LENGTH_LONG).show();
            }
        } else {
            ImageView imageView = errorLayout.findViewById(R.id.errorImage);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The order matters: the view model comes first, then initViews and the view lookups, because
     * loadEvents and showErrorState read viewModel, errorLayout, errorTitle, eventSearchLayout,
     * sortText and searchView and would hit nulls if called earlier.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the cached events outlive this fragment's views and a return
        // to the screen redraws or re-sorts instead of fetching again.
        viewModel = ViewModelProviders.of(activity).get(MenuVariantData.class);
        initViews();
        errorLayout = findView(R.id.errorLayout);
        errorTitle = errorLayout.findViewById(R.id.errorTitle);
        eventSearchLayout = findView(R.id.eventsearch);
        searchView = (SearchView) findView(R.id.serachEditTextButton);
        filterText = (TextView) findView(R.id.textfilter);
        sortText = (TextView) findView(R.id.textsort);
        findView(R.id.bottomLayout_sort);
        searchView.setQueryHint(StringResolver.resolve(154, activity));
        setPullToRefreshVisible(true);
        searchView.setFocusable(true);
        sortText.setText(StringResolver.resolve(6925, activity));
        filterText.setText(StringResolver.resolve(2284, activity));

        filterText.setOnClickListener(this);
        sortText.setOnClickListener(this);
        // With a cached list this sends no plain fetch. The check below therefore fires only while
        // nothing has been stored yet, which includes the time the first request is still pending;
        // its successful reply hides errorLayout again through updateEventsView.
        loadEvents();
        if (viewModel.getVariants() == null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        /**********************************************************************
         * Get ticket details from the server
         *********************************************************************/
        AppUtils.showLoadingDialog(activity);
        // The cart request runs on every onActivityCreated, whatever the list state.
        // CartViewListener stores the summary in viewModel.menu and sets the badge count.
        ApiRequests.getEventTicketDetails(callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new CartViewListener(this));
        showErrorState();
        // Each keystroke filters the current adapter. Before the first updateEventsView the
        // adapter is null and the text is ignored.
        searchView.setOnQueryTextListener(new SearchQueryListener2(this));
    }


    /**
     * Runs on every start, after onActivityCreated the first time. While selectedVariant is null,
     * errorLayout is made visible; within this code only onItemsAdded sets selectedVariant.
     */
    @Override
    public void onStart() {

        super.onStart();
        callback.bindViewWithTag(Screen.EVENTS_SLOTS_BOOKING, StringResolver.resolve(370, activity));
        callback.bindView(Screen.EVENT_VISIBLE_CART_ICON);
        callback.bindView(Screen.EVENT_VISIBLE_HISTORY_ICON);
        showErrorState();
        if (viewModel.selectedVariant == null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses one of three paths from the cached state: no list means a fresh fetch, a list whose
     * first event carries a sort code means a sorted request through sortEvents, and a list
     * without a code is simply redrawn. It is also the retry action of every error view here and
     * the pull-to-refresh handler, so with a cached list and no sort code a refresh never reaches
     * the server.
     */
    public void loadEvents() {

        if (viewModel.getVariants() == null) {
            AppUtils.showLoadingDialog(activity);
            /**********************************************************************
             * Request the events list from the server
             *********************************************************************/
            ApiRequests.getEventsList(callback.getRenderer(),
                    PreferenceStore.getInstance(activity).getAuthorization(),
                    CryptoHelper.getInstance(activity),
                    new CallbackObserver<List<Event>>() {

                        /**********************************************************************
                         * If the events list request fails, hide the list and show
                         * the error layout
                         *********************************************************************/
                        @Override
                        public void onError(Throwable e) {
                            // Logged before the isAdded check, so the failure is recorded even
                            // when the fragment is detached and its views are left alone.
                            FirebaseAnalyticsLogger.logEvent("EventsListFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("EventsListFailed", "Action");

                            // isAdded guards every view access because the reply can arrive after
                            // the fragment has left its activity, when getContext returns null.
                            if (isAdded()) {
                                // The list, swipe container and pull-to-refresh placeholder are
                                // hidden so that only errorLayout remains on screen.
                                getRefreshLayout(EventsListFragment.this).setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTitle.setText(StringResolver.resolve(33, getContext()));
                                eventSearchLayout.setVisibility(View.GONE);
                                // The listener handed to handleError maps each callback to one
                                // outcome. Six of them show the server-error view with a retry
                                // into loadEvents, onResume shows the no-internet variant, and
                                // onPause moves to the invalid-access-token screen.
                                ApiRequests.handleError(e, activity, new LifecycleListener() {
                                    @Override
                                    public void onStartWithState(Bundle state) {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onResumeWithState(Bundle state) {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onPauseWithState(Bundle state) {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onSaveState(Bundle state) {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onRestoreState(Bundle state) {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onStart() {

                                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onResume() {
                                        StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, (view) -> loadEvents());
                                    }

                                    @Override
                                    public void onPause() {

                                        EventsListFragment.this.getNavigator(EventsListFragment.this)
                                                .bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                    }

                                });
                                ApiRequests.disposables.clear();
                            }
                        }

                        @Override
                        public void onResult(List<Event> result) {

                            if (isAdded()) {
                                if (result != null) {
                                    /**********************************************************************
                                     * Store the received events in the view model
                                     *********************************************************************/
                                    viewModel.setVariants(result);

                                    // An empty reply is stored too, so the next loadEvents sees a
                                    // non-null list and does not fetch. With no first event to
                                    // read a sort code from, that later call falls through both of
                                    // its branches and leaves the views unchanged.
                                    if (viewModel.getVariants().size() > 0) {
                                        eventSearchLayout.setVisibility(View.VISIBLE);
                                        // refreshEvents only calls updateEventsView, which builds
                                        // a new adapter over the list just stored.
                                        refreshEvents(EventsListFragment.this);
                                        FirebaseAnalyticsLogger.logEvent("EventsList", "Action");
                                        CleverTapLogger.pushCleverTapEvent("EventsList", "Action");
                                    } else if (viewModel.getVariants().size() == 0) {
                                        // An empty reply hides the list, the search bar, the sort
                                        // label and the search view, and shows errorLayout with
                                        // the same title used for failures, but without a retry
                                        // view.
                                        recyclerView.setVisibility(View.GONE);
                                        pullToRefreshView.setVisibility(View.GONE);
                                        swipeRefresh.setVisibility(View.GONE);
                                        eventSearchLayout.setVisibility(View.GONE);
                                        errorTitle.setText(StringResolver.resolve(33, getContext()));
                                        errorLayout.setVisibility(View.VISIBLE);
                                        eventSearchLayout.setVisibility(View.GONE);
                                        sortText.setVisibility(View.GONE);
                                        searchView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // Nothing is stored for a null reply, so the list stays null
                                    // and the retry from showErrorView fetches again.
                                    getRecyclerView(EventsListFragment.this).setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    swipeRefresh.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    eventSearchLayout.setVisibility(View.GONE);
                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadEvents());
                                }
                            }
                        }
                    });
        } else {
            // Only reached with a cached list. SortBottomSheet writes the code as a string from
            // "1" to "6" on the first event. For example, "2" (price high to low) sends sortEvents
            // the path user/v1/events/sort/price/desc, and any other non-null code returns without
            // touching the views. Because the code is read from element 0, replacing the list as
            // sortEvents does means the next call reads whatever selectedVenue the new first
            // element carries.
            if (viewModel.getVariants().size() > 0 && viewModel.getVariants() != null) {
                if (viewModel.getVariants().get(0).getSelectedVenue() != null) {
                    if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("1")) {
                        sortEvents("user/v1/events/sort/price/asc");
                    } else if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("2")) {
                        sortEvents("user/v1/events/sort/price/desc");
                    } else if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("3")) {
                        sortEvents("user/v1/events/sort/availability/asc");
                    } else if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("4")) {
                        sortEvents("user/v1/events/sort/availability/desc");
                    } else if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("5")) {
                        sortEvents("user/v1/events/sort/date/desc");
                    } else if (viewModel.getVariants().get(0).getSelectedVenue().equalsIgnoreCase("6")) {
                        sortEvents("user/v1/events/sort/date/asc");
                    } else {
                        return;
                    }
                } else {

                    // No sort code, so the cached list is redrawn as it is, with the search bar
                    // visible.
                    eventSearchLayout.setVisibility(View.VISIBLE);
                    updateEventsView();
                }
            } else if (viewModel.getVariants() == null) {
                recyclerView.setVisibility(View.GONE);
                pullToRefreshView.setVisibility(View.GONE);
                swipeRefresh.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                eventSearchLayout.setVisibility(View.GONE);
                sortText.setVisibility(View.GONE);
                errorTitle.setText(StringResolver.resolve(33, getContext()));
                searchView.setVisibility(View.GONE);
                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadEvents());
            }
        }
    }

    /**
     * Redraws from viewModel.getVariants(). Null shows the error state; anything else, an empty
     * list included, gets a fresh EventListAdapter that replaces the previous one.
     */
    public final void updateEventsView() {

        if (viewModel.getVariants() == null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitle.setText(StringResolver.resolve(33, getContext()));
            eventSearchLayout.setVisibility(View.GONE);
            sortText.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
        } else {
            setupLinearList();
            adapter = new EventListAdapter(viewModel.getVariants(), this);
            recyclerView.setAdapter(adapter);
            recyclerView.setBackgroundResource(R.color.lightGry_F9);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
            eventSearchLayout.setVisibility(View.VISIBLE);
            // The cast needs swipeRefresh to sit inside a ConstraintLayout, or it throws
            // ClassCastException. LayoutParams margins are raw pixel values, so the top offset is
            // 120 px on every screen.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) swipeRefresh.getLayoutParams();
            lp.topMargin = 120;
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            swipeRefresh.setLayoutParams(lp);
            // Hiding these here clears any error state a failed fetch or sort left visible.
            pullToRefreshView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The three get* accessors and the three getEvents* accessors are pairs that return the same
     * fields. The loadEvents callbacks use the first set and the sortEvents callbacks the second.
     */
    public static RecyclerView getRecyclerView(EventsListFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(EventsListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ViewBinder getNavigator(EventsListFragment fragment) {
        return fragment.callback;
    }

    public static void refreshEvents(EventsListFragment fragment) {
        fragment.updateEventsView();
    }

    public static RecyclerView getEventsRecyclerView(EventsListFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getEventsRefreshLayout(EventsListFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static ViewBinder getEventsNavigator(EventsListFragment fragment) {
        return fragment.callback;
    }

    @Override
    public void onItemClick(View v, int p) {

    }

    /**********************************************************************
     * onItemsAdded method navigates to the Event Summary on clicking of a
     * particular event
     *********************************************************************/
    @Override
    public void onItemsAdded(View v, int p, @Nullable List<Event> list) {

        // Requires a non-null list with p in range. The event at p goes to EVENT_SUMMARY under
        // "eventInfo" and is also kept as viewModel.selectedVariant, with its name as
        // viewModel.label; that is what stops onStart from showing errorLayout on return.
        Bundle arguments = new Bundle();
        arguments.putParcelable("eventInfo", list.get(p));
        viewModel.label = list.get(p).getEventName();
        viewModel.selectedVariant = list.get(p);
        FirebaseAnalyticsLogger.logEvent("EventSummary", "Action");
        CleverTapLogger.pushCleverTapEvent("EventSummary", "Action");
        callback.bindViewWithState(Screen.EVENT_SUMMARY, arguments);
    }

    @Override
    public void onItemsAddedAt(View v, int p, @Nullable List<Event> list, int pos) {

    }

    /**********************************************************************
     * onItemsRemoved method navigates to the Event Slots Booking page on
     * clicking of a particular event
     *********************************************************************/
    @Override
    public void onItemsRemoved(View v, int p, @Nullable List<Event> list) {
        // Same precondition on list and p. The event id is sent under "id" next to the full event,
        // and nothing is written to the view model, so selectedVariant keeps its earlier value.
        Bundle arguments = new Bundle();
        arguments.putInt("id", list.get(p).getId());
        arguments.putParcelable("eventInfo", list.get(p));
        FirebaseAnalyticsLogger.logEvent("EventsSlotsBooking", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsSlotsBooking", "Action");
        callback.bindViewWithState(Screen.EVENTS_SLOTS_BOOKING, arguments);
    }

    /**
     * Requests the whole list sorted by the given server path and, on success, replaces the cached
     * list with it. errorLayout is hidden first so that an earlier error is not left over the list
     * while the request runs.
     */
    public final void sortEvents(String sortValue) {
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);

        /**********************************************************************
         * Request the events list from the server, sorted by the given path
         *********************************************************************/
        ApiRequests.getEventsListAll(callback.getRenderer(), sortValue,
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new CallbackObserver<List<Event>>() {

                    /**********************************************************************
                     * If the sorted events request fails, hide the list and show
                     * the error layout
                     *********************************************************************/
                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the cached list unchanged. The retry runs loadEvents,
                        // which sorts again only if the first cached event still carries a sort
                        // code.
                        FirebaseAnalyticsLogger.logEvent("EventSortFailled", "Action");
                        CleverTapLogger.pushCleverTapEvent("EventSortFailled", "Action");
                        if (isAdded()) {
                            getEventsRefreshLayout(EventsListFragment.this).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            errorTitle.setText(StringResolver.resolve(33, getContext()));
                            eventSearchLayout.setVisibility(View.GONE);
                            // Same mapping as in loadEvents: six callbacks show the server-error
                            // view with a retry, onResume shows no-internet, and onPause moves to
                            // the invalid-access-token screen.
                            ApiRequests.handleError(e, activity, new LifecycleListener() {
                                @Override
                                public void onStartWithState(Bundle state) {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onResumeWithState(Bundle state) {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onPauseWithState(Bundle state) {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onSaveState(Bundle state) {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onRestoreState(Bundle state) {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onStart() {

                                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onResume() {
                                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, (view) -> loadEvents());
                                }

                                @Override
                                public void onPause() {

                                    EventsListFragment.this.getEventsNavigator(EventsListFragment.this)
                                            .bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                            });
                            ApiRequests.disposables.clear();
                        }
                    }

                    @Override
                    public void onResult(List<Event> result) {
                        if (isAdded()) {
                            if (result != null) {
                                /**********************************************************************
                                 * Store the received events in the view model
                                 *********************************************************************/
                                viewModel.setVariants(result);

                                // The sorted reply replaces the cache even when it is empty. In
                                // that case the NO_DATA view offers a retry through loadEvents,
                                // which then finds an empty non-null list and changes nothing.
                                if (viewModel.getVariants().size() > 0) {
                                    FirebaseAnalyticsLogger.logEvent("EventSort", "Action");
                                    CleverTapLogger.pushCleverTapEvent("EventSort", "Action");
                                    refreshEvents(EventsListFragment.this);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    swipeRefresh.setVisibility(View.GONE);
                                    errorLayout.setVisibility(View.VISIBLE);
                                    errorTitle.setText(StringResolver.resolve(33, getContext()));
                                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, (view) -> loadEvents());
                                }
                            } else {
                                // A null reply keeps the earlier cached list and shows the
                                // server-error view, whose retry reads the sort code from that
                                // list again.
                                getEventsRecyclerView(EventsListFragment.this).setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorTitle.setText(StringResolver.resolve(33, getContext()));
                                StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadEvents());
                            }
                        }
                    }
                });
    }

    /**
     * The refresh spinner is stopped straight away; any request loadEvents sends shows the
     * AppUtils loading dialog instead.
     */
    @Override
    public void onRefresh(int refreshViewType) {
        loadEvents();
        swipeRefresh.setRefreshing(false);
    }

    /**
     * Filter and sort open only with a non-empty list, which SortBottomSheet depends on because it
     * writes the sort code to element 0; otherwise errorLayout is shown. The filter screen
     * receives the first event's category under the key "catagory".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textfilter:
                if (viewModel.getVariants() != null && viewModel.getVariants().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("catagory", viewModel.getVariants().get(0).getCategory());
                    FirebaseAnalyticsLogger.logEvent("EventFilter", "Action");
                    CleverTapLogger.pushCleverTapEvent("EventFilter", "Action");
                    callback.bindViewWithState(Screen.EVENT_FILTER, bundle);
                    break;
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.textsort:
                if (viewModel.getVariants() != null && viewModel.getVariants().size() > 0) {
                    FirebaseAnalyticsLogger.logEvent("EventBottomSheet", "Action");
                    CleverTapLogger.pushCleverTapEvent("EventBottomSheet", "Action");
                    callback.bindView(Screen.EVENT_BOTTOM_SHEET);
                    break;
                } else {
                    errorLayout.setVisibility(View.VISIBLE);
                    break;
                }
        }

    }
}
