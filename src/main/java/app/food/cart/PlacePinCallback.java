/*
 * Handles the server reply to a CartFragment order request. A failure logs analytics events and,
 * while the fragment is attached, passes the error to ApiRequests.handleError with a listener that
 * opens warning screens. A null reply or a status other than 1 shows a message dialog. On status
 * 1, the "pluse" action first refreshes the cart's labels, total, list and state. The reply's
 * future-order flag then shows or hides the date-time label. Finally, the flow either opens the
 * PIN screen or shows the empty cart, depending on requiresPin.
 */
package app.food.cart;

import android.os.Bundle;
import android.view.View;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.data.order.OrderResponse;
import app.navigation.AppUtils;
import app.navigation.Screen;

public class PlacePinCallback extends DisposableSingleObserver {
    /**
     * Unboxed when the reply succeeds, so it must not be null.
     */
    public final Boolean requiresPin;
    /**
     * Compared with "pluse" ignoring case. Null or any other value skips the cart refresh.
     */
    public final String action;
    public final CartFragment fragment;

    public PlacePinCallback(CartFragment fragment, String action, Boolean requiresPin) {
        super();
        this.fragment = fragment;
        this.action = action;
        this.requiresPin = requiresPin;
    }

    @Override
    public void onError(Throwable e) {
        FirebaseAnalyticsLogger.logEvent("FoodModuleFoodOrderPlacePinFailed","Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleFoodOrderPlacePinFailed","Action");
        // Work is skipped for a detached fragment, because every listener path uses its activity
        // or navigators.
        if (fragment.isAdded()) {
            ApiRequests
                    .handleError(e, CartFragment.getPinErrorActivity(fragment),
                            new LifecycleListener() {
                                // Builds a new bundle with the warningMessage text and opens the
                                // warning screen.
                                @Override
                                public void onStart() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(319, CartFragment.getPinWarningActivity(fragment)));
                                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onResume() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(121, CartFragment.getPinAlertActivity(fragment)));
                                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onStartWithState(Bundle savedInstanceState) {
                                    // This and the other state callbacks pass their bundle to the
                                    // warning screen unchanged.
                                    CartFragment.getPinStartNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onResumeWithState(Bundle savedInstanceState) {
                                    CartFragment.getPinResumeNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                                }

                                @Override
                                public void onPause() {
                                    // Unlike its siblings, this callback opens the
                                    // invalid-access-token screen and passes no bundle.
                                    CartFragment.getPinPauseNavigator(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                }

                                @Override
                                public void onPauseWithState(Bundle outState) {
                                    CartFragment.getPinPauseStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                }

                                @Override
                                public void onSaveState(Bundle outState) {
                                    CartFragment.getPinSaveStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                                }

                                @Override
                                public void onRestoreState(Bundle inState) {
                                    CartFragment.getPinRestoreStateNavigator(fragment).bindViewWithState(Screen.WARNING_MESSAGE, inState);
                                }
                            }
                    );
        }
    }

    @Override
    public void onSuccess(Object value) {
        // Unchecked cast: any other type throws ClassCastException.
        OrderResponse orderResponse = (OrderResponse) value;
        if (orderResponse != null) {
            // Only status 1 counts as success. For any other value, the server's result text is
            // shown and nothing else changes.
            if (orderResponse.getStatus() != 1) {
                AppUtils.showMessageDialog(CartFragment.getStatusDialogActivity(fragment),
                        orderResponse.getResult(), (BundleListener) null);
            } else {
                if (action != null && action.equalsIgnoreCase("pluse")) {
                    // Order matters: labels and total are updated before the adapter redraws rows
                    // and the cart state is refreshed.
                    CartFragment.updatePriceLabels(fragment);
                    fragment.updateTotalAmount();
                    fragment.cartAdapter.notifyDataSetChanged();
                    fragment.refreshCartState();
                }

                // The date-time label is updated on every successful reply, whatever the action.
                if (orderResponse.getFutureOrderFlag()){
                    fragment.selectDateTimeLabel.setVisibility(View.VISIBLE);
                }else {
                    fragment.selectDateTimeLabel.setVisibility(View.GONE);
                }
                // With a PIN, the flow goes on to the PIN screen with an empty bundle. Without
                // one, the cart is shown as empty.
                if (requiresPin) {

                    FirebaseAnalyticsLogger.logEvent("FoodModuleProceedToPayButton","Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleProceedToPayButton","Action");
                    CartFragment.getNavigator(fragment).bindViewWithState(Screen.FOOD_ORDER_PLACE_PIN, new Bundle());
                } else {
                    CartFragment.showEmptyCart(fragment);
                }
            }
        } else {
            // A null reply gets a fixed message and no listener.
            AppUtils.showMessageDialog(CartFragment.getEmptyResponseActivity(fragment),
                    b0.a(13, fragment.activity), (BundleListener) null);
        }
    }
}
