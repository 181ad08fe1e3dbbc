/*
 * Shows one level of a shop drill-down as a list, using the ListMode it was created with to decide
 * what to fetch and which screen a tapped row opens. onActivityCreated reads the mode back, gets
 * the activity-scoped CartViewModel and calls refreshItems, which starts the loader for that mode.
 * Each loader fetches through the view model and stores the result in one of its shared lists
 * (shops, addresses, cartGroups or deliveryOptions), then passes the mode to showListView.
 * onPageSelected later reads the same lists at the tapped position and forwards ids and the outlet
 * info in a Bundle to the next screen. A failed load shows an error view whose retry action runs
 * the same loader again.
 */
package app.shop.foodlist;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import aw.setar.pay.R;

import base.view.StringResolver;

import common.util.StringUtils;

import app.api.callback.ApiRequests;
import app.cart.MenuAdapter;
import app.data.order.RestaurantMenu;
import app.shop.SubCategory;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.ListMode;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import core.network.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import shop.cart.viewmodel.CartViewModel;

/**
 * Lists shop categories, sub categories or items, depending on the list mode it was created with.
 */
public class ShopItemListingFragment extends BaseFragment implements ItemClickListener {

    /**
     * Chooses both the loader that refreshItems runs and the screen onPageSelected opens.
     * newInstance sets it, and onActivityCreated reads it back from the "listType" argument when
     * the field is null.
     */
    public ListMode listType;
    /**
     * Scoped to the activity, so the lists loaded here stay readable by later listing screens and
     * by the cart count in onResume.
     */
    public CartViewModel viewModel;
    /**
     * Every load path shares this error panel, and showListView hides it again once a list is
     * shown.
     */
    public View errorLayout;

    /**
     * Writes the mode both to the field and to the caller's extras, which become the arguments and
     * are changed in place. This lets the mode survive when the system recreates the fragment
     * without the field. extras must not be null.
     */
    public static ShopItemListingFragment newInstance(ListMode listMode, Bundle extras) {
        ShopItemListingFragment shopItemListingFragment = new ShopItemListingFragment();
        shopItemListingFragment.layoutResId = R.layout.shop_item_listing_fragment;
        shopItemListingFragment.listType = listMode;
        extras.putSerializable("listType", listMode);
        shopItemListingFragment.setArguments(extras);
        return shopItemListingFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that newInstance stores as layoutResId and keeps it in the
        // inherited rootView, which the findView call in onActivityCreated needs.
        rootView = inflater.inflate(R.layout.shop_item_listing_fragment, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The order matters here. listType and viewModel must be set and errorLayout found before
        // refreshItems runs, because refreshItems switches on listType and the loaders write to
        // viewModel and errorLayout.
        super.onActivityCreated(savedInstanceState);
        // A null field means this instance was not built by newInstance, so the mode comes back
        // from the serialized argument.
        if (listType == null) listType = (ListMode) getArguments().getSerializable("listType");
        // Uses the activity as the owner, not the fragment, so every listing screen under the same
        // activity sees the same lists.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(CartViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        initViews();
        refreshItems();

        // Vendor outlets load in addition to the mode's own list, and only when the caller set one
        // of these flags. They fill viewModel.shops, which the vendor branch of a BY_CATEGORY tap
        // searches.
        if (getArguments().getBoolean("VendorFragment") || getArguments().getBoolean("ShopFragment")) {
            loadVendorOutlets();
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen returns to the front, so the cart icon and count reflect items
        // added on deeper screens.
        super.onResume();
        callback.bindView(Screen.SHOW_CART_ICON);
        updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPageSelected(View view, int i) {
        // Position i indexes whichever view model list the current mode's loader filled. A tap is
        // only valid once that list has been set.
        Bundle b = new Bundle();
        switch (listType) {
            case BY_CATEGORY:
                b.putInt("selectedItemIndex", i);
                // Rows in this mode come from viewModel.addresses, which loadCategoryOutlets
                // filled.
                b.putString("selectedItemName", viewModel.addresses.get(i).getCategoryName());
                // The inherited selected index is forwarded under outletId. This is the same value
                // loadCategoryOutlets sent as the request id.
                b.putInt("outletId", getSelectedItemIndex());
                // For a vendor entry, the outlet Parcelable is looked up by id across the outlets
                // of every shop. break leaves only the inner loop, so the outer loop keeps
                // scanning the remaining shops.
                if (getArguments().getBoolean("VendorFragment")) {
                    for (int index = 0; index < viewModel.shops.size(); index++) {
                        for (int ind = 0; ind < viewModel.shops.get(index).getOutlets().size(); ind++) {
                            // The match uses the selectedItemIndex argument, not row position i.
                            // For example, an argument of 42 selects the outlet whose
                            // getOutletId() returns 42.
                            if (((RestaurantMenu) viewModel.shops.get(index).getOutlets().get(ind)).getOutletId() == getArguments().getInt("selectedItemIndex")) {
                                b.putParcelable("outLetInfo", (Parcelable) viewModel.shops.get(index).getOutlets().get(ind));
                                break;
                            }
                        }
                    }
                } else {
                    Log.d("OkHttp", "$$$$$$$$$ OutletID : " + getSelectedItemIndex());
                    if (getArguments() != null) {
                        // Without the vendor flag, the outlet info this screen received passes on
                        // unchanged.
                        b.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
                    }

                }
                callback.bindViewWithState(Screen.SHOP_ITEM_LISTING, b);
                break;

            case BY_ITEMS:
                Log.d("OkHttp", "$$$$$$$$$ OutletID : " + getArguments().getInt("outletId"));
                // The selected index picks the category in addresses and i picks one of its sub
                // categories. The sub category's id, not i, becomes the next selected index. For
                // example, index 2 with i 0 forwards
                // addresses.get(2).getSubCategories().get(0).getId().
                b.putInt("selectedItemIndex", ((SubCategory) viewModel.addresses.get(getSelectedItemIndex()).getSubCategories().get(i)).getId());
                b.putString("selectedItemName", ((SubCategory) viewModel.addresses.get(getSelectedItemIndex()).getSubCategories().get(i)).getSubCategoryName());
                // outletId and categoryID are both carried down. The next mode's loaders read them
                // back from their arguments.
                b.putInt("outletId", getArguments().getInt("outletId"));
                b.putInt("categoryID", viewModel.addresses.get(getSelectedItemIndex()).getCategoryId());
                if (getArguments() != null) {
                    b.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
                }

                callback.bindViewWithState(Screen.SHOP_SUB_ITEM_LISTING, b);

                break;

            case BY_SUB_ITEMS:
                Log.d("OkHttp", "$$$$$$$$$ OutletID : " + getArguments().getInt("outletId", 0));
                // Only a group with a non-null, non-empty items list opens item details. Any other
                // group shows a message and stays on this screen.
                if (viewModel.cartGroups.get(i).getItems() != null && viewModel.cartGroups.get(i).getItems().size() > 0) {
                    b.putInt("selectedItemIndex", i);
                    b.putInt("outletId", getArguments().getInt("outletId", 0));
                    b.putInt("categoryID", getArguments().getInt("categoryID", 0));
                    if (getArguments() != null) {
                        b.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
                    }

                    callback.bindViewWithState(Screen.SHOP_ITEM_INFORMATION, b);
                    // Returning here skips the two analytics events after the switch. Every other
                    // branch logs them, including the empty-group message.
                    return;
                } else {
                    // The selected group has no items to open
                    StringUtils.showMessage(195, activity, getContext(), 1);
                }
                break;

            case BY_CATEGORY_ITEMS:
                Log.d("OkHttp", "$$$$$$$$$ OutletID : " + getSelectedItemIndex());
                // Rows come from deliveryOptions, which loadSubItemsByCategory filled. The row's
                // id and name become the next screen's selection, and the current selected index
                // goes on as outletId.
                b.putInt("selectedItemIndex", viewModel.deliveryOptions.get(i).getId());
                b.putString("selectedItemName", viewModel.deliveryOptions.get(i).getSubCategoryName());
                b.putInt("outletId", getSelectedItemIndex());
                if (getArguments() != null) {
                    b.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
                }

                callback.bindViewWithState(Screen.SHOP_SUB_ITEM_LISTING, b);

                break;
        }

        // Both loggers record one row event per tap, in every mode except the path that opens item
        // details.
        CleverTapLogger.logEvent("ShopModuleSubOutletRow", "Action");
        FirebaseAnalyticsLogger.logEvent("ShopModuleSubOutletRow", "Action");
    }

    public final void refreshItems() {
        // A selected index of -1 leaves the list unbuilt and nothing loaded. Every other value
        // goes on to set up the list and dispatch by mode.
        if (getSelectedItemIndex() == -1) return;
        setupLinearList();
        // The background is set before any data arrives, so loading and error states also show on
        // white.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        switch (listType) {
            case BY_CATEGORY:
                // Each mode passes the selected name to the host through bindViewWithTag before
                // loading.
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_SHOP, getSelectedItemName());
                loadCategoryOutlets();
                break;

            case BY_ITEMS:
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_SHOP, getSelectedItemName());
                // BY_ITEMS is the one mode that fetches nothing. It shows the sub categories
                // already held in addresses from the previous screen's load. The checks
                // short-circuit left to right, so getSubCategories is only called on a non-null
                // entry of a non-null list.
                if (viewModel.addresses != null &&
                        viewModel.addresses.get(getSelectedItemIndex()) != null &&
                        viewModel.addresses.get(getSelectedItemIndex()).getSubCategories() != null &&
                        viewModel.addresses.get(getSelectedItemIndex()).getSubCategories().size() > 0) {
                    errorLayout.setVisibility(View.GONE);
                    // The list is made visible again here, since the other loaders set it to
                    // INVISIBLE on empty or failed results.
                    swipeRefresh.setVisibility(View.VISIBLE);
                    showListView(ListMode.BY_ITEMS);
                } else {
                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                }

                break;
            case BY_SUB_ITEMS:
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_SHOP, getSelectedItemName());
                loadSubCategoryItems();
                break;
            case BY_CATEGORY_ITEMS:
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_SHOP, getSelectedItemName());
                loadSubItemsByCategory();
                break;
        }
    }

    /**
     * Fills viewModel.shops for the vendor lookup in onPageSelected. Unlike the other loaders, it
     * builds no list and shows no error on an empty result.
     */
    public final void loadVendorOutlets() {
        AppUtils.showLoadingDialog(activity);
        viewModel.fetchVendorShops(callback.getApiService(), PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getSignature(activity), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List items = (List) response;
                // A null response leaves any earlier shops list in place.
                if (items != null) {
                    viewModel.shops = items;
                }
            }

            @Override
            public void onError(Throwable error) {
                // On failure shops becomes an empty list, so the vendor lookup loops find nothing
                // instead of reading stale outlets.
                viewModel.shops = new ArrayList<>();
                // The error is only handled while the fragment is attached, because the handlers
                // use the activity and this fragment's views.
                if (isAdded())
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onStartWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onPause() {
                            // This is the one callback that offers no retry and hands over to the
                            // invalid access token screen.
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onSaveState(Bundle outState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadVendorOutlets());
                        }

                        @Override
                        public void onRestoreState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadVendorOutlets());
                        }
                    });
            }
        });
    }


    /**
     * Sends the inherited selected index as the id to fetch. The result replaces addresses, which
     * BY_CATEGORY taps read and which BY_ITEMS screens later display.
     */
    public final void loadCategoryOutlets() {
        AppUtils.showLoadingDialog(activity);
        viewModel.fetchCategoryOutlets(callback.getApiService(), getSelectedItemIndex(), PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getSignature(activity), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List items = (List) response;
                if (items != null) {
                    viewModel.addresses = items;
                    // In vendor mode, the first entry's outlet name is passed to the host under
                    // SHOP_VENDOR_CATEGORY, but only when the list is non-empty, so get(0) is
                    // never called on an empty list.
                    if (getArguments().getBoolean("VendorFragment") && viewModel.addresses.size() > 0)
                        callback.bindViewWithTag(Screen.SHOP_VENDOR_CATEGORY, viewModel.addresses.get(0).getOutletName());
                    if(viewModel.addresses.size()>0)
                    showListView(ListMode.BY_CATEGORY);
                    else{
                        // An empty list and a null response both end in the NO_DATA view with the
                        // list hidden. A null response also leaves the previous addresses
                        // unchanged.
                        swipeRefresh.setVisibility(View.INVISIBLE);
                        StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                } else {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                }
                // The success event is logged whether or not any rows came back.
                CleverTapLogger.logEvent("ShopModuleShopCategoryOutletByID", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopCategoryOutletByID", "Action");
            }

            @Override
            public void onError(Throwable error) {
                CleverTapLogger.logEvent("ShopModuleShopCategoryOutletByIDFailed", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopCategoryOutletByIDFailed", "Action");
                // The list is cleared before the attach check, so stale data is dropped even when
                // no error view can be shown.
                viewModel.addresses = new ArrayList<>();
                if (isAdded()) {
                    // The list is hidden before handleError so that only the error panel remains
                    // visible.
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onStartWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onSaveState(Bundle outState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadCategoryOutlets());
                        }

                        @Override
                        public void onRestoreState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadCategoryOutlets());
                        }
                    });
                }
            }
        });

    }

    public final void loadSubCategoryItems() {
        AppUtils.showLoadingDialog(activity);
        // Requests items for the outletId argument and the selected sub category id.
        viewModel.fetchItemsBySubCategory(callback.getApiService(), getArguments().getInt("outletId"), getSelectedItemIndex(), PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getSignature(activity), new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                List items = (List) response;
                // Unlike the other loaders, this one turns a null response into an empty list. A
                // null result then ends in NO_DATA, and sortGroupsByPrice always receives a list.
                if (items == null) items = new ArrayList<>();
                viewModel.cartGroups = items;
                // Sorting happens before display, so the positions that BY_SUB_ITEMS taps pass to
                // onPageSelected index the sorted cartGroups.
                viewModel.sortGroupsByPrice();
                if (viewModel.cartGroups.size() > 0)
                    showListView(ListMode.BY_SUB_ITEMS);
                else {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                }
                CleverTapLogger.logEvent("ShopModuleShopItemBySubCategoryID", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopItemBySubCategoryID", "Action");
            }

            @Override
            public void onError(Throwable error) {
                CleverTapLogger.logEvent("ShopModuleShopItemBySubCategoryIDFailed", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopItemBySubCategoryIDFailed", "Action");
                // Clearing cartGroups on failure means a later tap cannot reach groups from an
                // earlier load.
                viewModel.cartGroups = new ArrayList<>();
                if (isAdded()) {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onStartWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onSaveState(Bundle outState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubCategoryItems());
                        }

                        @Override
                        public void onRestoreState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubCategoryItems());
                        }
                    });
                }
            }
        });
    }

    public final void loadSubItemsByCategory() {
        AppUtils.showLoadingDialog(activity);
        // Sends the selected index and the categoryID argument, using 9999 when that argument is
        // missing.
        viewModel.fetchSubItemsByCategory(callback.getApiService(), getSelectedItemIndex(), getArguments().getInt("categoryID", 9999), PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getSignature(activity), new ResultCallback() {

            @Override
            public void onSuccess(Object response) {
                List items = (List) response;
                // A non-empty result is shown, and an empty list shows NO_DATA.
                if (items != null) {
                    viewModel.deliveryOptions = items;
                    if (viewModel.deliveryOptions.size() > 0)
                        showListView(ListMode.BY_CATEGORY_ITEMS);
                    else {
                        swipeRefresh.setVisibility(View.INVISIBLE);
                        StringResolver.showErrorView(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                } else {
                    // Unlike loadCategoryOutlets, this loader treats a null response as a server
                    // error rather than as no data.
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                }
                // As in the other loaders, the success event is logged even when the result was
                // empty or null.
                CleverTapLogger.logEvent("ShopModuleShopSubItemByCategoryID", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopSubItemByCategoryID", "Action");
            }

            @Override
            public void onError(Throwable error) {
                CleverTapLogger.logEvent("ShopModuleShopSubItemByCategoryIDFailed", "Action");
                FirebaseAnalyticsLogger.logEvent("ShopModuleShopSubItemByCategoryIDFailed", "Action");
                // On failure deliveryOptions becomes empty before the attach check, which matches
                // the other loaders.
                viewModel.deliveryOptions = new ArrayList<>();

                if (isAdded()) {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onStartWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onResumeWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onSaveState(Bundle outState) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubItemsByCategory());
                        }

                        @Override
                        public void onRestoreState(Bundle savedBundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadSubItemsByCategory());
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onRefresh(int i) {
        // Stops the pull-to-refresh spinner at once, since each loader shows its own loading
        // dialog while fetching. A selected index of -1 makes the refresh do nothing.
        swipeRefresh.setRefreshing(false);
        refreshItems();
    }

    /**
     * Builds a new adapter on every successful load and gives it this fragment as the click
     * listener, so row taps come back to onPageSelected with their position.
     */
    public final void showListView(ListMode mode) {
        MenuAdapter adapter = new MenuAdapter(this, activity, mode);
        // The adapter also receives the inherited selected index, the same value that BY_ITEMS
        // uses to pick its category in addresses.
        adapter.selectedIndex = getSelectedItemIndex();
        // Hides the error panel, so a successful retry or refresh replaces an earlier error view
        // with the list.
        errorLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }
}
