/*
 * Handles the order-details response for the food cart. With status 1 it shows the date-time
 * selector only for future orders. It then either navigates to the PIN screen when reload is true,
 * or shows the empty cart if no items remain. Status 0 and other statuses show the server's result
 * message or the empty cart, and a null response shows a generic message. Failures hide both cart
 * layouts and pass to ProceedToPayErrorCallback.
 */
package app.shop.foodlist;

import android.os.Bundle;
import android.view.View;

import app.api.callback.ApiRequests;
import app.order.model.OrderDetails;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import base.util.StringResolver;

import io.reactivex.observers.DisposableSingleObserver;

public class ProceedToPayObserver extends DisposableSingleObserver<OrderDetails> {
    public final FoodCartFragment fragment;
    /**
     * True on the path that continues to payment; the error callback's retry passes it back to
     * reloadCart.
     */
    public final Boolean reload;

    public ProceedToPayObserver(FoodCartFragment fragment, Boolean reload) {
        this.fragment = fragment;
        this.reload = reload;
    }

    @Override
    public void onSuccess(OrderDetails orderDetails) {
        if (orderDetails != null) {

            if (orderDetails.getStatus() == 1) {
                fragment.selectDatetimeView.setVisibility(orderDetails.getFutureOrderFlag() ? View.VISIBLE : View.GONE);
                if(reload) {
                    FirebaseAnalyticsLogger.logEvent("ShopModuleProceedToPayButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("ShopModuleProceedToPayButton", "Action");
                    FoodCartFragment.navigatorForRetry(fragment).navigate(Screen.FOOD_ORDER_PLACE_PIN, new Bundle());
                }
                else if (fragment.cartViewModel.cartItems.size() <= 0) {
                    fragment.toggleEmptyCart(true);
                }
            } else if (orderDetails.getStatus() == 0) {
                // Status 0 with items: dismissing the message reloads the shop cart; with an empty
                // cart the message is skipped.
                if (fragment.cartViewModel.cartItems.size() > 0)
                    AppUtils.showMessageDialog(fragment.activity, orderDetails.getResult(),
                            result -> FoodCartFragment.reloadShopCart(fragment));
                else {
                    fragment.toggleEmptyCart(true);
                }
            }
            else {
                // With reload set, statuses other than 0 and 1 show nothing.
                if(reload){

                }
                else if (fragment.cartViewModel.cartItems.size() > 0)
                    AppUtils.showMessageDialog(fragment.activity, orderDetails.getResult(),null);
                else {
                    fragment.toggleEmptyCart(true);
                }
            }
        }
        else {
            AppUtils.showMessageDialog(FoodCartFragment.activityForCart(fragment), StringResolver.getString(13, fragment.activity), null);
        }
    }

    @Override
    public void onError(Throwable error) {
        FirebaseAnalyticsLogger.logEvent("ShopModuleProceedToPayFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleProceedToPayFailed", "Action");
        if (this.fragment.isAdded()) {
            // Both cart layouts are hidden before the error callback shows the error state.
            fragment.emptyCartLayout.setVisibility(View.INVISIBLE);
            fragment.fullCartLayout.setVisibility(View.INVISIBLE);
            ApiRequests.handleError(error, fragment.activity, new ProceedToPayErrorCallback(this));
        }
    }

}
