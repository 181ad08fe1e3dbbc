/*
 * Receives the vendor list requested in BillPaymentFragment.onActivityCreated and fills that
 * fragment's list with it. A non-empty result is stored in viewModel.reports, the linear list is
 * set up and a BillPaymentAdapter is attached. onPageSelected later indexes the same reports. On
 * error it hides the refresh layout, the list and the pull-to-refresh view, lets
 * ApiClient.handleError react, and dismisses the progress dialog. Both paths skip the view work
 * when the fragment is no longer resumed.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.view.View;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.bill.list.BillPaymentAdapter;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import java.util.List;

public class VendorsListCallback extends DisposableSingleObserver {

    public final BillPaymentFragment fragment;

    public VendorsListCallback(BillPaymentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {

         List reports = (List) result;

        // The event is logged before the checks, so responses that arrive after the fragment has
        // left the resumed state are counted too.
        FirebaseAnalyticsLogger.logEvent("BulkPaymentVendorsList", "Action");
        CleverTapLogger.pushCleverTapEvent("BulkPaymentVendorsList","Action");

        // A late or null result is dropped before any view is touched, and viewModel.reports keeps
        // its previous value.
        if (!fragment.isResumed() || reports == null) {
            return;
        }
        fragment.viewModel.reports = reports;
        // An empty list is still stored, but no adapter is set, so the list on screen stays as it
        // was.
        if (!(fragment.viewModel.reports.size() > 0)) {
            return;
        }
        fragment.setupLinearList();

        // The fragment itself is passed in; as the ItemClickListener, its onPageSelected reads
        // reports at the adapter's positions.
        BillPaymentAdapter adapter = new BillPaymentAdapter(fragment.viewModel.reports, fragment.viewModel.buildSlides(fragment.activity), fragment, b0.a(144, fragment.activity));


        fragment.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onError(Throwable t) {
        FirebaseAnalyticsLogger.logEvent("BulkPaymentVendorsListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("BulkPaymentVendorsListFailed","Action");

        // If the fragment is not resumed, nothing is hidden, and both handleError and the progress
        // dismiss are skipped.
        if (!fragment.isResumed()) {
            return;
        }

        BillPaymentFragment.getRefreshLayout(fragment).setVisibility(View.GONE);
        fragment.recyclerView.setVisibility(View.GONE);
        fragment.pullToRefreshView.setVisibility(View.GONE);

        // Only onPause acts, binding INVALID_ACCESS_TOKEN; every other outcome leaves the hidden
        // views as they are.
        ApiClient.handleError(t, fragment.activity, new LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onPause() {
                BillPaymentFragment.getCallbackRouter(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {

            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {

            }

            @Override
            public void onPauseWithState(Bundle savedInstanceState) {

            }

            @Override
            public void onSaveState(Bundle savedInstanceState) {

            }

            @Override
            public void onRestoreState(Bundle savedInstanceState) {

            }
        });
        // Runs after handleError returns, on every path that gets past the resume check.
        ApiClient.ProgressHelper.dismiss();
    }
}
