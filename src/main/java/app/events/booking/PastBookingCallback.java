/*
 * Receives the single result of the event-fixtures request that EventSearchFragment starts when
 * its flag is false, and writes it back into that fragment's public fields. On success it replaces
 * events and rebuilds the list through setupAdapter. On failure it passes the error to
 * ApiClient.handleError with a listener whose methods either draw an error state into errorLayout
 * or navigate away. It follows the same steps as the anonymous observer in
 * EventSearchFragment.loadUpcomingBookings, but logs different analytics events.
 */
package app.events.booking;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import com.mobile.wallet.app.api.ApiClient;
import app.ui.callback.LifecycleListener;
import app.model.booking.Booking;
import app.navigation.ErrorKind;
import app.navigation.Screen;

import com.toolkit.ui.text.StringUtils;

import shared.view.StringResolver;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

// Fills the search screen with past bookings when event search codes are off.
public class PastBookingCallback extends DisposableSingleObserver<List<Booking>> {
    /**
     * Held for the whole request. Every result writes into this fragment's events, errorLayout,
     * activity and callback, which onActivityCreated binds before the request starts.
     */
    public final EventSearchFragment fragment;

    public PastBookingCallback(EventSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(List<Booking> data) {
        FirebaseAnalyticsLogger.logEvent("EventsPastBooking", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsPastBooking", "Action");
        // Assigned before the attachment check, so the fragment keeps the data even if it is
        // detached.
        fragment.events = data;
        if (fragment.isAdded()) {
            fragment.setupAdapter();
            // An empty result shows the error layout as NO_DATA with no click handler and a long
            // toast; otherwise the layout stays hidden.
            if (fragment.events.size() > 0) {
                fragment.errorLayout.setVisibility(View.GONE);
            } else {
                fragment.errorLayout.setVisibility(View.VISIBLE);
                Context contextActivity = fragment.activity.getApplicationContext();
                StringUtils.showMessage(33, fragment.activity, contextActivity, Toast.LENGTH_LONG);
                StringResolver.showError(fragment.errorLayout, ErrorKind.NO_DATA, fragment.activity, null);

            }
            // Closes the loading dialog on both success branches, but only while the fragment is
            // attached.
            ApiClient.progressHelper.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Both failure events are logged before the attachment check, so they are recorded even
        // for a detached fragment.
        FirebaseAnalyticsLogger.logEvent("EventsPastBookingFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventsPastBookingFailed", "Action");
        if (fragment.isAdded()) {
            ApiClient.handleError(e, fragment.activity, new LifecycleListener() {
                @Override
                public void onStart() {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onStartWithState(@Nullable Bundle savedInstanceState) {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onResume() {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.NO_INTERNET, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onResumeWithState(@Nullable Bundle savedInstanceState) {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onPause() {
                    // The one branch that navigates, to INVALID_ACCESS_TOKEN with no bundle,
                    // instead of drawing an error.
                    fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(@Nullable Bundle savedInstanceState) {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onSaveState(Bundle outState) {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }

                @Override
                public void onRestoreState(Bundle savedInstanceState) {
                    StringResolver.showError(fragment.errorLayout, ErrorKind.SERVER_ERROR, fragment.activity, v -> fragment.loadUpcomingBookings());
                }
            });
            ApiClient.progressHelper.dismiss();
        }
    }
}
