/*
 * Handles the single result of an order-details request for OrderDetailsFragment. On success it
 * stores the OrderSummary in the fragment's view model, fills the items list with a new adapter,
 * shows the total and, for some orders, a formatted date line. On failure it passes the error to
 * ApiClient.handleError with a listener. Both paths log an analytics event to Firebase and
 * CleverTap, and the callback writes straight into the fragment's fields and views.
 */
package app.order.details2;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.base.CleverTapLogger;
import app.ui.callback.LifecycleListener;
import app.api.callback.ApiClient;
import app.catalog.model.OrderSummary;
import app.navigation.Screen;
import app.order.details.OrderDetailsAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Keeps a reference to the fragment it updates, so results are applied to that fragment's view
 * model and views.
 */
public class OrderDetailsCallback extends DisposableSingleObserver {
    public final OrderDetailsFragment fragment;

    public OrderDetailsCallback(OrderDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the Single emits an OrderSummary. Any other type throws
        // ClassCastException. A null result skips every view update but still logs the success
        // event below.
        OrderSummary orderSummary = (OrderSummary) result;
        if (orderSummary != null) {
            fragment.orderViewModel.paymentDetails = orderSummary;
            if (fragment.orderViewModel.paymentDetails != null) {
                // Each success sets a fresh layout manager and builds a new adapter from the
                // summary, passing the door-delivery flag.
                OrderDetailsFragment.getItemsRecycler(fragment).setLayoutManager(new LinearLayoutManager(fragment.getContext()));
                fragment.viewModelStore = new OrderDetailsAdapter(fragment.getContext(), orderSummary, fragment.orderViewModel.paymentDetails.isDoorDelivery() ? true : false);
                OrderDetailsFragment.getItemsRecycler(fragment).setAdapter(fragment.viewModelStore);
                fragment.orderTotalAmount.setText("Afl. " + fragment.orderViewModel.paymentDetails.getTotalOrderAmount());
            }
            // The future order date is kept on the fragment and later read as epoch milliseconds
            // by Calendar.setTimeInMillis.
            fragment.orderStatusTime = fragment.orderViewModel.paymentDetails.getFutureOrderDate();
            // The date line appears only when the time is positive and the status id is above 1
            // and not 6. For example, status 2 with time 1000 passes, while status 1 or 6 leaves
            // the date views unchanged.
            if (fragment.orderStatusTime > 0 && fragment.orderViewModel.paymentDetails.getOrderStatusId() > 1 && fragment.orderViewModel.paymentDetails.getOrderStatusId() != 6) {
                SimpleDateFormat sdf;
                String formattedDate;
                // Both branches set the same status text resource but give the label different
                // text resources.
                if (OrderDetailsFragment.isDeliveryOrder(fragment)) {
                    OrderDetailsFragment.setOrderStatus(fragment, b0.a(6944, fragment.activity));
                    fragment.orderOnText.setText(b0.a(6941, fragment.activity));
                    fragment.orderOnText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                    // With "hh" and "aa" the time uses a 12-hour clock plus an AM/PM marker. The
                    // format follows the default locale.
                    sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                } else if (OrderDetailsFragment.isDeliveryOrder(fragment)) {
                    FirebaseAnalyticsLogger.logEvent("TransactionModuleGetOrderDetails", "Action");
                    CleverTapLogger.pushCleverTapEvent("TransactionModuleGetOrderDetails", "Action");
                    return;
                } else {
                    OrderDetailsFragment.setOrderStatus(fragment, b0.a(6944, fragment.activity));
                    fragment.orderOnText.setText(b0.a(6942, fragment.activity));
                    fragment.orderOnText.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
                    sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
                }

                // The Calendar takes the default time zone, so the shown time depends on the
                // device setting.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(fragment.orderStatusTime);

                formattedDate = sdf.format(calendar.getTime());
                fragment.orderOnTime.setText(formattedDate);
                fragment.orderOnTime.setTextColor(fragment.getResources().getColor(R.color.colorPrimary));
            }
        }
        // This event is logged even when the summary was null.
        FirebaseAnalyticsLogger.logEvent("TransactionModuleGetOrderDetails", "Action");
        CleverTapLogger.pushCleverTapEvent("TransactionModuleGetOrderDetails", "Action");
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("Transaction_moduleGetOrderDetailsFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("Transaction_moduleGetOrderDetailsFailed", "Action");
        // Error handling needs the host activity, so it runs only while the fragment is attached.
        // The failure events above are logged either way.
        if (fragment.isAdded()) {
            ApiClient.handleError(error, OrderDetailsFragment.getHostActivity(fragment), new LifecycleListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onStartWithState(Bundle state) {

                }

                @Override
                public void onResume() {

                }

                @Override
                public void onResumeWithState(Bundle state) {

                }

                @Override
                public void onPause() {
                    // Of all the listener methods, only onPause acts: it navigates to the
                    // invalid-access-token screen.
                    OrderDetailsFragment.getOrderRepository(fragment).navigate(Screen.INVALID_ACCESS_TOKEN, null);

                }

                @Override
                public void onPauseWithState(Bundle state) {

                }

                @Override
                public void onSaveState(Bundle state) {

                }

                @Override
                public void onRestoreState(Bundle state) {

                }
            });
        }
    }
}
