/*
 * Shows a filter screen listing events loaded from the server, with a search box and apply and
 * close buttons. loadEvents fetches the list and stores it in the activity-scoped MenuVariantData,
 * so it outlives this fragment. It then binds a FilterListAdapter over that same list, which
 * SearchQueryListener later filters. Empty, null or failed loads hide the list and show an error
 * view whose retry calls loadEvents again. Both buttons leave through the activity's back action
 * and treat the first list item's selected flag as the chosen filter.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.StringResolver;

import app.api.callback.ApiClient;
import androidx.lifecycle.ViewModelProviders;
import app.event.adapter.FilterListAdapter;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import app.model.booking.Event;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ItemListListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class EventFilterFragment extends BaseFragment
    implements ItemListListener, View.OnClickListener {
    public TextView closeButton, applyButton;
    public View errorLayout, bottomLayout;
    public View searchLayout;
    public TextView categoriesText;
    /**
     * Stays null until a non-empty list has loaded; SearchQueryListener checks for that before
     * filtering.
     */
    public FilterListAdapter eventsAdapter;
    /**
     * Taken at activity scope, so the loaded list is shared with other fragments of the same
     * activity.
     */
    public MenuVariantData eventsViewModel;
    public SearchView searchView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        eventsViewModel = ViewModelProviders.of(getActivity()).get(MenuVariantData.class);
        initViews();
        errorLayout = findView(R.id.errorLayout);
        applyButton = (TextView) findView(R.id.btn_apply);
        closeButton = (TextView) findView(R.id.btn_close);
        searchLayout = findView(R.id.eventsearch);
        searchView = (SearchView) findView(R.id.serachEditTextButton);
        categoriesText = (TextView) findView(R.id.textCategories);
        bottomLayout = findView(R.id.bottomLayout);

        categoriesText.setText(StringResolver.getString(128,getActivity()));
        searchView.setQueryHint(StringResolver.getString(154,getActivity()));
        searchView.setFocusable(true);
        closeButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        loadEvents();
        // Set after loadEvents starts; queries typed before the list arrives are ignored because
        // the adapter is still null.
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
    }

    public final void loadEvents() {
        AppUtils.showLoadingDialog(getActivity());
        // Hides any error view left from a previous attempt, since the retry actions call back
        // into this method.
        errorLayout.setVisibility(View.GONE);
        ApiClient.getEventsList(callback.getApi(), PreferenceStore.getInstance(getActivity()).getAuthorization(), CryptoHelper.getInstance(getActivity()), new DisposableSingleObserver<List<Event>>() {
            @Override
            public void onSuccess(List<Event> data) {
                FirebaseAnalyticsLogger.logEvent("EventsList","Action");
                CleverTapLogger.pushCleverTapEvent("EventsList","Action");
                // The reply can arrive after the fragment is detached, so views are touched only
                // while it is still added; the analytics events are logged either way.
                if (isAdded()) {
                    if (data != null) {
                        // The model list is replaced first and the adapter is built over the
                        // model's list rather than over data, so filtering and the buttons read
                        // the same list.
                        eventsViewModel.setVariants(data);
                        if(eventsViewModel.getVariants().size()>0) {

                            setupLinearList();
                            eventsAdapter = new FilterListAdapter(eventsViewModel.getVariants(), EventFilterFragment.this);
                            recyclerView.setAdapter(eventsAdapter);
                            recyclerView.setBackgroundResource(R.color.white);
                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.VISIBLE);
                            // Layout param margins are in pixels, so the list is shifted 250 px
                            // from the left edge regardless of screen density.
                            ViewGroup.MarginLayoutParams parms = (ConstraintLayout.LayoutParams) swipeRefresh.getLayoutParams();
                            parms.leftMargin=250;
                            parms.rightMargin=0;
                            swipeRefresh.setLayoutParams(parms);
                            pullToRefreshView.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.GONE);
                        }
                        else {
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            swipeRefresh.setVisibility(View.GONE);
                            errorLayout.setVisibility(View.VISIBLE);
                            // A successful but empty response shows the no-data error with a
                            // retry; a null body is treated as a server error below.
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, EventFilterFragment.this.getActivity(), v -> loadEvents());

                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        pullToRefreshView.setVisibility(View.GONE);
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, EventFilterFragment.this.getActivity(), v -> loadEvents());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                FirebaseAnalyticsLogger.logEvent("EventsListFailed","Action");
                CleverTapLogger.pushCleverTapEvent("EventsListFailed","Action");
                // Unlike the empty case, a failure also hides the search bar and the bottom
                // buttons.
                if (isAdded()) {
                    swipeRefresh.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    pullToRefreshView.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                    // Which callback ApiClient.handleError invokes picks the outcome. onResume
                    // shows the no-internet view, and onPause sends the user to the invalid access
                    // token screen. Every other callback shows the server error view, each with
                    // loadEvents as the retry.
                    ApiClient.handleError(t, EventFilterFragment.this.getActivity(), new LifecycleListener() {
                        @Override
                        public void onRestoreState(Bundle savedInstanceState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onStartWithState(Bundle savedInstanceState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());

                        }
                        @Override
                        public void onResumeWithState(@Nullable Bundle savedInstanceState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onPauseWithState(@Nullable Bundle savedInstanceState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onSaveState(Bundle savedInstanceState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, getActivity(), v -> loadEvents());
                        }
                        @Override
                        public void onPause() {
                            callback.navigate(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                        }
                    });
                    // Dismissed here only on the error path and only while the fragment is added.
                    ApiClient.ProgressHelper.dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the title is set again and the cart and history icons are hidden
        // again when returning to this screen.
        callback.navigate(Screen.EVENT_FILTER, StringResolver.getString(2284,getActivity()));
        callback.navigate(Screen.EVENT_HIDE_CART_ICON);
        callback.navigate(Screen.EVENT_HIDE_HISTORY_ICON);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.event_filter_fragment, container, false);
        return rootView;
    }
    @Override
    public void onItemsAdded(View v, int position, List<Event> slots) {

    }

    @Override
    public void onItemsRemoved(View v, int position, List<Event> slots) {

    }
    @Override
    public void onItemClick(View v, int position) {

    }

    /**
     * Marks the first model item as selected. Then, for each index j of the passed list whose
     * category's getTicketClass() is true, it marks the model item at the same index available.
     * The lists are matched by index, so the passed list must not be longer than the model list,
     * and the model list must not be empty.
     */
    @Override
    public void onItemsAddedAt(View v, int position, List<Event> variants, int i) {
    eventsViewModel.getVariants().get(0).setSelected(true);
            for (int j = 0; j < variants.size(); j++) {
                if (variants.get(j).getCategory().getTicketClass()) {
                    eventsViewModel.getVariants().get(j).getCategory().setAvailable(true);
                    eventsViewModel.getVariants().get(j).getCategory().getTicketClass();
                }
            }
    }

    @Override
    public void onRefresh(int layoutId) {
        // Only stops the refresh spinner; pulling down does not reload the events.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_close:
                // Close clears the first item's selection before going back, so the filter is not
                // left applied; with an empty list it just goes back.
                if (!eventsViewModel.getVariants().isEmpty()) {
                    eventsViewModel.getVariants().get(0).setSelected(false);
                }
                getActivity().onBackPressed();
                break;
            case R.id.btn_apply:
                // Apply goes back only when the first item is selected; otherwise the tap does
                // nothing.
                if(!eventsViewModel.getVariants().isEmpty() && eventsViewModel.getVariants().get(0).isSelected()){
                    getActivity().onBackPressed();
                }
                break;
            default:
                break;

        }
    }


}
