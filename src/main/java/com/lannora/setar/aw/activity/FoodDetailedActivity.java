/*
 * Hosts the food ordering flow: restaurant and category lists, outlet menus, the cart, checkout
 * address management and vendor info. Screen codes from fragments arrive through bindView (which
 * runs updateScreen), through bindViewWithTag for toolbar and app bar changes, and through
 * bindViewWithState for fragments and dialogs built from a Bundle. A CartViewModel scoped to this
 * activity holds the cart lines that the toolbar cart button packs into the bundle for
 * CartFragment. The PIN dialog's value returns through onAction and is passed to
 * CartFragment.placeOrder, and FOOD_ORDER_PLACED finishes the activity with its bundle as the
 * result.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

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
import app.food.cart.RestaurantOutletsFragment;
import app.ui.outlettiming.OutletTimingsDialog;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.ListType2;
import app.navigation.Screen;
import app.food.cart.CartFragment;
import app.food.cart.FoodListFragment;
import app.food.cart.MenuListingFragment;
import app.restaurant.about.RestaurantAboutDialog;
import app.cart.summary.CartViewModel;
import app.vendor.ui.VendorInfoFragment;

import androidx.lifecycle.ViewModelProviders;

import text.lookup.StringLookup;

import com.google.android.material.appbar.AppBarLayout;

public class FoodDetailedActivity extends BaseActivity implements ViewBinder, View.OnClickListener, BaseDialogFragment.Callback, MenuItem.OnMenuItemClickListener {

    /**
     * Obtained through ViewModelProviders.of(this), so any lookup of CartViewModel scoped to this
     * activity returns the same instance while the activity lives.
     */
    public CartViewModel cartViewModel;
    public MenuItem cartItem;// reference of shop cart icon in toolbar menu.
    /**
     * The app bar that bindViewWithTag codes hide and show; it is assigned in onCreate.
     */
    public AppBarLayout appBar;

    /**
     * Dispatches on screenName. The three list screens differ only in the ListType2 passed to
     * FoodListFragment.
     */
    public final void updateScreen() {
        Fragment fragment = null;
        Bundle bundle;
        switch (screenName) {
            case DASHBOARD_OPTION_FOOD:

                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType2.RESTAURANT);
                pushFragment(fragment);
                break;

            case DASHBOARD_OPTION_FOOD_CATEGORY_SEARCH:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType2.CATEGORY);
                pushFragment(fragment);
                break;

            case CATEGORY_RESTAURANTS:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType2.CATEGORY_RESTAURANT);
                pushFragment(fragment);
                break;

            case FOOD_DEEP_LINK_SCREEN:

                setCartVisible(true);
                bundle = new Bundle();
                // Values come from the launch Intent, so getExtras() must be non-null. Missing
                // ints come back as 0, missing booleans as false and a missing name as null.
                bundle.putInt("outletId", getIntent().getExtras().getInt("outletId"));
                bundle.putInt("merchantId", getIntent().getExtras().getInt("merchantId"));
                bundle.putString("outletName", getIntent().getExtras().getString("outletName"));
                bundle.putBoolean("DeepLink", getIntent().getExtras().getBoolean("DeepLink"));
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_MENU_ITEM_LISTING:
                setCartVisible(true);
                bundle = new Bundle();
                bundle.putInt("outletId", getIntent().getExtras().getInt("outletId"));
                bundle.putInt("merchantId", getIntent().getExtras().getInt("merchantId"));
                // Same menu screen as the deep link, but without outletName and with the
                // VendorFragment flag instead of DeepLink.
                bundle.putBoolean("VendorFragment", getIntent().getExtras().getBoolean("VendorFragment"));
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOW_CART_ICON:
                setCartVisible(true);
                break;

            case FOOD_ORDER_PLACE_PIN:
                PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(Screen.FOOD_ORDER_PLACE_PIN, DataSource.LOCAL);
                showDialog(pinDialogFragment);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.food_detalied_activity);
        activeScreen = true;
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);

        cartViewModel = ViewModelProviders.of(this).get(CartViewModel.class);
        setupToolbar();

        // Must be set before any bindViewWithTag code that changes the app bar's visibility.
        appBar = findViewById(R.id.appBarLayout);
        readScreenNameExtra();
        updateScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_menu, menu);
        cartItem = menu.findItem(R.id.ic_action_shop_cart);

        if (cartItem != null) {
            // The cart icon must be a LayerDrawable for the badge cast; the count starts at "0"
            // until SHOP_CART_MENU_UPDATE arrives.
            BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), "0");
        }
        cartItem.setOnMenuItemClickListener(this);

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_action_shop_cart:
                // The cart button opens CartFragment through the FOOD_MENU_PROCEED_TO_PAY branch
                // of bindViewWithState.
                Screen action = Screen.FOOD_MENU_PROCEED_TO_PAY;

                Bundle bundle = new Bundle();
                // For a non-empty cart, the bundle carries the cart lines plus ids read from the
                // first line (getPackSize as outletId, getPriority as merchantId) and cartId 0. If
                // the list is null or empty, the bundle stays empty and the cart screen still
                // opens.
                if (cartViewModel.cartItems != null && cartViewModel.cartItems.size() > 0) {
                    bundle.putParcelableArrayList("foodMenuVariantsAddon", cartViewModel.cartItems);
                    bundle.putInt("outletId", cartViewModel.cartItems.get(0).getPackSize());
                    bundle.putInt("merchantId", cartViewModel.cartItems.get(0).getPriority());
                    bundle.putInt("cartId", 0);
                }

                bindViewWithState(action, bundle);
                break;
        }
        // Returning false leaves the click unconsumed, so it still reaches onOptionsItemSelected.
        return false;
    }

    @Override
    public void onAction(String value, Screen transaction, Bundle bundle) {

        Log.d("Robin", "onDialogFragmentListenerPositiveClick");

        if (transaction == Screen.FOOD_ORDER_PLACE_PIN) {

            Log.d("Robin", "onDialogFragmentListenerPositiveClick  FOOD_ORDER_PLACE_PIN");

            // Only CartFragment can place the order, so a PIN entered while another fragment is on
            // top is only logged.
            if (findCurrentFragment() instanceof CartFragment) {

                Log.d("Robin", "true  FOOD_ORDER_PLACE_PIN");

                ((CartFragment) currentFragment).placeOrder(value);

            } else {

                Log.d("Robin", "else  FOOD_ORDER_PLACE_PIN");
            }
        }
    }

    @Override
    public void bindView(Screen transactionType) {
        this.screenName = transactionType;
        updateScreen();
    }

    @Override
    public void bindViewWithTag(Screen action, String value) {

        // Codes not listed leave the toolbar and app bar unchanged.
        switch (action) {
            case FOOD_MENU_ITEM_LISTING:
                setCartVisible(true);
                setActionBarTitle(value);
                break;

            case DASHBOARD_OPTION_FOOD:
            case FOOD_MENU_PROCEED_TO_PAY:
            case FOOD_DEEP_LINK_SCREEN:
                setActionBarTitle(value);
                break;

            case FOOD_ADD_ADDRESS:
            case FOOD_ADD_ADDRESS_NEW:
            case FOOD_DISTRICT_SELECTION:
                getFragmentHelper().showBackArrow();
                getFragmentHelper().setTitle(value);
                break;

            case SELECT_ADDRESS:
                appBar.setVisibility(View.VISIBLE);
                // The title text comes from StringLookup with the application context.
                setActionBarTitle(StringLookup.get(2274, getApplicationContext()));
                break;

            case SHOP_DO_NOT_SHOW_MENU:
                // Hides the whole app bar, toolbar and cart icon included, until SHOP_SHOW_MENU or
                // MORE_INFO_VENDOR_PAGE makes it visible again.
                appBar.setVisibility(View.GONE);
                break;

            case MORE_INFO_VENDOR_PAGE:
            case SHOP_SHOW_MENU:
                appBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void bindViewWithState(Screen transaction, Bundle bundle) {
        Fragment fragment = null;
        switch (transaction) {

            case USER_FOOD_ADDRESS_LIST:
                // Shows the app bar with the address title before the list appears.
                bindViewWithTag(Screen.SELECT_ADDRESS, "");
                // If the address list is already on top, it is refreshed in place and not stacked
                // a second time.
                if (findCurrentFragment() instanceof AddressListFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    AddressListFragment checkOutFragment = (AddressListFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    return;
                }
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                fragment = AddressListFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case MANAGE_ADDRESS_MODIFICATION_SUCCESS:
                // The same rule applies after an address edit: refresh the visible list, or push a
                // new one.
                if (findCurrentFragment() instanceof AddressListFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    AddressListFragment checkOutFragment = (AddressListFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    return;
                }
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                fragment = AddressListFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_DISTRICT_SELECTION:
                fragment = DistrictSelectionFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_ADD_ADDRESS:
                // In both branches the form ends up above an address list, so going back from the
                // form lands on the list; if the list is already current, it is refreshed first.
                bindViewWithTag(Screen.SHOP_SHOW_MENU, "");
                if (findCurrentFragment() instanceof AddressListFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    AddressListFragment checkOutFragment = (AddressListFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    fragment = AddressFormFragment.newInstance(bundle);
                    pushFragment(fragment);
                    return;
                } else {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                    fragment = AddressListFragment.newInstance(bundle);
                    pushFragment(fragment);
                    fragment = AddressFormFragment.newInstance(bundle);
                    pushFragment(fragment);
                    break;
                }

            case FOOD_ADD_ADDRESS_NEW:
                fragment = AddressFormFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case FOOD_MENU_PROCEED_TO_PAY:

                bindViewWithTag(Screen.SHOP_SHOW_MENU, "");
                // The cart icon is hidden while the cart itself is on screen.
                setCartVisible(false);
                fragment = new CartFragment();
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case SHOP_CART_MENU_UPDATE:
                // bundle must be non-null here; a missing key shows "0" on the badge.
                String value = bundle.getString("shopMenuCartValue", "0");
                if (cartItem != null)
                    BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), value);
                break;

            case FOOD_ORDER_PLACE_PIN:

                PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(Screen.FOOD_ORDER_PLACE_PIN, DataSource.LOCAL);
                showDialog(pinDialogFragment);
                break;

            case WARNING_MESSAGE:
                WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance(bundle);
                showDialog(dialogFragment);
                break;

            case INVALID_ACCESS_TOKEN:
                AppUtils.logout(this);
                break;

            case FOOD_ORDER_PLACED:
                // The whole bundle becomes the result extras handed back to the caller when the
                // activity finishes.
                Intent cartVal = new Intent();
                cartVal.putExtras(bundle);
                finishWithResult(cartVal);
                break;

            case MORE_INFO_VENDOR_PAGE:

                fragment = VendorInfoFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case MORE_INFO_FOOD_SHOP_PAGE:
                // Unlike MORE_INFO_VENDOR_PAGE, which uses newInstance, this builds
                // VendorInfoFragment directly and sets its layout through layoutId before the
                // push.
                VendorInfoFragment chartsFragment1 = new VendorInfoFragment();
                fragment = chartsFragment1;
                chartsFragment1.layoutId = R.layout.more_info_vendor_fragment;
                fragment.setArguments(bundle);
                pushFragment(fragment);
                break;

            case RESTAURANTS_OUTLETS_INFORMATION:
            case FOOD_DEEP_LINK_SCREEN:
            case FOOD_MENU_ITEM_LISTING:
                // Same MenuListingFragment as in updateScreen, but its arguments come from the
                // caller's bundle and not from the launch Intent.
                setCartVisible(true);
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case OUTLET_ABOUT_DETAILS:
                setCartVisible(true);
                RestaurantAboutDialog aboutDialog = new RestaurantAboutDialog();
                aboutDialog.setArguments(bundle);
                showDialog(aboutDialog);
                break;
            case OUTLET_TIMINGS_LIST:
                OutletTimingsDialog timingsDialog = OutletTimingsDialog.newInstance(bundle);
                showDialog(timingsDialog);
                break;
            case RESTAURANTS_OUTLETS:
                // Shown through showDialog instead of being pushed like the other fragments here.
                RestaurantOutletsFragment outletsFragment = new RestaurantOutletsFragment();
                outletsFragment.setArguments(bundle);
                showDialog(outletsFragment);
                break;

            case MANAGE_ADDRESS_MODIFICATION:
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION");
                // Address editing opens the map screen with the caller's bundle.
                fragment = AddressMapFragment.newInstance(bundle);
                pushFragment(fragment);
                break;
        }
    }

    @Override
    public void onPeriodChanged(Screen transaction) {

    }

    /**
     * The Boolean is unboxed, so it must be non-null. The call does nothing before the menu
     * exists.
     */
    public final void setCartVisible(Boolean isVisible) {

        if (cartItem != null)
            cartItem.setVisible(isVisible);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused EditText, focus is cleared and the keyboard is
        // hidden. For example, a field spanning (0,100)-(1080,250) and a tap at (500,1200) fail
        // the contains check, so the keyboard closes.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view under it.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When exactly one back-stack entry remains, it is popped before the default back handling
        // runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
        }
        super.onBackPressed();
        // back on the cart from the address list: show the chosen address, delivery fee and total
        if (findCurrentFragment() instanceof CartFragment) {
            ((CartFragment) currentFragment).loadFoodCard();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public MerchantApi getRenderer() {
        return this.sessionHelper;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The return value is discarded; the checks below read currentFragment.
        findCurrentFragment();
        // Permission results are forwarded only to the address map or address form fragment when
        // one of them is current.
        if (currentFragment instanceof AddressMapFragment) {

            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (currentFragment instanceof AddressFormFragment) {

            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // activeScreen is set to true again on every start and resume, as well as in onCreate.
        activeScreen = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activeScreen = true;

    }
}
