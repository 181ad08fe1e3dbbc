/*
 * Handles the single response of the add-to-cart request that ShopItemInfoFragment.addToCart
 * sends. On success it branches on the returned OrderDetails. A null result shows a generic
 * message dialog, status 1 calls ProgressHelper.initProgress, and any other status reloads the
 * cart through loadShopCart and shows the server's result text. Every success path then logs the
 * same event to both analytics loggers. Errors are handled only while the fragment is attached: a
 * failure event is logged and the throwable goes to ApiRequests.handleError, whose listener's
 * onPause routes to the invalid-access-token screen.
 */
package app.shop.foodlist;

import android.os.Bundle;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.order.model.OrderDetails;
import app.navigation.AppUtils;
import app.navigation.Screen;

import io.reactivex.observers.DisposableSingleObserver;

import localization.text.StringResolver;

public class AddShopCartItemCallback extends DisposableSingleObserver {
    /**
     * The fragment that sent the request; its activity, navigator and view model are used for the
     * dialogs and the cart reload.
     */
    public final ShopItemInfoFragment fragment;

    public AddShopCartItemCallback(ShopItemInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast assumes the request emits an OrderDetails; any other type would throw
        // ClassCastException here.
        OrderDetails orderDetails = (OrderDetails) result;
        if (orderDetails == null) {
            AppUtils.showMessageDialog(ShopItemInfoFragment.getHostActivity(fragment), StringResolver.resolve(13, fragment.activity), (BundleListener) null);
        } else if (orderDetails.getStatus() == 1) {
            ApiRequests.ProgressHelper.initProgress();
        } else {
            // loadShopCart opens a loading dialog, resets viewModel.cartItems to an empty list and
            // refetches the cart; GetShopCartInfoCallback closes that dialog again.
            ShopItemInfoFragment.loadShopCart(fragment);
            AppUtils.showMessageDialog(fragment.activity, orderDetails.getResult(), (BundleListener) null);
        }
        FirebaseAnalyticsLogger.logEvent("AddShopCartItem", "Action");
        CleverTapLogger.pushCleverTapEvent("AddShopCartItem", "Action");
    }

    @Override
    public void onError(Throwable throwable) {
        // A failure that arrives after the fragment is detached is dropped without dialogs or
        // analytics events.
        if (fragment.isAdded()) {
            FirebaseAnalyticsLogger.logEvent("AddShopCartItemFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("AddShopCartItemFailed", "Action");
            ApiRequests.handleError(throwable, ShopItemInfoFragment.getHostActivityOfFragment(fragment), new LifecycleListener() {

                @Override
                public void onStart() {
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                }

                @Override
                public void onResume() {
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                }

                @Override
                public void onPause() {
                    // Of all the listener methods, only onPause acts: it sends the user to the
                    // invalid-access-token screen through the fragment's navigator.
                    ShopItemInfoFragment.getSessionNavigator(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                }

                @Override
                public void onSaveState(Bundle bundle) {
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                }
            });
        }
    }
}
