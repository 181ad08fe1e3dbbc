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
import app.client.mobile.core.dialog.address.AddAddressFragment;
import app.address.form.AddressMapFragment;
import app.client.mobile.core.dialog.checkout.CheckOutFragment;
import app.district.DistrictSelectionFragment;
import app.food.cart.RestaurantOutletsFragment;
import app.ui.outlettiming.OutletTimingsDialog;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.client.mobile.core.navigation.ListType;
import app.client.mobile.core.navigation.TransactionType;
import app.client.mobile.core.ui.screens.VendorMoreInfoFragment;
import app.food.cart.CartFragment;
import app.food.cart.FoodListFragment;
import app.food.cart.MenuListingFragment;
import app.restaurant.about.RestaurantAboutDialog;
import app.cart.summary.CartViewModel;
import app.client.mobile.core.ui.vendor.VendorInfoFragment;

import androidx.lifecycle.ViewModelProviders;

import text.lookup.StringLookup;

import com.google.android.material.appbar.AppBarLayout;

public class FoodDetailedActivity extends BaseActivity implements ViewBinder, View.OnClickListener, BaseDialogFragment.Callback, MenuItem.OnMenuItemClickListener {

    public CartViewModel cartViewModel;
    public MenuItem cartItem;// reference of shop cart icon in toolbar menu.
    public AppBarLayout appBar;

    public final void updateScreen() {
        Fragment fragment = null;
        Bundle bundle;
        switch (screenName) {
            case SHOP_MENU_LIST:

                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType.RESTAURANT);
                pushFragment(fragment);
                break;

            case SHOP_LIST_CATEGORY:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType.CATEGORY);
                pushFragment(fragment);
                break;

            case SHOP_LIST_CATEGORY_RESTAURANT:
                setCartVisible(true);
                fragment = FoodListFragment.newInstance(ListType.CATEGORY_RESTAURANT);
                pushFragment(fragment);
                break;

            case SHOP_LIST_CATEGORY_ITEMS:

                setCartVisible(true);
                bundle = new Bundle();
                bundle.putInt("outletId", getIntent().getExtras().getInt("outletId"));
                bundle.putInt("merchantId", getIntent().getExtras().getInt("merchantId"));
                bundle.putString("outletName", getIntent().getExtras().getString("outletName"));
                bundle.putBoolean("DeepLink", getIntent().getExtras().getBoolean("DeepLink"));
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_TRACKING_ITEMS:
                setCartVisible(true);
                bundle = new Bundle();
                bundle.putInt("outletId", getIntent().getExtras().getInt("outletId"));
                bundle.putInt("merchantId", getIntent().getExtras().getInt("merchantId"));
                bundle.putBoolean("VendorFragment", getIntent().getExtras().getBoolean("VendorFragment"));
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_ADD_ITEM_TO_CART_FOR_VIEW:
                setCartVisible(true);
                break;

            case FOOD_ORDER_PLACE_PIN:
                PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(TransactionType.FOOD_ORDER_PLACE_PIN, DataSource.LOCAL);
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

        appBar = findViewById(R.id.appBarLayout);
        readScreenNameExtra();
        updateScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shop_menu, menu);
        cartItem = menu.findItem(R.id.ic_action_shop_cart);

        if (cartItem != null) {
            BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), "0");
        }
        cartItem.setOnMenuItemClickListener(this);

        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_action_shop_cart:
                TransactionType action = TransactionType.FOOD_MENU_PROCEED_TO_PAY;

                Bundle bundle = new Bundle();
                if (cartViewModel.cartItems != null && cartViewModel.cartItems.size() > 0) {
                    bundle.putParcelableArrayList("foodMenuVariantsAddon", cartViewModel.cartItems);
                    bundle.putInt("outletId", cartViewModel.cartItems.get(0).getPackSize());
                    bundle.putInt("merchantId", cartViewModel.cartItems.get(0).getPriority());
                    bundle.putInt("cartId", 0);
                }

                bindViewWithState(action, bundle);
                break;
        }
        return false;
    }

    @Override
    public void onAction(String value, TransactionType transaction, Bundle bundle) {

        Log.d("Robin", "onDialogFragmentListenerPositiveClick");

        if (transaction == TransactionType.FOOD_ORDER_PLACE_PIN) {

            Log.d("Robin", "onDialogFragmentListenerPositiveClick  FOOD_ORDER_PLACE_PIN");

            if (findCurrentFragment() instanceof CartFragment) {

                Log.d("Robin", "true  FOOD_ORDER_PLACE_PIN");

                ((CartFragment) currentFragment).placeOrder(value);

            } else {

                Log.d("Robin", "else  FOOD_ORDER_PLACE_PIN");
            }
        }
    }

    @Override
    public void bindView(TransactionType transactionType) {
        this.screenName = transactionType;
        updateScreen();
    }

    @Override
    public void bindViewWithTag(TransactionType action, String value) {

        switch (action) {
            case SHOP_LIST_CATEGORY_ITEMS:
                setCartVisible(true);
                setActionBarTitle(value);
                break;

            case SHOP_MENU_LIST:
            case SHOP_ADD_ITEM_TO_CART:
            case SHOP_TRACKING_ITEMS:
                setActionBarTitle(value);
                break;

            case SHOP_SHOW_MENU:
            case SHOP_ADD_EDIT_ADDRESS_FORM:
            case SHOP_SELECT_DISTRICT:
                getFragmentHelper().showBackArrow();
                getFragmentHelper().setTitle(value);
                break;

            case SHOW_ACTION_BAR:
                appBar.setVisibility(View.VISIBLE);
                setActionBarTitle(StringLookup.get(2274, getApplicationContext()));
                break;

            case HIDE_ACTION_BAR:
                appBar.setVisibility(View.GONE);
                break;

            case SHOP_SHOW_MENU_RESTAURANT_VENDOR_INFO_FRAGMENT:
            case SHOW_ACTION_BAR_NO_TITLE:
                appBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void bindViewWithState(TransactionType transaction, Bundle bundle) {
        Fragment fragment = null;
        switch (transaction) {

            case SHOP_SELECT_ADDRESS:
                bindViewWithTag(TransactionType.SELECT_ADDRESS, "");
                if (findCurrentFragment() instanceof CheckOutFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    CheckOutFragment checkOutFragment = (CheckOutFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    return;
                }
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                fragment = CheckOutFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_ADD_EDIT_ADDRESS_MAP:
                if (findCurrentFragment() instanceof CheckOutFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    CheckOutFragment checkOutFragment = (CheckOutFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    return;
                }
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                fragment = CheckOutFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_SELECT_DISTRICT:
                fragment = DistrictSelectionFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_ADD_EDIT_ADDRESS_FORM:
                bindViewWithTag(TransactionType.SHOP_SHOW_MENU, "");
                if (findCurrentFragment() instanceof CheckOutFragment) {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    CheckOutFragment checkOutFragment = (CheckOutFragment) currentFragment;
                    checkOutFragment.refreshUI();
                    fragment = AddAddressFragment.newInstance(bundle);
                    pushFragment(fragment);
                    return;
                } else {
                    Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                    fragment = CheckOutFragment.newInstance(bundle);
                    pushFragment(fragment);
                    fragment = AddAddressFragment.newInstance(bundle);
                    pushFragment(fragment);
                    break;
                }

            case SHOP_SHOW_MENU:
                fragment = AddAddressFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_ADD_ITEM_TO_CART:

                bindViewWithTag(TransactionType.SHOP_SHOW_MENU, "");
                setCartVisible(false);
                fragment = new CartFragment();
                fragment.l(bundle);
                pushFragment(fragment);
                break;

            case SHOP_MENU_PROCEED_TO_PAY:
                String value = bundle.getString("shopMenuCartValue", "0");
                if (cartItem != null)
                    BadgeDrawable.setCount(this, (LayerDrawable) cartItem.getIcon(), value);
                break;

            case FOOD_ORDER_PLACE_PIN:

                PinDialogFragment pinDialogFragment = PinDialogFragment.newInstance(TransactionType.FOOD_ORDER_PLACE_PIN, DataSource.LOCAL);
                showDialog(pinDialogFragment);
                break;

            case SHOW_WARNING_MESSAGE:
                WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance(bundle);
                showDialog(dialogFragment);
                break;

            case STATE_MOVE_APP_TO_BACKGROUND:
                AppUtils.showLoadingDialog(this);
                break;

            case EVENT_PUSH_BACK_NAVIGATION_RESULT:
                Intent cartVal = new Intent();
                cartVal.putExtras(bundle);
                finishWithResult(cartVal);
                break;

            case SHOP_SHOW_MENU_RESTAURANT_VENDOR_INFO_FRAGMENT:

                fragment = VendorInfoFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case SHOP_SHOW_VENDOR_INFO:
                VendorMoreInfoFragment chartsFragment1 = new VendorMoreInfoFragment();
                fragment = chartsFragment1;
                chartsFragment1.layoutId = R.layout.more_info_vendor_fragment;
                fragment.l(bundle);
                pushFragment(fragment);
                break;

            case SHOW_ACTION_BAR_BASE_ACTIVITY:
            case SHOP_LIST_CATEGORY_ITEMS:
            case SHOP_TRACKING_ITEMS:
                setCartVisible(true);
                fragment = MenuListingFragment.newInstance(bundle);
                pushFragment(fragment);
                break;

            case ABOUT_RESTAURANT:
                setCartVisible(true);
                RestaurantAboutDialog aboutDialog = new RestaurantAboutDialog();
                aboutDialog.l(bundle);
                showDialog(aboutDialog);
                break;
            case SHOW_OUTLET_TIMINGS_DIALOG:
                OutletTimingsDialog timingsDialog = OutletTimingsDialog.newInstance(bundle);
                showDialog(timingsDialog);
                break;
            case SHOW_OUTLET_LISTING:
                RestaurantOutletsFragment outletsFragment = new RestaurantOutletsFragment();
                outletsFragment.l(bundle);
                showDialog(outletsFragment);
                break;

            case MY_ACCOUNT_SHOW_ADD_ADRESS_MAP:
                Log.d("RobinBV", "MANAGE_ADDRESS_MODIFICATION");
                fragment = AddressMapFragment.newInstance(bundle);
                pushFragment(fragment);
                break;
        }
    }

    @Override
    public void onPeriodChanged(TransactionType transaction) {

    }

    public final void setCartVisible(Boolean isVisible) {

        if (cartItem != null)
            cartItem.setVisible(isVisible);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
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
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (l().c() == 1) {
            l().f();
        }
        super.onBackPressed();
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
        findCurrentFragment();
        if (currentFragment instanceof AddressMapFragment) {

            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (currentFragment instanceof AddAddressFragment) {

            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        activeScreen = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        activeScreen = true;

    }
}
