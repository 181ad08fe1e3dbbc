/*
 * Handles the result of the past-payments request for WebPaymentFragment and works directly on the
 * fragment's adapter and views. On success it swaps the adapter's list and shows one of three
 * screens: the list, an empty-state message, or a server-error message when the result is null.
 * The same two analytics events are logged in every success case. On error it logs failure events.
 * Then, only while the fragment is attached, it shows the error layout and passes the error to
 * ApiRequests.handleError, whose pause callback opens the invalid-access-token screen.
 */
package app.payment.webpayment;

import android.os.Bundle;
import android.view.View;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiRequests;
import app.model.order.OrderDetail;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import java.util.List;

public class PastPaymentsCallback extends DisposableSingleObserver {

    public final WebPaymentFragment page;

    public PastPaymentsCallback(WebPaymentFragment page) {
        this.page = page;
    }

    @Override
    public void onSuccess(Object result) {
        // The unchecked cast assumes the Single emits a List of OrderDetail; any other type throws
        // ClassCastException here.
        List<OrderDetail> paymentList = (List<OrderDetail>) result;

        if (paymentList != null) {

            // The old list is emptied in place before the field points at the new one. The null
            // and size checks skip this when there is no old list or it is already empty.
            if (page.adapter.payments != null && page.adapter.payments.size() > 0) {
                page.adapter.payments.clear();
            }
            page.adapter.payments = paymentList;
            if (page.adapter.payments.size() > 0) {
                page.swipeContainer.setVisibility(View.VISIBLE);
                page.recyclerView5.setVisibility(View.VISIBLE);
                page.errorLayout.setVisibility(View.GONE);
                // setupAdapter is only called when there is at least one payment to show.
                WebPaymentFragment.setupAdapter(page);

            } else {
                page.recyclerView5.setVisibility(View.GONE);
                page.swipeContainer.setVisibility(View.GONE);
                page.errorLayout.setVisibility(View.VISIBLE);
                page.errorMessage.setText(" No Pending Payments Available!");
                page.errorImage.setImageResource(R.drawable.ic_no_transactions);
            }
        } else {
            // A null list leaves swipeContainer as it was and shows the server-error image instead
            // of the empty-state one.
            page.recyclerView5.setVisibility(View.GONE);
            page.errorLayout.setVisibility(View.VISIBLE);
            page.errorMessage.setText(b0.a(319, page.activity));
            page.errorImage.setImageResource(R.drawable.ic_internal_server_error);
        }
        // These events are logged after all three branches, so an empty or null list still counts
        // as a successful load.
        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentGetPastList", "Page");
        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentGetPastList", "Page");

    }

    @Override
    public void onError(Throwable error) {
        // Failure events are logged before the isAdded check, so they are sent even when the
        // fragment is detached and its views are left alone.
        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentGetPastListFailed", "Page");
        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentGetPastListFailed", "Page");
        if (page.isAdded()) {

            page.errorLayout.setVisibility(View.VISIBLE);
            page.errorMessage.setText(" No Pending Payments Available!");
            // Of the listener callbacks, only onPause acts: it navigates to the
            // invalid-access-token screen. The others are empty.
            ApiRequests.handleError(error, page.activity, new LifecycleListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onStartWithState(Bundle args) {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onResumeWithState(Bundle args) {

                }

                @Override
                public void onPause() {
                    WebPaymentFragment.getNavigator(page).navigate(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);

                }

                @Override
                public void onPauseWithState(Bundle args) {

                }

                @Override
                public void onSaveState(Bundle args) {

                }

                @Override
                public void onRestoreState(Bundle args) {

                }
            });
            // Clears the shared ApiRequests.disposables collection once the error is handled;
            // PayNowAction also adds its tasks to this collection.
            ApiRequests.disposables.clear();
        }

    }
}
