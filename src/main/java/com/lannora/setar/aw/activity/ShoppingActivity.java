/*
 * Hosts the shop flow as a stack of fragments and dialogs, picked by Screen values. onCreate
 * builds the API service and the cart view model, reads the screen name from the launch intent and
 * calls updateScreen, which pushes the first list. From then on fragments drive navigation through
 * the ViewBinder methods: bindViewWithState opens a fragment or dialog or acts on the screen,
 * bindViewWithTag sets titles, and bindView reruns updateScreen with a new screen name. The cart
 * badge count is kept in a field, so an update that arrives before the toolbar menu exists still
 * shows once the menu is built. The PIN typed in the order dialog comes back through onAction to
 * the cart fragment.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.ui.badge.BadgeDrawable;
import app.ui.base.BaseActivity;
import app.ui.callback.ViewBinder;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.address.form.AddressFormFragment;
import app.address.form.AddressMapFragment;
import app.address.list.AddressListFragment;
import app.district.DistrictSelectionFragment;
import app.ui.outlettiming.OutletTimingsDialog;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.ListMode;
import app.navigation.Screen;
import app.shop.foodlist.FoodCartFragment;
import app.shop.foodlist.FoodListFragment;
import app.shop.foodlist.OutletBottomSheetFragment;
import app.shop.foodlist.ShopItemInfoFragment;
import app.shop.foodlist.ShopItemListingFragment;
import app.slider.ImageSlideFragment;
import app.vendor.ui.VendorInfoFragment;

import shop.cart.viewmodel.CartViewModel;

/**
 * The shop: shops and shop categories, a shop's outlets, the outlet's categories, sub categories and items,
 * the item page with its image gallery, and the shop cart with delivery address and order placement.
 * Started with ScreenName DASHBOARD_OPTION_SHOP / DASHBOARD_OPTION_SHOP_CATEGORY / SHOPPING_BY_CATEGORY_MERCHANT /
 * SHOP_LOGIN_SCREEN, or SHOP_VENDOR_CATEGORY with the outlet in the extras; a placed order is handed back with
 * the order data (FOOD_ORDER_PLACED).
 */
public class ShoppingActivity extends BaseActivity implements ViewBinder, BaseDialogFragment.Callback, MenuItem.OnMenuItemClickListener {

    /**
     * Obtained with ViewModelProviders.of(this), so it is scoped to this activity and survives
     * configuration changes.
     */
    public CartViewModel cartViewModel;
    /**
     * Null until onCreateOptionsMenu runs, which is why every use of it checks for null first.
     */
    public MenuItem cartItem;// reference of shop cart icon in toolbar menu.
    /**
     * Last badge text; it starts at "0" and is applied again whenever the menu is built.
     */
    public String cartCount = "0";

    /**
     * Shows the start screen for screenName, passing the launch intent's extras on. Screens
     * without a case do nothing. If the menu is not built yet, setCartVisible has no effect.
     */
    public final void updateScreen() {
        Fragment fragment = null;
        switch (screenName) {
            case DASHBOARD_OPTION_SHOP:
            case SHOP_LOGIN_SCREEN:
                setCartVisible(true);
                // Both the dashboard entry and the login entry open the shop list grouped by
                // merchant.
                fragment = FoodListFragment.newInstance(ListMode.BY_MERCHANT, getIntent().getExtras());
                pushFragment(fragment);
                break;

            case DASHBOARD_OPTION_SHOP_CATEGORY:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListMode.BY_CATEGORY, getIntent().getExtras());
                pushFragment(fragment);
                break;

            case SHOPPING_BY_CATEGORY_MERCHANT:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListMode.BY_CATEGORY_MERCHANT, getIntent().getExtras());
                pushFragment(fragment);
                break;

            case SHOP_VENDOR_CATEGORY:
                setCartVisible(true);
                // Skips the shop list and opens the outlet's categories at once, with the outlet
                // taken from the extras.
                fragment = ShopItemListingFragment.newInstance(ListMode.BY_CATEGORY, getIntent().getExtras());
                pushFragment(fragment);
                break;

            // Only brings the cart icon back and pushes nothing, for example when a fragment calls
            // bindView(SHOW_CART_ICON).
            case SHOW_CART_ICON:
                setCartVisible(true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_register_activity);
        activeScreen = true;
        // Built once here; getRenderer and its default aliases (getApi, getApiService and the
        // rest) all return this instance.
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);

        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        setupToolbar();

        // updateScreen switches on screenName, so it must be read first; a switch on a null enum
        // throws NullPointerException.
        readScreenNameExtra();
        updateScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_menu, menu);
        menu.findItem(R.id.ic_action_edit).setVisible(false);
        cartItem = menu.findItem(R.id.ic_action_shop_cart);
        // Draws the stored count, which SHOP_CART_MENU_UPDATE may have set before the menu
        // existed.
        BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), cartCount);
        cartItem.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.ic_action_shop_cart) {
            // The cast picks the Bundle overload, so the cart opens with no arguments; the Object
            // overload would route to bindViewWithTag instead.
            bindViewWithState(Screen.SHOP_CART_INFORMATION, (Bundle) null);
        }
        // Returning false does not consume the click, so normal menu handling still runs after the
        // cart opens.
        return false;
    }

    @Override
    public void onAction(String value, Screen transaction, Bundle bundle) {
        // The PIN reaches buildOrder only when the cart is the top fragment; other actions are
        // ignored. The cast reads currentFragment right after the check, so both must name the
        // same fragment.
        if (transaction == Screen.FOOD_ORDER_PLACE_PIN && findCurrentFragment() instanceof FoodCartFragment) {
            ((FoodCartFragment) currentFragment).buildOrder(value);
        }
    }

    @Override
    public void bindView(Screen transactionType) {
        // For example, bindView(SHOW_CART_ICON) only shows the cart icon again, while a screen
        // with no case in updateScreen changes screenName and does nothing else.
        this.screenName = transactionType;
        updateScreen();
    }

    @Override
    public void bindViewWithTag(Screen action, String value) {
        // The address and district screens get a back arrow as well as their title through the
        // fragment helper; every other screen only sets the action bar title.
        switch (action) {
            case FOOD_ADD_ADDRESS:
            case FOOD_ADD_ADDRESS_NEW:
            case FOOD_DISTRICT_SELECTION:
                getFragmentHelper().showBackArrow();
                getFragmentHelper().setTitle(value);
                break;

            default:
                setActionBarTitle(value);
                break;
        }
    }

    @Override
    public void bindViewWithState(Screen transaction, Bundle bundle) {
        // Maps each screen to a pushed fragment, a dialog or an action; screens without a case do
        // nothing. The bundle may be null, as the cart menu click passes.
        Fragment fragment = null;
        switch (transaction) {
            case SHOPPING_BY_CATEGORY_MERCHANT:
                fragment = FoodListFragment.newInstance(ListMode.BY_CATEGORY_MERCHANT, bundle);
                pushFragment(fragment);
                break;

            // The outlet list is shown as a dialog rather than pushed as a fragment.
            case SHOP_MERCHANT_OUTLET_LIST:
                OutletBottomSheetFragment outletsSheet = new OutletBottomSheetFragment();
                outletsSheet.setArguments(bundle);
                showDialog(outletsSheet);
                break;

            // These three screens open the same category listing, differing only in the bundle
            // they carry.
            case SHOP_MERCHANT_OUTLET_LIST_SUCCESS:
            case SHOP_VENDOR_CATEGORY:
            case SHOP_CATEGORY_MENU:
                fragment = ShopItemListingFragment.newInstance(ListMode.BY_CATEGORY, bundle);
                pushFragment(fragment);
                break;

            case SHOP_CATEGORY_ITEM_LISTING:
                fragment = ShopItemListingFragment.newInstance(ListMode.BY_CATEGORY_ITEMS, bundle);
                pushFragment(fragment);
                break;

            case SHOP_ITEM_LISTING:
                fragment = ShopItemListingFragment.newInstance(ListMode.BY_ITEMS, bundle);
                pushFragment(fragment);
                break;

            case SHOP_SUB_ITEM_LISTING:
                fragment = ShopItemListingFragment.newInstance(ListMode.BY_SUB_ITEMS, bundle);
                pushFragment(fragment);
                break;

            case SHOP_ITEM_INFORMATION:
                fragment = new ShopItemInfoFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case IMAGE_SLIDE_VIEW:
                fragment = new ImageSlideFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case SHOP_CART_INFORMATION:
                // Hides the cart icon while the cart itself is on screen.
                setCartVisible(false);
                fragment = new FoodCartFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case SHOP_CART_MENU_UPDATE:
                // Needs a non-null bundle, since getString is called on it; a missing key falls
                // back to "0". The count is stored even without a menu, so onCreateOptionsMenu can
                // apply it later.
                cartCount = bundle.getString("shopMenuCartValue", "0");
                if (cartItem != null)
                    BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), cartCount);
                break;

            case MORE_INFO_VENDOR_PAGE:
                fragment = VendorInfoFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case OUTLET_TIMINGS_LIST:
                showDialog(OutletTimingsDialog.newInstance(bundle));
                break;

            case USER_FOOD_ADDRESS_LIST:
            case MANAGE_ADDRESS_MODIFICATION_SUCCESS:
                // When the list is already on top it is refreshed instead of pushing a second
                // copy; the return skips the push below.
                if (findCurrentFragment() instanceof AddressListFragment) {
                    ((AddressListFragment) currentFragment).refreshUI();
                    return;
                }
                fragment = AddressListFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_ADD_ADDRESS:
                // Makes sure the address list lies under the form, refreshing it or pushing it, so
                // going back from the form lands on the list.
                if (findCurrentFragment() instanceof AddressListFragment) {
                    ((AddressListFragment) currentFragment).refreshUI();
                } else {
                    pushFragment(AddressListFragment.newInstance(bundle));
                }
                fragment = AddressFormFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_ADD_ADDRESS_NEW:
                fragment = AddressFormFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_DISTRICT_SELECTION:
                fragment = DistrictSelectionFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case MANAGE_ADDRESS_MODIFICATION:
                fragment = AddressMapFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_ORDER_PLACE_PIN:
                // Ignores the bundle; the PIN typed in this dialog comes back through onAction
                // with FOOD_ORDER_PLACE_PIN.
                showDialog(PinDialogFragment.newInstance(Screen.FOOD_ORDER_PLACE_PIN, DataSource.LOCAL));
                break;

            case WARNING_MESSAGE:
                showDialog(WarningDialogFragment.newInstance(bundle));
                break;

            case INVALID_ACCESS_TOKEN:
                AppUtils.logout(this);
                break;

            case FOOD_ORDER_PLACED:
                // Returns the order data to the caller as the activity result and finishes the
                // shop.
                Intent orderResult = new Intent();
                orderResult.putExtras(bundle);
                finishWithResult(orderResult);
                break;
        }
    }

    @Override
    public void onPeriodChanged(Screen transaction) {

    }

    public final void setCartVisible(Boolean isVisible) {
        if (cartItem != null)
            cartItem.setVisible(isVisible);
    }

    @Override
    public void onBackPressed() {
        // the first screen is on the back stack too: leaving it leaves the shop
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }
        super.onBackPressed();
        // back on the cart from the address list: its page is built again with the chosen address
        if (findCurrentFragment() instanceof FoodCartFragment) {
            // commitNow runs the detach and attach at once, so the cart's view is rebuilt before
            // onBackPressed returns.
            getSupportFragmentManager().beginTransaction().detach(currentFragment).attach(currentFragment).commitNow();
        }
    }

    @Override
    public MerchantApi getRenderer() {
        // Null until onCreate has run.
        return this.sessionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results reach the fragment only when the address map or the address form is on top;
        // other fragments never get them from here.
        if (findCurrentFragment() instanceof AddressMapFragment || currentFragment instanceof AddressFormFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the screen active again each time the activity starts; onCreate and onResume set
        // the same flag.
        activeScreen = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activeScreen = true;
    }
}
