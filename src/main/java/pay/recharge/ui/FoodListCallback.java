/*
 * Receives the result of the filter-list load that FoodListFragment starts. On success it stores
 * the returned list in the shared DonationViewModel and shows it through a new
 * RechargeTypeAdapter. On failure it logs analytics events and passes the error to
 * ApiRequests.handleError. The listener it supplies routes each case to a WARNING_MESSAGE or
 * INVALID_ACCESS_TOKEN screen through the fragment's ViewBinder.
 */
package pay.recharge.ui;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.navigation.Screen;
import app.recharge.type.RechargeTypeAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

/**
 * Single-result observer tied to one fragment instance; the fragment is kept in a final field so
 * every branch below talks to the same host.
 */
public class FoodListCallback extends DisposableSingleObserver {

    public final FoodListFragment fragment;

    public FoodListCallback(FoodListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        // Both analytics events are logged before the attachment check, so failures are counted
        // even when the fragment has been detached.
        FirebaseAnalyticsLogger.logEvent("RechargeAmountFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("RechargeAmountFailed", "Action");
        // The error UI runs only while the fragment is attached, because every branch below needs
        // the fragment's activity or callback.
        if (fragment.isAdded()) {
            ApiRequests.handleError(t, FoodListFragment.getActivity(fragment), new LifecycleListener() {
                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    // handleError decides which listener method runs, so which b0.a key supplies
                    // the warning text depends on the kind of error.
                    bundle.putString("warningMessage", b0.a(319, FoodListFragment.getDialogActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, FoodListFragment.getLoadActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    FoodListFragment.getFailureListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    FoodListFragment.getRetryListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    // This is the only branch that navigates to INVALID_ACCESS_TOKEN, and it
                    // passes no bundle; every other branch shows WARNING_MESSAGE.
                    FoodListFragment.getLoadErrorListener(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    FoodListFragment.getTokenListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    FoodListFragment.getSuccessListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    FoodListFragment.getWarningListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }
            });
            // Clears the shared ApiRequests.disposables collection once the error has been handed
            // off, so it affects every request added there and not just this one.
            ApiRequests.disposables.clear();
        }
    }

    @Override
    public void onSuccess(Object o) {

        // The cast is unchecked; FoodListFragment.onPageSelected later calls getId on the
        // elements, so they must be filter objects.
        List c = (List) o;

        // A null or empty list changes nothing: the view model keeps its previous filters and the
        // recycler keeps its previous adapter.
        if (c != null && c.size() > 0) {
            fragment.viewModel.filters = c;
            fragment.setupLinearList();
            // The adapter is built over the same list just stored on the view model, so a tapped
            // position in the adapter indexes the same list that onPageSelected reads.
            fragment.adapter = new RechargeTypeAdapter(fragment.activity, fragment, fragment.viewModel.filters, true);
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
    }

}
