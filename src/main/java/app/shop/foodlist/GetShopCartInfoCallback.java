/*
 * Receives the cart-info response started by ShopItemInfoFragment.loadShopCart. Success closes the
 * loading dialog that loadShopCart opened, refreshes the cart badge from the view model's
 * cartItems and redraws the first variant. Failure always logs the event and closes the dialog.
 * Only while the fragment is attached does it pass the throwable to ApiRequests.handleError, with
 * a listener that routes to the invalid-access-token screen on pause.
 */
package app.shop.foodlist;

import android.os.Bundle;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.shop.ShopOutlet;
import app.navigation.AppUtils;
import app.navigation.Screen;

import io.reactivex.observers.DisposableSingleObserver;

public class GetShopCartInfoCallback extends DisposableSingleObserver {

    public final ShopItemInfoFragment fragment;

    public GetShopCartInfoCallback(ShopItemInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ShopOutlet shopOutlet = (ShopOutlet) result;
        AppUtils.dismissLoadingDialog();
        // loadShopCart reset cartItems to an empty list before the request, so the badge shows
        // whatever count the view model holds after loadCartInfo.
        fragment.updateCartMenu(fragment.viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
        // Resets the screen to the first variant, so prices, details and the add-button label are
        // recomputed against the reloaded cart.
        fragment.showVariant(0);

        FirebaseAnalyticsLogger.logEvent("ShopModuleGetShopCartInfo", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetShopCartInfo", "Action");
    }

    @Override
    public void onError(Throwable throwable) {
        FirebaseAnalyticsLogger.logEvent("ShopModuleGetShopCartInfoFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleGetShopCartInfoFailed", "Action");
        // The dialog is dismissed before the isAdded check, so it closes even when the fragment
        // has already been detached.
        AppUtils.dismissLoadingDialog();

        // Error dialogs and navigation need an attached fragment; a detached one skips them.
        if (fragment.isAdded()) {
            ApiRequests.handleError(throwable, ShopItemInfoFragment.getCallbackActivity(fragment), new LifecycleListener() {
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
                    ShopItemInfoFragment.getNavigator(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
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
