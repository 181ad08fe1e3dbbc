/*
 * Shows an event's venues as tabs in a ViewPager, with one FixtureTicketsFragment page per venue
 * key, after fetching the event by the "id" argument. onCreateView inflates the layout, and
 * onActivityCreated looks up the views and the activity-scoped view model. onResume marks the
 * screen, refreshes the cart count and calls loadEvents. loadEvents shows a loading dialog and
 * requests the event, then either builds a fresh adapter or swaps the pager for the error layout
 * through showError. Every error state gets a retry action that calls loadEvents again. The views
 * must be found in onActivityCreated before onResume uses them.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.event.adapter.PagerTabAdapter;
import app.model.booking.Event;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;
import c.e.a.a.c.i.k0.menu.MenuVariantData;
import aw.setar.pay.R;
import b.v.b0;

import com.google.android.material.tabs.TabLayout;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.Set;

public class BookingSummaryFragment extends BaseFragment {

    /**
     * The view fields are assigned in onActivityCreated and stay null until then.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public View errorLayout;
    public MenuVariantData eventsViewModel;
    /**
     * Replaced by a new adapter on every successful load, so pages never accumulate across
     * reloads.
     */
    public PagerTabAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the inherited field that onActivityCreated later searches for the pager and
        // tabs.
        rootView = inflater.inflate(R.layout.booking_summary_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than this fragment, so the item count it holds is shared
        // with other fragments of the same activity.
        eventsViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(MenuVariantData.class);
        viewPager = rootView.findViewById(R.id.viewpager);
        tabLayout = rootView.findViewById(R.id.tablayout);
        errorLayout = findView(R.id.errorLayout);
    }


    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.EVENTS_SLOTS_BOOKING, b0.a(406, activity));
        callback.bindView(Screen.EVENT_VISIBLE_CART_ICON);
        callback.bindView(Screen.EVENT_VISIBLE_HISTORY_ICON);
        // The cart badge is refreshed from the shared view model on every resume, so changes made
        // on other screens show up here.
        updateCartMenu(eventsViewModel.getItemCount(), Screen.EVENT_CART_MENU_UPDATE);
        // The event is refetched and the tabs rebuilt each time the fragment resumes, not only on
        // first creation.
        loadEvents();
    }

    /**
     * true hides the pager and tabs and shows the error layout, and false does the reverse.
     * Because the parameter is a boxed Boolean, passing null throws on unboxing.
     */
    public final void showError(Boolean visibility) {
        if (visibility) {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

    }


    public final void loadEvents() {
        // Without an "id" argument nothing happens: no dialog, no request, and the views keep
        // whatever visibility they had.
        if (getArguments() != null && getArguments().containsKey("id")) {
            AppUtils.showLoadingDialog(activity);
            // The request takes the renderer, the event id, the stored authorization and the
            // CryptoHelper instance. Its result arrives through the observer below as either
            // onSuccess or onError.
            ApiRequests.getAllEventsList(callback.getRenderer(),
                    getArguments().getInt("id", 0),
                    PreferenceStore.getInstance(activity).getAuthorization(),
                    CryptoHelper.getInstance(activity),
                    new DisposableSingleObserver() {
                        @Override
                        public void onError(final Throwable errorResponse) {
                            // Failure is logged to both analytics services before the isAdded
                            // check, so it is recorded even when the fragment has already left its
                            // activity.
                            FirebaseAnalyticsLogger.logEvent("EventsFixturesFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("EventsFixturesFailed", "Action");
                            // The response can arrive after the fragment is detached, when
                            // activity and the views can no longer be used, so all UI work is
                            // skipped then.
                            if (isAdded()) {
                                showError(true);
                                // Whichever listener method handleError invokes decides the
                                // outcome. Six of them show SERVER_ERROR, onResume shows
                                // NO_INTERNET, and onPause navigates to the INVALID_ACCESS_TOKEN
                                // screen with a null bundle.
                                ApiRequests.handleError(errorResponse, activity, new LifecycleListener() {
                                    @Override
                                    public void onStartWithState(Bundle bundle) {
                                        // Each retry lambda calls loadEvents, which shows the
                                        // loading dialog again and reissues the same request.
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onResumeWithState(Bundle bundle) {
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onPauseWithState(Bundle bundle) {
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onSaveState(Bundle bundle) {
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onRestoreState(Bundle bundle) {
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onStart() {
                                        b0.a(errorLayout, ErrorKind.SERVER_ERROR,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onResume() {
                                        b0.a(errorLayout, ErrorKind.NO_INTERNET,
                                                activity, view -> loadEvents());
                                    }

                                    @Override
                                    public void onPause() {
                                        callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                    }
                                });
                                // The loading dialog is closed after the error handling has been
                                // chosen.
                                ApiRequests.ProgressHelper.dismiss();
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The raw observer delivers Object, so the response is cast here; a
                            // null response passes the cast and is handled by the checks below.
                            Event eventList = (Event) response;
                            if (isAdded()) {
                                // A null event, a null venue map and an empty key set all end the
                                // same way: the error layout with NO_DATA and a retry.
                                if (eventList != null) {
                                    if (eventList.getVenues() != null) {
                                        Set<String> keys = eventList.getVenues().keySet();
                                        if (keys != null && keys.size() > 0) {
                                            // The tabs are linked to the pager before the adapter
                                            // is attached at the end of the loop.
                                            tabLayout.setupWithViewPager(viewPager);
                                            // The pages are nested fragments, so the child
                                            // fragment manager owns them.
                                            pagerAdapter = new PagerTabAdapter(getChildFragmentManager());
                                            // There is one page per venue key, in the iteration
                                            // order of the map's key set.
                                            for (String key : keys) {
                                                Bundle bundle = new Bundle();
                                                // Every page receives the whole Event plus its own
                                                // key and looks up its venue list by that key. The
                                                // parent's "eventInfo" is passed through unchanged.
                                                bundle.putParcelable("value", eventList);
                                                bundle.putString("key", key);
                                                bundle.putParcelable("eventInfo", getArguments().getParcelable("eventInfo"));

                                                // The parent does not save the pager's state, so the
                                                // pages always come from the fresh response rather
                                                // than restored state.
                                                viewPager.setSaveFromParentEnabled(false);

                                                // The title breaks after the first word: "Main Stage
                                                // Hall" becomes "Main\nStage", with the third word
                                                // dropped, and a one-word key such as "Arena" stays
                                                // as is.
                                                String[] currentKey = key.split(" ");

                                                // This runs inside the loop, so both events are
                                                // logged once per tab rather than once per load.
                                                FirebaseAnalyticsLogger.logEvent("EventsFixtures", "Action");
                                                CleverTapLogger.pushCleverTapEvent("EventsFixtures", "Action");
                                                Fragment fragment = new FixtureTicketsFragment();
                                                fragment.setArguments(bundle);
                                                String title = currentKey.length > 1 ? currentKey[0] + "\n" + currentKey[1] : key;
                                                pagerAdapter.fragments.add(fragment);
                                                pagerAdapter.titles.add(title);
                                            }

                                            // The pager is made visible first, then given the
                                            // fully filled adapter.
                                            showError(false);
                                            viewPager.setAdapter(pagerAdapter);
                                        } else {
                                            showError(true);
                                            b0.a(errorLayout, ErrorKind.NO_DATA,
                                                    activity, view -> loadEvents());
                                        }
                                    } else {
                                        showError(true);
                                        b0.a(errorLayout, ErrorKind.NO_DATA,
                                                activity, view -> loadEvents());
                                    }
                                } else {
                                    showError(true);
                                    b0.a(errorLayout, ErrorKind.NO_DATA,
                                            activity, view -> loadEvents());
                                }
                            }
                        }
                    });
        }
    }


}
