/*
 * Receives the recharge amount list. A non-empty list is stored as viewModel.categories and shown
 * through a new RechargeAmountAdapter on the recycler, while a null or empty list opens the retry
 * dialog. Errors go to ApiRequests.handleError, whose listener methods show WARNING_MESSAGE or, in
 * onPause, INVALID_ACCESS_TOKEN through the fragment's callback. Both outcomes touch the fragment
 * only while it is attached.
 */
package pay.recharge.ui;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.navigation.Screen;
import app.recharge.type.RechargeAmountAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class RechargeAmountListCallback extends DisposableSingleObserver {

    public final RechargeAmountFragment fragment;

    public RechargeAmountListCallback(RechargeAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable t) {
        // The error UI runs only while the fragment is attached, since each branch uses its
        // activity or callback.
        if (fragment.isAdded()) {
            ApiRequests.handleError(t, RechargeAmountFragment.getActivity(fragment), new LifecycleListener() {
                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    // handleError chooses which listener method runs, so which b0.a key supplies
                    // the warning text depends on the error.
                    bundle.putString("warningMessage", b0.a(319, RechargeAmountFragment.getDialogActivity(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", b0.a(121, RechargeAmountFragment.getDialogContext(fragment)));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    RechargeAmountFragment.getSuccessListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    RechargeAmountFragment.getAmountListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onPause() {
                    // This is the only branch that navigates to INVALID_ACCESS_TOKEN, and it
                    // passes no bundle.
                    RechargeAmountFragment.getTokenListener(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    RechargeAmountFragment.getPinListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    RechargeAmountFragment.getWarningListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                    RechargeAmountFragment.getErrorListener(fragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }
            });
            // Clears the shared ApiRequests.disposables collection once the error has been handed
            // off, which affects every request added there.
            ApiRequests.disposables.clear();
        }
    }

    @Override
    public void onSuccess(Object o) {

        List c = (List) o;
        // When the fragment is detached, the list is ignored entirely, but the analytics events at
        // the end are still logged.
        if (fragment.isAdded()) {
            if (c != null && c.size() > 0) {
                fragment.viewModel.categories = c;

                // The fragment is passed as the second argument and implements ItemClickListener;
                // the new adapter replaces any earlier one, and validateInput checks its
                // selectedIndex.
                fragment.amountAdapter = new RechargeAmountAdapter(fragment.getContext(), fragment, fragment.viewModel.categories, true);
                fragment.amountRecycler.setAdapter(fragment.amountAdapter);

            } else {
                // A null or empty list leaves the old categories in place and offers the retry
                // dialog, whose answers reload the amounts or go back.
                RechargeAmountFragment.showRetryDialog(fragment);
            }
            // The shared disposables collection is cleared on both the list and the empty-list
            // path, but only while the fragment is attached.
            ApiRequests.disposables.clear();
        }
        // Logged on every success, whether or not the fragment is attached and whether or not the
        // list is empty.
        FirebaseAnalyticsLogger.logEvent("GetListOfRechargeAmount", "Action");
        CleverTapLogger.pushCleverTapEvent("GetListOfRechargeAmount", "Action");
    }

}
