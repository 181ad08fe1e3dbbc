/*
 * When shown, replaces the owner's view model cart with a new empty list, clears its price info
 * and then calls addToCart on the owner; hiding does nothing.
 */
package app.shop.foodlist;

import app.ui.callback.VisibilityListener;

import java.util.ArrayList;

public class ClearCartCallback implements VisibilityListener {
    public final ShopItemInfoFragment owner;

    public ClearCartCallback(ShopItemInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {
        owner.viewModel.cartItems = new ArrayList<>();
        owner.viewModel.priceInfo = null;
        owner.addToCart();
    }

    @Override
    public void onHide() {
    }
}
