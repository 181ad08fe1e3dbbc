/*
 * Shows a searchable list of event bookings. On activity creation it binds the search field, the
 * clear and back buttons and the error layout, then reads the stored flag eventSearchCode (true
 * when absent) to pick a fetch: event tickets through loadUpcomingBookings, or event fixtures
 * handed to PastBookingCallback. Both paths replace the shared events list and rebuild the adapter
 * with setupAdapter. The text watcher then filters that adapter against events on every edit.
 * Tapping a row sends the booking, together with the same flag, to the event summary screen.
 */
package app.events.booking;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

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

import com.toolkit.ui.text.StringUtils;

import shared.view.StringResolver;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class EventSearchFragment extends BaseFragment implements ItemDropListener, View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Null until the first successful fetch calls setupAdapter; afterTextChanged checks for null,
     * so typing before data arrives changes no list.
     */
    public EventBookingSummaryAdapter adapter;
    public View errorLayout;
    /**
     * The full, unfiltered result of the last fetch, passed to adapter.filter as the source on
     * every edit. Each fetch replaces it, including PastBookingCallback, which writes it directly.
     * It starts as an empty list rather than null.
     */
    public List<Booking> events = new ArrayList<>();
    public EditText searchEditText;
    public ImageView clearImageView;
    public Button clearButton, backButton;


    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.search_fragment, container, false);
        return rootView;
    }

    /**
     * Every view is found before any listener is attached or updateClearVisibility runs, because
     * that method reads searchEditText, clearImageView and clearButton and would fail on null
     * references.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        errorLayout = findView(R.id.errorLayout);
        recyclerView = (RecyclerView) findView(R.id.moreRecyclerView);
        searchEditText = (EditText) findView(R.id.serachEditTextButton);
        clearImageView = (ImageView) findView(R.id.serachClearImageView);
        clearButton = (Button) findView(R.id.serachClearButton);
        backButton = (Button) findView(R.id.serachBackButton);
        clearButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchEditText.addTextChangedListener(this);
        backButton.setOnClickListener(this);
        searchEditText.setOnEditorActionListener(this);
        searchEditText.setFocusable(true);
        // Starts with an empty query and a hidden clear icon. It also detaches the click listener
        // set on clearButton a few lines above, so clearing stays inactive until text is typed.
        updateClearVisibility(0);
        PreferenceStore preferences = PreferenceStore.getInstance(activity);
        // A missing key reads as true, so a first run loads tickets and shows one hint. Any stored
        // false loads fixtures and shows the other hint.
        if (preferences.sharedPreferences.getBoolean("eventSearchCode", true)) {
            searchEditText.setHint(StringResolver.getString(408, activity));
            loadUpcomingBookings();
        } else {
            searchEditText.setHint(StringResolver.getString(409, activity));
            // Performs the same loading dialog and error-hiding steps as loadUpcomingBookings, but
            // inline. The observer is a separate class that holds this fragment and fills events
            // itself.
            AppUtils.showLoadingDialog(activity);
            errorLayout.setVisibility(View.GONE);
            ApiClient.getEventFixtures(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
                    new PastBookingCallback(this));
        }
    }

    /**
     * The clear control is driven by the trimmed length, while filtering uses the raw text. For
     * example, typing only "  " gives a trimmed length of 0, so updateClearVisibility empties the
     * field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        updateClearVisibility(searchEditText.getText().toString().trim().length());
        if (adapter != null) {
            // The full events list is passed on every call, so each query is matched against the
            // complete fetch result and not against earlier filter output.
            adapter.filter(searchEditText.getText().toString(), events);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The clear button works through updateClearVisibility(0), which empties the editable. That
     * edit fires afterTextChanged again, which re-filters with an empty query.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.serachBackButton:
                activity.onBackPressed();
                break;
            case R.id.serachClearButton:
                updateClearVisibility(0);
                break;
        }
    }

    /**
     * Always returns true, which consumes the keyboard action so default editor handling does not
     * run. Searching happens live through the text watcher, so there is no submit step.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        return true;
    }

    // Length 0 clears the query and hides the clear control; any other length shows it.
    public final void updateClearVisibility(int length) {
        switch (length) {
            case 0:
                searchEditText.getText().clear();
                clearImageView.setVisibility(View.INVISIBLE);
                // With no listener the button ignores taps while there is nothing to clear; the
                // default branch attaches this fragment again once text exists.
                clearButton.setOnClickListener(null);
                break;
            default:
                clearImageView.setVisibility(View.VISIBLE);
                clearButton.setOnClickListener(this);
                break;
        }
    }


    /**
     * Re-tags the host with DASHBOARD_SEARCH on every resume, including on return from the summary
     * screen that onItemDrop opens.
     */
    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.DASHBOARD_SEARCH, StringResolver.getString(154, activity));
    }

    @Override
    public void onItemDrop(View view, int position, Booking booking) {
        // Clears the query before navigating. Through the watcher this also hides the clear
        // control and resets the filter.
        searchEditText.setText("");
        Bundle data = new Bundle();
        data.putParcelable("eventInfo", booking);
        PreferenceStore preferences = PreferenceStore.getInstance(activity);
        // Reads the same flag used in onActivityCreated, so rows from the fixtures path open with
        // isShowQR false and rows from the tickets path with true.
        data.putBoolean("isShowQR", preferences.sharedPreferences.getBoolean("eventSearchCode", true));

        FirebaseAnalyticsLogger.logEvent("EventSummaryInfo", "Action");
        CleverTapLogger.pushCleverTapEvent("EventSummaryInfo", "Action");
        callback.bindViewWithState(Screen.EVENT_SUMMARY_INFO, data);
    }

    /**
     * Shows the loading dialog and hides any earlier error before the request, so a retry from the
     * error layout starts from a clean state.
     */
    public final void loadUpcomingBookings() {
        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        ApiClient.getEventTickets(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
                new DisposableSingleObserver<List<Booking>>() {

                    @Override
                    public void onSuccess(List<Booking> data) {
                        // events is assigned before the isAdded check, so a detached fragment
                        // still keeps the latest list.
                        EventSearchFragment.this.events = data;
                        // View, analytics and dialog work run only while the fragment is attached,
                        // because errorLayout, recyclerView and activity belong to its live view.
                        if (isAdded()) {
                            setupAdapter();
                            FirebaseAnalyticsLogger.logEvent("EventsUpcomingBooking", "Action");
                            CleverTapLogger.pushCleverTapEvent("EventsUpcomingBooking", "Action");
                            // An empty list shows the error layout as NO_DATA with a null click
                            // handler, plus a long toast; a non-empty list keeps it hidden.
                            if (events.size() > 0) {
                                errorLayout.setVisibility(View.GONE);
                            } else {
                                errorLayout.setVisibility(View.VISIBLE);
                                Context contextActivity = activity.getApplicationContext();
                                StringUtils.showMessage(33, activity, contextActivity, Toast.LENGTH_LONG);
                                StringResolver.showError(errorLayout, ErrorKind.NO_DATA, activity, null);
                            }
                            // Reached after either branch, so the loading dialog closes whether or
                            // not data came back.
                            ApiClient.progressHelper.dismiss();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        FirebaseAnalyticsLogger.logEvent("EventsUpcomingBookingFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("EventsUpcomingBookingFailed", "Action");
                        if (isAdded()) {
                            // handleError calls back into one of the listener methods below. Each
                            // one draws an error kind into errorLayout with a retry that calls
                            // loadUpcomingBookings, except onPause.
                            ApiClient.handleError(e, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onStartWithState(@Nullable Bundle savedInstanceState) {
                                    StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onResume() {
                                    StringResolver.showError(errorLayout, ErrorKind.NO_INTERNET, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onResumeWithState(@Nullable Bundle savedInstanceState) {
                                    StringResolver.showError(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onPause() {
                                    // This branch leaves the screen for INVALID_ACCESS_TOKEN with
                                    // no bundle instead of showing an error with retry.
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                                @Override
                                public void onPauseWithState(@Nullable Bundle savedInstanceState) {
                                    StringResolver.showError(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onSaveState(Bundle outState) {
                                    StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadUpcomingBookings());
                                }

                                @Override
                                public void onRestoreState(Bundle savedInstanceState) {
                                    StringResolver.showError(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadUpcomingBookings());
                                }
                            });
                            ApiClient.progressHelper.dismiss();
                        }
                    }
                });

    }

    /**
     * Builds a new adapter over the current events on every fetch, replacing any earlier one. This
     * fragment is passed in as the row-tap listener, so taps reach onItemDrop.
     */
    public void setupAdapter() {
        setupLinearList();
        adapter = new EventBookingSummaryAdapter(events, this);
        recyclerView.setAdapter(adapter);
    }

}
