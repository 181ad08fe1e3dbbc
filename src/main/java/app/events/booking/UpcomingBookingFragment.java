/*
 * Shows the user's upcoming event bookings in a list that is fetched from the API once the
 * activity is created. loadUpcomingBookings shows a loading dialog and hands a
 * UpcomingBookingsCallback to ApiClient.getEventTickets. On success the callback stores the list
 * in the public events and adapter fields and switches between the list and the empty view. When
 * the adapter reports an item through onItemDrop, the fragment passes that booking to the host
 * callback to open the event summary screen. Failures go through ApiClient.handleError, whose
 * listener either shows an error with a retry action or switches to the invalid-token screen.
 */
package app.events.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import app.event.adapter.EventBookingSummaryAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import com.mobile.wallet.app.api.ApiClient;
import app.ui.callback.ItemDropListener;
import app.ui.callback.LifecycleListener;
import app.model.booking.Booking;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import c.e.a.a.c.i.k0.menu.MenuVariantData;

import shared.view.StringResolver;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class UpcomingBookingFragment extends BaseFragment implements ItemDropListener {


    /**
     * Holds the list from the most recent successful load. onItemDrop indexes into it, so it must
     * already be set, with the position in range, before the adapter reports an item.
     */
    public List<Booking> events;
    public EventBookingSummaryAdapter adapter;

    public View emptyView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes sure the activity-scoped menu view model exists.
        MenuVariantData menuData = ViewModelProviders.of(activity).get(MenuVariantData.class);
        initViews();
        // Must be assigned before loadUpcomingBookings runs, because every success and error path
        // writes to emptyView.
        emptyView = findView(R.id.errorLayout);
        setPullToRefreshVisible(true);
        loadUpcomingBookings();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in the inherited rootView field as well as returned.
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);
        return rootView;
    }

    @Override
    public void onRefresh(int pos) {
        // Only stops the spinner; it does not call loadUpcomingBookings, so pulling to refresh
        // fetches nothing.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemDrop(View view, int position, Booking booking) {
        Bundle data = new Bundle();
        // The booking is read from the events list by position, not from the booking argument.
        data.putParcelable("eventInfo", events.get(position));
        data.putBoolean("isShowQR", true);
        callback.bindViewWithState(Screen.EVENT_SUMMARY_INFO, data);
    }

    /**
     * A static nested observer that holds the fragment through an explicit field, so every view
     * change goes through that reference.
     */
    private static class UpcomingBookingsCallback extends DisposableSingleObserver<List<Booking>> {
        private final UpcomingBookingFragment fragment;

        public UpcomingBookingsCallback(UpcomingBookingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(List<Booking> data) {
            fragment.events = data;
            // A null list and an empty list are handled the same way: all list views are hidden
            // and a NO_DATA error is shown whose retry action calls loadUpcomingBookings again.
            if (fragment.events != null) {
                if (fragment.events.size() > 0) {
                    // The layout is set up before the adapter is attached, and each successful
                    // load builds a new adapter around the new list.
                    fragment.setupLinearList();
                    fragment.adapter = new EventBookingSummaryAdapter(fragment.events, fragment);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.recyclerView.setBackgroundResource(R.color.lightGry_F9);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                    fragment.swipeRefresh.setVisibility(View.VISIBLE);
                    fragment.pullToRefreshView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.GONE);
                } else {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.pullToRefreshView.setVisibility(View.GONE);
                    fragment.swipeRefresh.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    StringResolver.showError(fragment.emptyView, ErrorKind.NO_DATA, fragment.activity, v -> fragment.loadUpcomingBookings());
                }
            } else {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.pullToRefreshView.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                StringResolver.showError(fragment.emptyView, ErrorKind.NO_DATA, fragment.activity, v -> fragment.loadUpcomingBookings());
            }

            // Reached on both branches, so a load that returns an empty list is still logged as a
            // successful fetch.
            FirebaseAnalyticsLogger.logEvent("EventsGetUpcomingBooking", "Action");
            CleverTapLogger.pushCleverTapEvent("EventsGetUpcomingBooking", "Action");
        }

        @Override
        public void onError(Throwable e) {
            // The dialog is dismissed before the isAdded check, so it closes even when the
            // fragment is no longer attached. Views are only changed while the fragment is added.
            AppUtils.dismissLoadingDialog();
            FirebaseAnalyticsLogger.logEvent("EventsGetUpcomingBookingFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("EventsGetUpcomingBookingFailed", "Action");
            if (fragment.isAdded()) {
                fragment.swipeRefresh.setVisibility(View.INVISIBLE);

                // The listener method that handleError calls picks the message. onStart,
                // onStartWithState, onSaveState and onRestoreState show SERVER_ERROR, onResume
                // shows NO_INTERNET, and onResumeWithState and onPauseWithState show
                // UN_KNOW_ERROR.
                ApiClient.handleError(e, fragment.activity, new LifecycleListener() {
                    @Override
                    public void onStart() {
                        StringResolver.showError(fragment.emptyView, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onStartWithState(@Nullable Bundle savedInstanceState) {
                        StringResolver.showError(fragment.emptyView, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onResume() {
                        StringResolver.showError(fragment.emptyView, ErrorKind.NO_INTERNET, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onResumeWithState(@Nullable Bundle savedInstanceState) {
                        StringResolver.showError(fragment.emptyView, ErrorKind.UN_KNOW_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onPause() {
                        // The only branch that shows no error and offers no retry; it switches the
                        // host to the invalid-access-token screen with no data.
                        fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onPauseWithState(@Nullable Bundle savedInstanceState) {
                        StringResolver.showError(fragment.emptyView, ErrorKind.UN_KNOW_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onSaveState(Bundle outState) {
                        StringResolver.showError(fragment.emptyView, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }

                    @Override
                    public void onRestoreState(Bundle savedInstanceState) {
                        StringResolver.showError(fragment.emptyView, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                    }
                });
            }
        }
    }

    /**
     * Used as the retry action by every error view, so each retry shows the loading dialog again
     * and sends a fresh request with a new observer.
     */
    public final void loadUpcomingBookings() {
        AppUtils.showLoadingDialog(activity);
        // The request takes the callback's renderer, the stored authorization value and the
        // CryptoHelper instance for this activity.
        ApiClient.getEventTickets(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
                new UpcomingBookingsCallback(this));
    }
}
