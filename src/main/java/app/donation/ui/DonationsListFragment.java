/*
 * Shows the list of donation targets and opens the donation screen for a tapped row. After the
 * view is built, it fetches the list through an activity-scoped view model and switches between
 * the list, an empty-data view and an error view. Each error state offers a retry that calls
 * loadDonations again, and pull-to-refresh runs the same call. On a failed request,
 * ApiRequests.handleError picks which LifecycleListener method runs, and each method sets an error
 * kind or leaves for the invalid-token screen.
 */
package app.donation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.callback.ApiRequests;
import app.donation.adapter.DonationAdapter;
import app.donation.viewmodel.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class DonationsListFragment extends BaseFragment implements ItemClickListener {

    public DonationViewModel viewModel;
    /**
     * One placeholder serves the empty, server-error and no-connection states; b0.a fills it with
     * an ErrorKind and a retry action.
     */
    public View errorView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity, so fragments of the same activity share this instance and its
        // donations list outlives this fragment.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);
        errorView = findView(R.id.errorLayout);
        // The views are set up before the first load, because the load callbacks change their
        // visibility.
        initViews();
        setPullToRefreshVisible(true);
        loadDonations();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the screen tag and its b0.a(151) label are
        // bound again each time.
        callback.bindViewWithTag(Screen.DASHBOARD_OPTION_DONATIONS,b0.a(151, activity));

    }

    /**
     * Loads the donations list and updates the UI accordingly
     */
    public final void loadDonations() {
        // The loading dialog opens before the request; the error path closes it through
        // ProgressHelper.dismiss.
        AppUtils.showLoadingDialog(activity);
        viewModel.fetchDonations(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new DisposableSingleObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        // The raw observer delivers an Object, which is cast to List without
                        // checking the element types.
                        List result = (List) o;
                        // Every view change waits on isAdded, since the response can arrive after
                        // the fragment has left its activity.
                        if (isAdded()) {
                            if (result != null) {
                                viewModel.donations = result;
                                // A new DonationAdapter is built on each successful load, with
                                // this fragment as the row click listener. The list is shown and
                                // the placeholders are hidden.
                                if (viewModel.donations.size() > 0) {

                                    FirebaseAnalyticsLogger.logEvent("DonationHomePage", "Action");
                                    CleverTapLogger.pushCleverTapEvent("DonationHomePage", "Action");

                                    setupLinearList();
                                    DonationAdapter adapter = new DonationAdapter(viewModel.donations, DonationsListFragment.this,b0.a(152,activity));
                                    recyclerView.setAdapter(adapter);
                                    recyclerView.setBackgroundResource(R.color.lightGry_F9);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    swipeRefresh.setVisibility(View.VISIBLE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    errorView.setVisibility(View.GONE);

                                } else {
                                    // An empty list gets the NO_DATA state with a retry.
                                    recyclerView.setVisibility(View.GONE);
                                    pullToRefreshView.setVisibility(View.GONE);
                                    swipeRefresh.setVisibility(View.GONE);
                                    errorView.setVisibility(View.VISIBLE);
                                    b0.a(errorView,
                                            ErrorKind.NO_DATA,
                                            activity, view -> loadDonations());
                                }
                            } else {
                                // A null result is treated as a server failure, not as an empty
                                // list.
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                                b0.a(errorView,
                                        ErrorKind.SERVER_ERROR,
                                        activity, view -> loadDonations());

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Analytics and progress dismissal run even when the fragment is detached;
                        // only the view changes are guarded.
                        FirebaseAnalyticsLogger.logEvent("DonationsListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("DonationsListFailed", "Action");
                        ApiRequests.ProgressHelper.dismiss();
                        if (isAdded()) {
                            swipeRefresh.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            pullToRefreshView.setVisibility(View.GONE);
                            errorView.setVisibility(View.VISIBLE);
                            // Most listener methods draw SERVER_ERROR; onResume draws NO_INTERNET,
                            // and onPause navigates to the INVALID_ACCESS_TOKEN screen instead of
                            // drawing anything.
                            ApiRequests.handleError(error, activity,
                                    new LifecycleListener() {

                                        @Override
                                        public void onStartWithState(Bundle bundle) {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onResumeWithState(Bundle bundle) {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onPauseWithState(Bundle bundle) {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onSaveState(Bundle bundle) {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onRestoreState(Bundle bundle) {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onStart() {
                                            b0.a(errorView,
                                                    ErrorKind.SERVER_ERROR,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onResume() {
                                            b0.a(errorView,
                                                    ErrorKind.NO_INTERNET,
                                                    activity, view -> loadDonations());
                                        }

                                        @Override
                                        public void onPause() {
                                            // errorView was already made visible above, but this
                                            // path leaves the screen rather than filling it.
                                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                        }
                                    });

                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.dash_board_more_fragment, container, false);

        // findView in onActivityCreated looks up errorLayout inside this rootView, which is
        // created first.
        return rootView;
    }

    @Override
    public void onPageSelected(View view, int position) {
        // position indexes viewModel.donations directly, so it must match the list the adapter was
        // built from; the chosen item travels as a Parcelable under donationInfo.
        Bundle bundle = new Bundle();
        bundle.putParcelable("donationInfo",
                viewModel.donations.get(position));

        FirebaseAnalyticsLogger.logEvent("DonationRedCross", "Action");
        CleverTapLogger.pushCleverTapEvent("DonationRedCross", "Action");

        callback.bindViewWithState(Screen.DASHBOARD_OPTION_DONATIONS_RED_CROSS, bundle);
    }

    @Override
    public void onRefresh(int id) {
        loadDonations();
        // The swipe spinner stops right after the request starts, so the loading dialog shows
        // progress while the asynchronous load is still running.
        swipeRefresh.setRefreshing(false);
    }
}
