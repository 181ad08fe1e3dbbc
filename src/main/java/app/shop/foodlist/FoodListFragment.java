/*
 * Shows the shop module's list screen in one of three modes held in listMode: all merchants,
 * categories, or the merchants of one selected category. onActivityCreated binds the views,
 * restores the mode and either opens the merchant list directly or calls refreshForTab, which
 * styles the tabs and starts one of three loaders. Each loader calls the activity-scoped
 * CartViewModel and stores the returned list in viewModel.shops or viewModel.addresses. When data
 * arrives, setupMerchantList builds a RestaurantAdapter, while empty, null or failed results hide
 * swipeRefresh and pass errorLayout an ErrorKind. Row taps come back through onDataBound and
 * onRangesChanged, which route to other screens by outlet count, and onRefresh repeats the load
 * for the current mode.
 */
package app.shop.foodlist;

import androidx.lifecycle.ViewModelProviders;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.callback.ApiRequests;
import app.cart.RestaurantAdapter;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.ListMode;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.shop.Merchant;
import app.shop.ShopOutlet;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.DataChangeListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.SizeChangeListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;
import shop.cart.viewmodel.CartViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment acts as its own size, click and data-change listener, so the adapter built in
 * setupMerchantList and both tab buttons report back into the methods of this class.
 */
@SuppressWarnings({"FieldCanBeLocal", "unchecked", "ConstantConditions"})
public class FoodListFragment extends BaseFragment implements SizeChangeListener, View.OnClickListener, DataChangeListener {

    public SearchView searchView;
    // Obtained from the activity in onActivityCreated, so it is shared with other fragments of the
    // same activity. shops, addresses and cartItems written here are the same lists those screens
    // read.
    public CartViewModel viewModel;
    public ConstraintLayout tabsLayout;
    // Replaced with a new instance on every successful load, so it always reflects the list and
    // mode of the latest setupMerchantList call.
    public RestaurantAdapter adapter;
    // Selects both which loader refreshForTab and onRefresh call and how onDataBound interprets a
    // tapped row. It must be non-null before refreshForTab, onDataBound or onRefresh run, because
    // each of them switches on it.
    public ListMode listMode;
    public TextView restaurantDivider, categoryDivider, categoryName, restaurantName;
    public Button restaurantButton, categoryButton;
    // The shared placeholder used for every NO_DATA, SERVER_ERROR, NO_INTERNET and UN_KNOW_ERROR
    // state. setupMerchantList sets it back to GONE once a list is shown.
    public View errorLayout;

    // The mode is kept in two places: in the field, for immediate use, and in the caller's args
    // Bundle under "listMode", so onActivityCreated can read it back when the field is empty. args
    // must be non-null, and it is modified in place before being attached as the fragment's
    // arguments.
    public static FoodListFragment newInstance(ListMode listMode, Bundle args) {
        FoodListFragment fragment = new FoodListFragment();
        fragment.layoutResId = R.layout.food_list_fragment;
        fragment.listMode = listMode;
        args.putSerializable("listMode", listMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // The cart icon is requested again on every resume, and the badge is redrawn from whatever
        // viewModel.cartItems holds at that moment, without waiting for loadShopCartInfo.
        super.onResume();
        callback.onScreenEvent(Screen.SHOW_CART_ICON);
        // viewModel is assigned in onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fragment that the system recreates is built without newInstance, so the field starts
        // null. Its arguments Bundle survives, and the mode is read back from the "listMode" key
        // stored there.
        if (listMode == null) listMode = (ListMode) getArguments().getSerializable("listMode");
        // Scoping the view model to the activity rather than the fragment lets the lists it holds
        // outlive this fragment and be shared with the screens navigated to from here.
        viewModel = ViewModelProviders.of(activity).get(CartViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        tabsLayout = (ConstraintLayout) findView(R.id.restaurentTabs);
        restaurantButton = (Button) findView(R.id.restaurantButton);
        categoryButton = (Button) findView(R.id.categoryButton);
        categoryName = (TextView) findView(R.id.categoryName);
        restaurantName = (TextView) findView(R.id.restaurantName);
        categoryDivider = (TextView) findView(R.id.categoryDivider);
        restaurantDivider = (TextView) findView(R.id.restaurantDivider);
        // Tab labels and the search hint come from numbered b0.a lookups. The same key 194 is also
        // used as the screen title in the direct-open path and in two refreshForTab branches.
        categoryName.setText(b0.a(128, activity));
        restaurantName.setText(b0.a(194, activity));
        searchView = (SearchView) findView(R.id.searchVendors);
        searchView.setQueryHint(b0.a(154, activity));

        // Both tab buttons route to onClick, which switches listMode and calls refreshForTab.
        restaurantButton.setOnClickListener(this);
        categoryButton.setOnClickListener(this);


        initViews();

        // a stored position of 0 opens the shop list directly, then the stored value is reset
        if (PreferenceStore.getInstance(activity).preferences.getInt("position", -1) == 0) {
            // Because the direct-open path hides the tabs, the user sees only the merchant list.
            // The path is taken after onDataBound has passed 0 to setPosition for the first
            // category row.
            tabsLayout.setVisibility(View.GONE);
            callback.updateScreenTitle(Screen.DASHBOARD_OPTION_SHOP, b0.a(194, activity));
            showShopTab();
            loadShopPage();
            // Writing -1 back makes the direct open happen once. The next creation falls through
            // to refreshForTab with the stored listMode.
            PreferenceStore.getInstance(activity).setPosition(-1);
        } else
            refreshForTab();

        // Runs on every creation, whichever branch was taken above, so the cart badge is fetched
        // in parallel with the list load.
        loadShopCartInfo();
    }

    // Loads the category list. A non-null result replaces viewModel.addresses; the search box is
    // hidden because categories are not searchable here. A non-empty result goes to
    // setupMerchantList(BY_CATEGORY), an empty list gives NO_DATA, and a null result gives
    // SERVER_ERROR.
    public final void loadCategoryPage() {
        AppUtils.showLoadingDialog(activity);
        // The authorization value and the CryptoHelper instance are passed with each request. The
        // observer's callbacks then write back into this fragment's fields.
        viewModel.loadAddresses(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List categories = (List) result;

                if (categories != null) {
                    searchView.setVisibility(View.GONE);
                    // Stored before the size check, so an empty result also replaces any earlier
                    // categories. A later tap in onDataBound can never index into stale entries.
                    viewModel.addresses = categories;
                    if (viewModel.addresses.size() > 0) {
                        setupMerchantList(ListMode.BY_CATEGORY);
                    } else {
                        swipeRefresh.setVisibility(View.INVISIBLE);
                        b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                } else {
                    getCategoryRefreshLayout().setVisibility(View.INVISIBLE);
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                }
                // The analytics events are sent whether the result was a list, an empty list or
                // null.
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryPage", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryPage", "Action");

            }

            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryPageFailed", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryPageFailed", "Action");
                // Clearing the list on failure keeps earlier categories from being matched against
                // a list that is no longer shown.
                viewModel.addresses = new ArrayList<>();
                // The view is touched only while the fragment is attached. If the request fails
                // after the user has left, only the analytics and the cleared list take effect.
                if (isAdded()) {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    // handleError picks one of the listener's callbacks for the throwable. Each
                    // callback except onPause hands errorLayout an ErrorKind together with a retry
                    // action that calls loadCategoryPage again, while onPause navigates to
                    // INVALID_ACCESS_TOKEN instead.
                    ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onResume() {
                            b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryCategoryPage());
                        }

                        @Override
                        public void onPause() {
                            // This is the only branch that leaves the screen rather than offering
                            // a retry.
                            getCategoryNavigator().navigateTo(Screen.INVALID_ACCESS_TOKEN, null);
                        }
                    });
                }
            }
        });
    }

    // Used as the retry action in every error callback of loadCategoryPage, so tapping retry
    // repeats the whole request, including the loading dialog.
    private void retryCategoryPage() {
        loadCategoryPage();
    }

    // Returns the same swipeRefresh that the success paths hide directly, so both routes affect
    // one view.
    private SwipeRefreshLayout getCategoryRefreshLayout() {
        return swipeRefresh;
    }

    private ViewBinder getCategoryNavigator() {
        return callback;
    }

    // Loads the merchants of the category whose id getSelectedItemIndex returns. Results replace
    // viewModel.shops, and the list is shown in BY_CATEGORY_MERCHANT mode with search visible.
    // Empty, null and failed results are handled as in loadCategoryPage.
    public final void loadMerchantsByCategory() {
        AppUtils.showLoadingDialog(activity);
        viewModel.loadShopList(callback.getRenderer(), getSelectedItemIndex(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List<Merchant> merchants = (List<Merchant>) result;

                if (merchants != null) {
                    searchView.setVisibility(View.VISIBLE);
                    // Writing viewModel.shops replaces the list that other screens sharing the
                    // view model also read.
                    viewModel.shops = merchants;
                    if (viewModel.shops.size() > 0) {
                        setupMerchantList(ListMode.BY_CATEGORY_MERCHANT);
                    } else {
                        swipeRefresh.setVisibility(View.INVISIBLE);
                        b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                } else {
                    getMerchantRefreshLayout().setVisibility(View.INVISIBLE);
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                }
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("GetListOfShopMerchantsByCategoryID", "Action");
                CleverTapLogger.reportEventToCleverTap("GetListOfShopMerchantsByCategoryID", "Action");
            }

            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("GetListOfShopMerchantsByCategoryIDFalied", "Action");
                CleverTapLogger.reportEventToCleverTap("GetListOfShopMerchantsByCategoryIDFalied", "Action");
                // On failure the shared merchant list is emptied, so no later tap can index an
                // earlier category's merchants.
                viewModel.shops = new ArrayList<>();
                if (isAdded()) {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    // The same callback-to-ErrorKind mapping as loadCategoryPage, with a retry
                    // that reloads this category's merchants.
                    ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onResume() {
                            b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryMerchantPage());
                        }

                        @Override
                        public void onPause() {
                            getMerchantNavigator().navigateTo(Screen.INVALID_ACCESS_TOKEN, null);
                        }
                    });
                }
            }
        });
    }

    // Used as the retry action in every error callback of loadMerchantsByCategory. It reads
    // getSelectedItemIndex again, so the retry uses the currently selected category.
    private void retryMerchantPage() {
        loadMerchantsByCategory();
    }

    private SwipeRefreshLayout getMerchantRefreshLayout() {
        return swipeRefresh;
    }

    private ViewBinder getMerchantNavigator() {
        return callback;
    }

    // Loads the full merchant list into viewModel.shops and shows it in BY_MERCHANT mode. It is
    // also used for BY_CATEGORY_MERCHANT when the selected index is 0, so that choice shows every
    // merchant rather than one category's.
    public final void loadShopPage() {
        AppUtils.showLoadingDialog(activity);
        viewModel.loadShops(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                List<Merchant> merchants = (List<Merchant>) result;

                if (merchants != null) {
                    // Unlike loadCategoryPage, the list is stored before the search box is made
                    // visible. An empty result still shows the search box next to the NO_DATA
                    // state.
                    viewModel.shops = merchants;
                    searchView.setVisibility(View.VISIBLE);
                    if (viewModel.shops.size() > 0) {
                        setupMerchantList(ListMode.BY_MERCHANT);
                    } else {
                        swipeRefresh.setVisibility(View.INVISIBLE);
                        b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                } else {
                    getShopRefreshLayout().setVisibility(View.INVISIBLE);
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
                }
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleShopPage", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleShopPage", "Action");
            }

            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleShopPageFailed", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleShopPageFailed", "Action");
                // Emptied on failure, matching loadMerchantsByCategory, so onDataBound in
                // BY_MERCHANT mode cannot reach a previous result.
                viewModel.shops = new ArrayList<>();
                if (isAdded()) {
                    swipeRefresh.setVisibility(View.INVISIBLE);
                    // The same callback-to-ErrorKind mapping as the other loaders, here with a
                    // retry through retryShopPage.
                    ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onResume() {
                            b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> retryShopPage());
                        }

                        @Override
                        public void onPause() {
                            getShopNavigator().navigateTo(Screen.INVALID_ACCESS_TOKEN, null);
                        }
                    });
                }
            }
        });
    }

    // Used as the retry action in every error callback of loadShopPage.
    private void retryShopPage() {
        loadShopPage();
    }

    private SwipeRefreshLayout getShopRefreshLayout() {
        return swipeRefresh;
    }

    private ViewBinder getShopNavigator() {
        return callback;
    }

    // Fetches cart information without showing a loading dialog, so it can run alongside a list
    // load. On success and on failure alike, the badge is redrawn from viewModel.cartItems rather
    // than from the returned value.
    public final void loadShopCartInfo() {
        // Besides the authorization and CryptoHelper arguments used by the other requests, this
        // call also passes a value computed from the activity.
        viewModel.loadCartInfo(callback.getRenderer(), c.a.a.a.a_2.b(activity), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object result) {
                ShopOutlet outlet = (ShopOutlet) result;
                updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleGetShopCartInfo", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleGetShopCartInfo", "Action");
            }

            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleGetShopCartInfoFailed", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleGetShopCartInfoFailed", "Action");
                // Redrawing on failure keeps the badge consistent with whatever cartItems already
                // holds.
                updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
            }
        });
    }

    // Called only after a non-empty result. It installs a fresh search listener and a fresh
    // adapter over viewModel.shops, and reverses the error state by showing swipeRefresh and
    // hiding errorLayout. The mode passed in decides how the adapter renders rows.
    private void setupMerchantList(ListMode listMode) {
        searchView.setOnQueryTextListener(new OutletSearchQueryListener(this));
        // The fragment is passed twice, once as the owning fragment and once as the listener,
        // which routes adapter events to onDataBound, onRangesChanged and onSizeChanged.
        adapter = new RestaurantAdapter(this, activity, listMode, viewModel.shops, this);
        swipeRefresh.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    // Switches the recycler to setupGridList(2), a different layout from the merchant list, and
    // then starts the category request.
    public final void showCategoryTab() {
        setupGridList(2);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        loadCategoryPage();
    }

    // Only changes the layout and background and loads nothing. Every caller follows it with
    // loadShopPage or loadMerchantsByCategory.
    public final void showShopTab() {
        setupLinearList();
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));

    }

    // Applies listMode to the tabs and title and starts the matching load. BY_MERCHANT shows the
    // tabs with the merchant tab highlighted. BY_CATEGORY hides them and loads categories.
    // BY_CATEGORY_MERCHANT hides them and loads all merchants for selected index 0, or one
    // category otherwise.
    public final void refreshForTab() {
        switch (listMode) {
            case BY_MERCHANT:
                tabsLayout.setVisibility(View.VISIBLE);
                // Highlighting uses the primary colour and a semi-bold style on the active tab's
                // divider and label, and a transparent divider with a medium style on the other
                // tab. The two cases mirror each other.
                restaurantDivider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                restaurantName.setTextColor(getResources().getColor(R.color.colorPrimary));
                restaurantName.setTextAppearance(getContext(), R.style.montserratSemiBold);
                categoryDivider.setBackgroundColor(getResources().getColor(R.color.transparent));
                categoryName.setTextColor(getResources().getColor(R.color.lightBlack));
                categoryName.setTextAppearance(getContext(), R.style.montserratMedium);
                showShopTab();
                // The title uses key 193 here, while both category views use 194.
                callback.updateScreenTitle(Screen.DASHBOARD_OPTION_SHOP, b0.a(193, activity));
                loadShopPage();
                break;
            case BY_CATEGORY:
                tabsLayout.setVisibility(View.GONE);
                categoryDivider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                categoryName.setTextColor(getResources().getColor(R.color.colorPrimary));
                categoryName.setTextAppearance(getContext(), R.style.montserratSemiBold);
                restaurantDivider.setBackgroundColor(getResources().getColor(R.color.transparent));
                restaurantName.setTextColor(getResources().getColor(R.color.lightBlack));
                restaurantName.setTextAppearance(getContext(), R.style.montserratMedium);
                showCategoryTab();
                // No load is called here, because showCategoryTab above has already started
                // loadCategoryPage.
                callback.updateScreenTitle(Screen.DASHBOARD_OPTION_SHOP, b0.a(194, activity));

                break;
            case BY_CATEGORY_MERCHANT:
                tabsLayout.setVisibility(View.GONE);
                showShopTab();
                // Any exception from reading the selected index or name is printed and swallowed.
                // The screen then keeps its previous content and starts no load.
                try {
                    if (getSelectedItemIndex() == 0) {
                        callback.updateScreenTitle(Screen.DASHBOARD_OPTION_SHOP, b0.a(194, activity));
                        loadShopPage();
                    } else {
                        // The title becomes the selected category's name, the value onDataBound
                        // stores as "selectedItemName" when a category row is tapped.
                        callback.updateScreenTitle(Screen.DASHBOARD_OPTION_SHOP, getSelectedItemName());
                        loadMerchantsByCategory();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated directly here, with the same layout that newInstance stores in
        // layoutResId, and kept in rootView for later view lookups.
        rootView = inflater.inflate(R.layout.food_list_fragment, container, false);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the two tab buttons change the mode. Any other id returns before refreshForTab, so
        // unrelated clicks trigger no reload.
        switch (view.getId()) {
            case R.id.categoryButton:
                listMode = ListMode.BY_CATEGORY;
                break;
            case R.id.restaurantButton:
                listMode = ListMode.BY_MERCHANT;
                break;
            default:
                return;
        }
        refreshForTab();
    }

    @Override
    public void onSizeChanged(int flags, int index) {
        Bundle bundle = new Bundle();
        bundle.putInt("outletId", index);
        FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleOutletTimingList", "Action");
        CleverTapLogger.reportEventToCleverTap("ShopModuleOutletTimingList", "Action");
        callback.navigateTo(Screen.OUTLET_TIMINGS_LIST, bundle);

    }

    @Override
    public void onRangeChanged(int position, Double latitiude, Double longitude, Merchant merchant) {

    }

    // Handles a merchant-level action by outlet count at position. Exactly one outlet opens
    // MORE_INFO_VENDOR_PAGE with that outlet's details, and more than one replaces viewModel.shops
    // and opens SHOP_MERCHANT_OUTLET_LIST. Any other case shows a toast naming the merchant, and
    // exceptions are printed and swallowed.
    @Override
    public void onRangesChanged(int position, Double latitude, Double longitude, List<Merchant> merchants) {

        try {
            if (merchants != null && merchants.size() > 0 && merchants.get(position).getMerchantOutlets() != null && merchants.get(position).getMerchantOutlets().size() == 1) {

                Bundle fBundle = new Bundle();

                // The outlet type label is taken from viewModel.shops at the same position, not
                // from merchants. "SHOP" is used when that entry has a merchant name, "Empty"
                // otherwise.
                String shopOutlet = viewModel.shops.get(position).getMerchantName() != null ? "SHOP" : "Empty";

                fBundle.putString("OutletTypeName",shopOutlet);
                fBundle.putString("targetname", "Shop");
                // Only outlet 0 is read, which is the whole list in this branch because its size
                // is exactly 1.
                fBundle.putInt("outletId", merchants.get(position).getMerchantOutlets().get(0).getOutletId());
                fBundle.putString("Name", merchants.get(position).getMerchantName());
                fBundle.putString("SubName", "");
                fBundle.putString("ImageEmerchant", merchants.get(position).getLogo());
                fBundle.putString("PhoneNumber", "0000000");
                fBundle.putDouble("longitude", longitude);
                fBundle.putDouble("latitude", latitude);
                fBundle.putInt("position", position);

                // Both keys receive the same open flag from the single outlet.
                fBundle.putBoolean("isOutletOpen", merchants.get(position).getMerchantOutlets().get(0).getOpenOrNot());
                fBundle.putBoolean("isOutletOpenFlag", merchants.get(position).getMerchantOutlets().get(0).getOpenOrNot());

                callback.navigateTo(Screen.MORE_INFO_VENDOR_PAGE, fBundle);

            } else if (merchants != null && merchants.size() > 0 && merchants.get(position).getMerchantOutlets() != null && merchants.get(position).getMerchantOutlets().size() > 1) {

                // The tapped list is stored in the shared view model before navigating, so the
                // outlet list screen can look up the merchant by "selectedIndex" in the same list.
                viewModel.shops = merchants;
                viewModel.shops.get(position).setMerchantOutlets(merchants.get(position).getMerchantOutlets());
                Bundle bundle1 = new Bundle();

                bundle1.putString("moreInfo", "moreInfo");
                bundle1.putInt("selectedIndex", position);
                // categoryID carries the currently selected category index, not the position of
                // the row.
                bundle1.putInt("categoryID", getSelectedItemIndex());
                bundle1.putSerializable("ScreenName", Screen.SHOP_CATEGORY_ITEM_LISTING);
                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryMerchantRow", "Action");
                CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryMerchantRow", "Action");
                Log.d("CATEGORY_MER_CALLED>>", ">1");
                callback.navigateTo(Screen.SHOP_MERCHANT_OUTLET_LIST, bundle1);

            } else if ((merchants != null && merchants.size() > 0 && merchants.get(position).getMerchantOutlets() == null)) {
                // Reached when the merchant has no outlet list at all. An outlet list of size 0
                // falls to the final else, which shows the same toast.
                Toast.makeText(getContext(), b0.a(163, merchants.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), b0.a(163, merchants.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onChildAttached(View view, int position) {

    }

    @Override
    public void onDataBound(View view, int position, List<Merchant> refreshMerchants) {

        Bundle bundle = new Bundle();
        switch (listMode) {
            case BY_MERCHANT:
                if (viewModel.shops.get(position).getMerchantOutlets() != null) {
                    // Several outlets open the outlet list with the row position, for example row
                    // 2 gives "selectedIndex" 2. A single outlet skips that list and opens
                    // SHOP_MERCHANT_OUTLET_LIST_SUCCESS for the outlet directly.
                    if (viewModel.shops.get(position).getMerchantOutlets().size() > 1) {
                        bundle = new Bundle();
                        bundle.putInt("selectedIndex", position);
                        bundle.putSerializable("ScreenName", Screen.SHOP_MERCHANT_OUTLET_LIST_SUCCESS);
                        FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleOutletRow", "Action");
                        CleverTapLogger.reportEventToCleverTap("ShopModuleOutletRow", "Action");
                        Log.d("BY_MERCHANT_CALLED>>", ">1");
                        callback.navigateTo(Screen.SHOP_MERCHANT_OUTLET_LIST, bundle);
                    } else if (viewModel.shops.get(position).getMerchantOutlets().size() == 1) {
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("selectedItemIndex", viewModel.shops.get(position).getMerchantOutlets().get(0).getOutletId());
                        bundle1.putString("selectedItemName", viewModel.shops.get(position).getMerchantOutlets().get(0).getOutletName());
                        // In this mode categoryID is filled with the row position, whereas the
                        // category-merchant branch below uses getSelectedItemIndex.
                        bundle1.putInt("categoryID", position);
                        bundle1.putParcelable("outLetInfo", viewModel.shops.get(position).getMerchantOutlets().get(0));
                        FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleOutletRow", "Action");
                        CleverTapLogger.reportEventToCleverTap("ShopModuleOutletRow", "Action");
                        Log.d("BY_MERCHANT_CALLED>>", "==1");
                        callback.navigateTo(Screen.SHOP_MERCHANT_OUTLET_LIST_SUCCESS, bundle1);
                    } else {
                        Toast.makeText(getContext(), b0.a(163, viewModel.shops.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getContext(), b0.a(163, viewModel.shops.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
                }

                break;

            case BY_CATEGORY_MERCHANT:
                try {
                    // refreshMerchants is used here rather than viewModel.shops, so the tapped
                    // position is resolved against the list the adapter passed in. Any exception
                    // is printed and swallowed.
                    if (refreshMerchants != null && refreshMerchants.get(position).getMerchantOutlets() != null) {
                        if (refreshMerchants.get(position).getMerchantOutlets().size() == 1) {

                            // A single closed outlet goes to its timings screen instead of the
                            // outlet page. The open flag alone decides which of the two screens is
                            // shown.
                            if (!refreshMerchants.get(position).getMerchantOutlets().get(0).getOpenOrNot()) {
                                bundle = new Bundle();
                                bundle.putInt("outletId", refreshMerchants.get(position).getMerchantOutlets().get(0).getOutletId());
                                Log.d("CATEGORY_MER_CALLED>>", "!OPEN");
                                callback.navigateTo(Screen.OUTLET_TIMINGS_LIST, bundle);
                            } else {
                                bundle = new Bundle();
                                bundle.putInt("selectedItemIndex", refreshMerchants.get(position).getMerchantOutlets().get(0).getOutletId());
                                bundle.putString("selectedItemName", refreshMerchants.get(position).getMerchantOutlets().get(0).getOutletName());
                                bundle.putInt("categoryID", getSelectedItemIndex());
                                bundle.putParcelable("outLetInfo", refreshMerchants.get(position).getMerchantOutlets().get(0));
                                FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryMerchantRow", "Action");
                                CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryMerchantRow", "Action");
                                Log.d("CATEGORY_MER_CALLED>>", "==1");
                                callback.navigateTo(Screen.SHOP_MERCHANT_OUTLET_LIST_SUCCESS, bundle);
                            }
                        } else if (refreshMerchants.get(position).getMerchantOutlets().size() > 1) {
                            // Several outlets replace the shared viewModel.shops with
                            // refreshMerchants before navigating, so the next screen resolves
                            // "selectedIndex" against the same list the user tapped.
                            viewModel.shops = refreshMerchants;
                            bundle.putString("orderNow", "orderNow");
                            bundle.putInt("selectedIndex", position);
                            bundle.putInt("categoryID", getSelectedItemIndex());
                            bundle.putSerializable("ScreenName", Screen.SHOP_CATEGORY_ITEM_LISTING);
                            FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryMerchantRow", "Action");
                            CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryMerchantRow", "Action");
                            Log.d("CATEGORY_MER_CALLED>>", ">1");
                            callback.navigateTo(Screen.SHOP_MERCHANT_OUTLET_LIST, bundle);
                        } else {
                            Toast.makeText(getContext(), b0.a(163, refreshMerchants.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getContext(), b0.a(163, refreshMerchants.get(position).getMerchantName(), activity), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case BY_CATEGORY:
                // A category with zero merchants opens nothing and only shows a short toast naming
                // the category.
                if (viewModel.addresses.get(position).getMerchantCount() > 0) {

                    if (position == 0) {
                        // Storing 0 for the first category is what makes onActivityCreated open
                        // the merchant list directly the next time this fragment is created.
                        PreferenceStore.getInstance(activity).setPosition(position);
                    }

                    String name = viewModel.addresses.get(position).getCategoryName();
                    // the first category keeps only its second and third words
                    if (position == 0) {
                        String[] nInfo = viewModel.addresses.get(position).getCategoryName().split(" ");
                        // For example, a first category named "Shop All Our Items" becomes "All
                        // Our", which is later used as the screen title.
                        name = nInfo[1] + " " + nInfo[2];
                    }
                    bundle.putString("selectedItemName", name);
                    // "selectedItemIndex" carries the category id, not the row position. It is
                    // presumably the value getSelectedItemIndex returns on the screen opened next.
                    bundle.putInt("selectedItemIndex", viewModel.addresses.get(position).getCategoryId());
                    FirebaseAnalyticsLogger.logFirebaseAnalyticsEvent("ShopModuleCategoryRow", "Action");
                    CleverTapLogger.reportEventToCleverTap("ShopModuleCategoryRow", "Action");
                    Log.d("BY_CATEGORY_CALLED>>", "");
                    callback.navigateTo(Screen.SHOPPING_BY_CATEGORY_MERCHANT, bundle);
                } else {
                    Toast.makeText(getContext(), b0.a(163, viewModel.addresses.get(position).getCategoryName(), activity), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRefresh(int position) {

        loadShopCartInfo();

        switch (listMode) {
            case BY_MERCHANT:
                loadShopPage();
                break;
            case BY_CATEGORY:
                showCategoryTab();
                break;
            case BY_CATEGORY_MERCHANT:
                try {
                    if (getSelectedItemIndex() == 0) {
                        loadShopPage();
                    } else {
                        loadMerchantsByCategory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // The spinner is stopped as soon as the requests have started, not when they finish.
        // During the load, progress is shown only by the loading dialog each loader opens.
        swipeRefresh.setRefreshing(false);
    }
}
