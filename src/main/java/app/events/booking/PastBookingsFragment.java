/*
 * Shows the signed-in user's past event bookings in a list on the shared BaseFragment layout. Once
 * the activity is created it turns on pull-to-refresh and calls loadBookings, which shows a
 * loading dialog and fetches the bookings. On success the bookings field is replaced and
 * showBookingsList builds a fresh adapter, and an empty or null result shows errorLayout instead.
 * A tapped row arrives through onItemDrop, which opens the event summary screen with that booking.
 */
package app.events.booking;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.event.adapter.EventBookingSummaryAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemDropListener;
import app.ui.callback.LifecycleListener;
import app.model.booking.Booking;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the ItemDropListener of its own adapter, so row taps come back to onItemDrop and refresh
 * requests to onRefresh.
 */
public class PastBookingsFragment extends BaseFragment implements ItemDropListener {

    /**
     * Starts empty so that showBookingsList, which also runs from onResume, can build an adapter
     * before the first response; each successful load replaces the whole list.
     */
    public List<Booking> bookings = new ArrayList<>();
    /**
     * A new instance is made on every showBookingsList call and is never updated in place.
     */
    public EventBookingSummaryAdapter bookingsAdapter;
    /**
     * Found in onActivityCreated; every load outcome toggles it against the list views.
     */
    public View errorLayout;
    /** The host activity under the name this screen uses (BaseFragment.activity). */
    public FragmentActivity bindActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken after super.onAttach so that the inherited activity field is already set when it
        // is copied.
        bindActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);

        // The view is kept in rootView, which the inherited findView, used for errorLayout in
        // onActivityCreated, can rely on.
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the lookups and the first load, which touch recyclerView, swipeRefresh and
        // pullToRefreshView.
        initViews();
        errorLayout = findView(R.id.errorLayout);
        setPullToRefreshVisible(true);
        // Starts the first fetch; later fetches come only from the retry lambdas handed over for
        // the error views.
        loadBookings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the adapter from whatever bookings currently holds: the empty initial list, or
        // the last successful result when coming back to this screen.
        showBookingsList();
    }

    public final void loadBookings() {

        // The dialog opened here is dismissed in onError; onSuccess does not dismiss it.
        AppUtils.showLoadingDialog(bindActivity);

        // The request needs the stored authorization value and the CryptoHelper instance. Its
        // result reaches onSuccess untyped and is cast there.
        ApiRequests.getEventFixtures(callback.getRenderer(), PreferenceStore.getInstance(bindActivity).getAuthorization(),
                CryptoHelper.getInstance(bindActivity), new DisposableSingleObserver() {

                    @Override
                    public void onError(Throwable error) {
                        AppUtils.dismissLoadingDialog();

                        FirebaseAnalyticsLogger.logEvent("EventsPastBookingListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("EventsPastBookingListFailed", "Action");

                        // Guards the view work below, because the response can arrive after the
                        // fragment has been detached.
                        if (isAdded()) {
                            swipeRefresh.setVisibility(View.INVISIBLE);
                            // The LifecycleListener below reacts to the handled error. Most of its
                            // callbacks hand errorLayout, an ErrorKind and a lambda that reloads
                            // through loadBookings to b0.a, and they differ only in the kind
                            // passed: SERVER_ERROR, UN_KNOW_ERROR or NO_INTERNET.
                            ApiRequests.handleError(error, bindActivity, 
                                    new LifecycleListener() {
                                        @Override
                                        public void onStartWithState(Bundle bundle) {

                                            b0.a(errorLayout,
                                                    ErrorKind.SERVER_ERROR,
                                                    bindActivity,
                                                    v -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onResumeWithState(Bundle bundle) {

                                            b0.a(errorLayout,
                                                    ErrorKind.UN_KNOW_ERROR,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onPauseWithState(Bundle bundle) {

                                            b0.a(errorLayout,
                                                    ErrorKind.UN_KNOW_ERROR,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onSaveState(Bundle bundle) {

                                            b0.a(errorLayout,
                                                    ErrorKind.SERVER_ERROR,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onRestoreState(Bundle bundle) {

                                            b0.a(errorLayout,
                                                    ErrorKind.SERVER_ERROR,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onStart() {

                                            b0.a(errorLayout,
                                                    ErrorKind.SERVER_ERROR,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onResume() {
                                            b0.a(errorLayout,
                                                    ErrorKind.NO_INTERNET,
                                                    bindActivity,
                                                    view -> loadBookings()
                                            );
                                        }

                                        @Override
                                        public void onPause() {
                                            // This is the one callback that leaves the screen,
                                            // asking the host to move to the INVALID_ACCESS_TOKEN
                                            // screen with no arguments.
                                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                        }
                                    });
                        }
                    }

                    @SuppressWarnings("unchecked")
                    @Override
                    public void onSuccess(Object result) {
                        // Unchecked cast, so the response must really be a List of Booking or a
                        // null value.
                        List<Booking> list = (List<Booking>) result;
                        bookings = list;
                        // Null and empty results end the same way. For example, a list of 3
                        // bookings logs EventsPastBookingList and shows 3 rows, while a list of 0
                        // bookings falls through to the NO_DATA branch.
                        if (bookings != null) {
                            if (bookings.size() > 0) {
                                FirebaseAnalyticsLogger.logEvent("EventsPastBookingList", "Action");
                                CleverTapLogger.pushCleverTapEvent("EventsPastBookingList", "Action");
                                showBookingsList();
                            } else {
                                // Hides every list view so that only errorLayout is visible, then
                                // passes a reload lambda along with the NO_DATA kind.
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                b0.a(errorLayout,
                                        ErrorKind.NO_DATA,
                                        bindActivity,
                                        view -> loadBookings()
                                );
                            }
                        } else {
                            // A null result leaves bookings null. A later onResume then hands null
                            // to the adapter constructor.
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            b0.a(errorLayout,
                                    ErrorKind.NO_DATA,
                                    bindActivity,
                                    view -> loadBookings()
                            );
                        }
                    }
                });
    }

    public final void showBookingsList() {
        // Sets the list layout first, so the adapter set below is attached to a configured
        // RecyclerView.
        setupLinearList();

        // Process for showing Tickets History
        bookingsAdapter = new EventBookingSummaryAdapter(bookings, this);
        recyclerView.setAdapter(bookingsAdapter);
        recyclerView.setBackgroundResource(R.color.lightGry_F9);
        recyclerView.setVisibility(View.VISIBLE);
        // Shows the list state: recyclerView and swipeRefresh visible, pullToRefreshView and
        // errorLayout hidden, the reverse of the NO_DATA branches.
        swipeRefresh.setVisibility(View.VISIBLE);
        pullToRefreshView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemDrop(View view, int pos, Booking data) {
        Bundle bundle = new Bundle();
        // The booking is looked up again by position in bookings rather than taken from the data
        // argument, so pos must index the same list the current adapter was built from.
        bundle.putParcelable("eventInfo", bookings.get(pos));
        // The summary screen receives the booking under the key eventInfo, with isShowQR set to
        // false.
        bundle.putBoolean("isShowQR", false);

        FirebaseAnalyticsLogger.logEvent("EventSummaryInfo", "Action");
        CleverTapLogger.pushCleverTapEvent("EventSummaryInfo", "Action");

        callback.bindViewWithState(Screen.EVENT_SUMMARY_INFO, bundle);
    }

    @Override
    public void onRefresh(int pos) {
        // Only stops the spinner; a pull does not start a new loadBookings call.
        swipeRefresh.setRefreshing(false);
    }
}
