/*
 * Shows a food-ordering list screen that, depending on its ListType2, loads merchant categories,
 * all restaurants, or the restaurants of one chosen category, and binds them to a
 * RestaurantAdapter. newInstance sets the type; onActivityCreated gets the activity-scoped
 * CartViewModel, starts the cart fetch, styles the header tabs and picks a loader. Each loader's
 * success path calls updateResultsView, which rebuilds the adapter through setupAdapter from the
 * view model's bestSellers and relatedItems lists. Row clicks write the selection into
 * viewModel.summary and ask the host callback to navigate, so later screens read that shared
 * state. Empty results and errors are drawn into errorLayout, with a retry that reruns the same
 * loader.
 */
package app.food.cart;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import b.v.b0;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.food.adapter.RestaurantAdapter;
import app.ui.main.BaseFragment;
import app.cart.summary.CartViewModel;
import app.ui.callback.LayoutMarker;
import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.data.order.Order;
import app.data.order.RestaurantMenu;
import app.data.order.MerchantCategory;
import app.data.order.RestaurantList;
import app.data.order.OutletSelection;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.ListType2;
import app.navigation.Screen;
import app.navigation.AppUtils;
import aw.setar.pay.R;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for category, restaurant, and category-restaurant rows lists
 * Displays a list of merchant categories, restaurant rows or results from search query
 */

public class FoodListFragment extends BaseFragment implements LayoutMarker, View.OnClickListener {

    /**
     * Selects which loader runs and whether the list is a searchable linear list or a two-column
     * category grid; set by newInstance or onClick, and a null value makes onActivityCreated call
     * onBackPressed instead of loading.
     */
    public ListType2 listType;
    /**
     * Replaced with a new instance on every setupAdapter call, so it never outlives one load
     * result.
     */
    public RestaurantAdapter adapter;
    public TextView restaurantNameView;
    public TextView restaurantDividerView;
    public TextView categoryNameView;
    public TextView categoryDividerView;
    /**
     * Obtained from the activity in onActivityCreated, so it is null before that call and its
     * lists and summary are shared with every fragment that asks the same activity for
     * CartViewModel.
     */
    public CartViewModel viewModel;
    /**
     * Panel for the no-data and error states; the loaders hide it on success and pass it to b0.a
     * on failure together with an ErrorKind.
     */
    public View errorLayout;
    /**
     * Shown only for the restaurant list types; setupAdapter hides it for the category grid.
     */
    public SearchView searchView;
    /**
     * Hidden in onActivityCreated whenever listType is set, so the two header tabs only carry
     * styling here.
     */
    public ConstraintLayout restaurantTabs;

    /**
     * Instance of fragment which will be displayed for different list types
     * @param type pass label for different row lists
     */
    public static FoodListFragment newInstance(ListType2 type) {

        // The switch has only a default branch, so every ListType2 value gets food_list_fragment
        // as its layout.
        FoodListFragment fragment = new FoodListFragment();
        int layout;
        switch (type) {
            default: layout = R.layout.food_list_fragment; break;
        }

        fragment.listType = type;
        // layoutResId is a field of the base fragment; onCreateView below inflates
        // food_list_fragment directly.
        fragment.layoutResId = layout;
        return fragment;
    }

    /**
     * Turns the cart size into a badge count: a null cartItems list counts as 0, e.g. three items
     * give updateCartMenu(3, SHOP_CART_MENU_UPDATE). The cart fetch calls this on success.
     */
    public static void updateCartMenu(FoodListFragment fragment) {
        List<RestaurantMenu.FoodItem> items = fragment.viewModel.cartItems;
        fragment.updateCartMenu(items != null ? items.size() : 0, Screen.SHOP_CART_MENU_UPDATE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the view is kept in rootView from the base class.
        rootView = inflater.inflate(R.layout.food_list_fragment, container, false);
        return rootView;
    }

    /**
     * Order matters: the view model must be fetched before loadFoodCards and the list loaders,
     * which read it immediately, and the header views must be found before the listType switch
     * styles them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // flag the lifecycle callback as handled
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity rather than this fragment, so the selection written in
        // onRestaurantClick is still present when the next list screen in the same activity reads
        // viewModel.summary.
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(CartViewModel.class);

        // fetch the food cart
        loadFoodCards();

        // initialize the error layout
        errorLayout = findView(R.id.errorLayout);
        // initialize the header text views
        restaurantNameView = (TextView) findView(R.id.restaurantName);
        restaurantDividerView = (TextView) findView(R.id.restaurantDivider);
        categoryNameView = (TextView) findView(R.id.categoryName);
        categoryDividerView = (TextView) findView(R.id.categoryDivider);
        restaurantTabs = (ConstraintLayout) findView(R.id.restaurentTabs);

        // Tab labels are set once here; the listType switch below only changes their colours and
        // text styles to mark the selected tab.
        restaurantNameView.setText(b0.a(127,activity));
        categoryNameView.setText(b0.a(128,activity));

        // initialize the search view
        searchView = (SearchView) findView(R.id.searchVendors);
        searchView.setQueryHint(b0.a(154,activity));
        // A stored "position" preference of 0 overrides listType and loads the restaurant list,
        // then setPosition(-1) is called; onRestaurantClick calls setPosition(0) when row 0 of the
        // category grid is tapped.
        if (PreferenceStore.getInstance(activity).preferences.getInt("position", -1) == 0) {
            this.loadRestaurantList();
            PreferenceStore.getInstance(activity).setPosition(-1);
        }else {
            // With a null listType nothing is loaded here; the check further down calls
            // onBackPressed for that case.
            if (listType != null) {
                switch (listType) {
                    // Marks the category tab as selected (primary divider, accent colour,
                    // semibold) and the restaurant tab as unselected (transparent divider, light
                    // black, medium) before loading the category list.
                    case CATEGORY:
                        categoryDividerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        categoryNameView.setTextColor(getResources().getColor(R.color.colorAccent));
                        categoryNameView.setTextAppearance(getContext(), R.style.montserratSemiBold);

                        restaurantDividerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        restaurantNameView.setTextColor(getResources().getColor(R.color.lightBlack));
                        restaurantNameView.setTextAppearance(getContext(), R.style.montserratMedium);
                        this.loadCategoryList();
                        break;

                    // Mirror image of the CATEGORY case: the restaurant tab is highlighted, the
                    // category tab is dimmed, and all restaurants are loaded.
                    case RESTAURANT:
                        restaurantDividerView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        restaurantNameView.setTextColor(getResources().getColor(R.color.colorAccent));
                        restaurantNameView.setTextAppearance(getContext(), R.style.montserratSemiBold);

                        categoryDividerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        categoryNameView.setTextColor(getResources().getColor(R.color.lightBlack));
                        categoryNameView.setTextAppearance(getContext(), R.style.montserratMedium);
                        this.loadRestaurantList();
                        break;

                    // Relies on viewModel.summary being set, as onRestaurantClick does before
                    // opening this screen; the chosen category decides what loads.
                    case CATEGORY_RESTAURANT:

                        // Three-way rule, also used in onRefresh: a category with id 7 loads that
                        // category's rows, a category with id 0 loads the full restaurant list,
                        // and no category pops this screen off the back stack.
                        boolean hasCategory = viewModel.summary.category != null;
                        if (hasCategory && viewModel.summary.category.getCategoryId() != 0) {
                            this.loadCategoryRows();
                        } else if (hasCategory && viewModel.summary.category.getCategoryId() == 0) {
                            this.loadRestaurantList();
                        } else {
                            // no category selected
                            getParentFragmentManager().popBackStack();
                        }

                        break;
                }
            }
        }

        // the restaurant and category tabs stay hidden

        if (listType != null) {
                // The tabs are hidden for every non-null type; a null type has no list to show, so
                // the fragment navigates back.
                restaurantTabs.setVisibility(View.GONE);
        } else {
            activity.onBackPressed();
        }


        this.initViews();

        // A span count of 2 lays rows out in two columns; setupAdapter later calls setupGridList
        // or setupLinearList for the chosen type.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager( gridLayoutManager);

        c.a.a.a.a_2.a(recyclerView);
        // Lets the RecyclerView take part in nested scrolling with its scrolling parents.
        recyclerView.setNestedScrollingEnabled(true);

    }

    @Override
    public void onResume() {
        // flag the lifecycle callback as handled
        super.onResume();
        // The toolbar title depends on the type: only CATEGORY_RESTAURANT can show the selected
        // category's name, every other case binds the same text.
        callback.bindViewWithTag(Screen.SHOP_SHOW_MENU, b0.a(158,activity));

        // For CATEGORY_RESTAURANT the category name becomes the title unless it contains "AAAA" or
        // no category is set; both of those fall back to the common title.
        if (listType == ListType2.CATEGORY_RESTAURANT) {

            if (viewModel.summary.category != null) {
                if (!viewModel.summary.category.getCategoryName().contains("AAAA")) {
                    callback.bindViewWithTag(Screen.DASHBOARD_OPTION_FOOD, viewModel.summary.category.getCategoryName());
                } else {
                    PreferenceStore.getInstance(getActivity()).getLanguageCode();
                    callback.bindViewWithTag(Screen.DASHBOARD_OPTION_FOOD, b0.a(158,activity));
                }
            } else {
                callback.bindViewWithTag(Screen.DASHBOARD_OPTION_FOOD, b0.a(158,activity));
            }
        } else {
            callback.bindViewWithTag(Screen.DASHBOARD_OPTION_FOOD, b0.a(158,activity));
        }

        // The cart icon is bound on every resume, whatever the list type.
        callback.bindView(Screen.SHOW_CART_ICON);

    }

    /**
     * initialize the recycler view with the required list and item adapter; the search view is shown only for restaurant lists
     */
    public final void setupAdapter() {


        // Both restaurant types use the linear list with search, and the adapter gets bestSellers
        // first with the RESTAURANT flag; CATEGORY puts relatedItems first in a two-column grid.
        // onRestaurantClick matches this, reading restaurants from bestSellers and categories from
        // relatedItems.
        if (listType == ListType2.RESTAURANT || listType == ListType2.CATEGORY_RESTAURANT) {
            this.setupLinearList();
            searchView.setVisibility(View.VISIBLE);

            // listen for search queries
            searchView.setOnQueryTextListener( new SearchQueryListener(this) );
            // The refresh spinner is stopped here because each load replaces the adapter through
            // this method.
            swipeRefresh.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
            // The argument order decides which list the adapter shows; swapping it with the
            // category branch would show categories in the restaurant list.
            adapter = new RestaurantAdapter(viewModel.bestSellers, viewModel.relatedItems, this, activity, ListType2.RESTAURANT);

        } else {
            adapter = new RestaurantAdapter(viewModel.relatedItems, viewModel.bestSellers, this, activity);
            this.setupGridList(2);

            searchView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        }
        // Setting a new adapter drops the old rows, so scroll position is not kept across reloads.
        recyclerView.setAdapter(adapter);
    }

    /**
     * Pull-to-refresh reloads the cart badge and then the list for the current type, with the same
     * CATEGORY_RESTAURANT rule as onActivityCreated; unlike onActivityCreated it does not read the
     * stored "position" preference.
     */
    @Override
    public void onRefresh(int resultCode) {

        this.loadFoodCards();

        switch (listType) {
            case RESTAURANT:    loadRestaurantList(); break;
            case CATEGORY:      loadCategoryList(); break;
            case CATEGORY_RESTAURANT:  {
                if (viewModel.summary.category != null && viewModel.summary.category.getCategoryId() != 0) this.loadCategoryRows();
                else if (viewModel.summary.category != null && viewModel.summary.category.getCategoryId() == 0) this.loadRestaurantList();
                else  getParentFragmentManager().popBackStack();
            }
        }

        // Stops the spinner right away; setupAdapter also stops it once a successful load rebuilds
        // the list.
        this.swipeRefresh.setRefreshing(false);
    }

    //************************* API LOAD FUNCTIONS ***********************//

    public final void loadFoodCards() {

        // Shown before the request starts; the same call opens each loader below.
        AppUtils.showLoadingDialog(activity);

        // request the food cart
        viewModel.fetchCart(callback.getRenderer(),
                c.a.a.a.a_2.b(activity),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new DisposableSingleObserver() {

                    @Override
                    public void onSuccess(Object data) {

                        // A null order or an order without cart items leaves viewModel.cartItems
                        // as it was, but the badge is still refreshed from those existing items.
                        Order order = (Order) data;
                        if (order !=null && order.getCartItems()!=null) viewModel.loadCart(order);
                        FoodListFragment.updateCartMenu(FoodListFragment.this);
                        FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCard", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCard","Action");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the badge is still refreshed from whatever cartItems already
                        // holds, showing 0 if the list is null.
                        FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCardFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCardFailed","Action");
                        FoodListFragment fragment = FoodListFragment.this;
                        List<RestaurantMenu.FoodItem> items = fragment.viewModel.cartItems;
                        fragment.updateCartMenu(items != null ? items.size() : 0, Screen.SHOP_CART_MENU_UPDATE);
                    }
                });
    }


    /**
     * Loads merchant categories through fetchRecommendations; the adapter built afterwards reads
     * viewModel.relatedItems, not the list passed to onSuccess, so only its size is checked here.
     */
    public final void loadCategoryList() {

        AppUtils.showLoadingDialog(activity);

        // request the category list
        viewModel.fetchRecommendations(
                callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object data) {

                        // Unchecked cast: the observer is raw, so the payload type is fixed only
                        // by this cast.
                        List<MerchantCategory> merchantCategoriesList = (List<MerchantCategory>) data;
                        // A non-empty list hides the error panel, logs analytics and shows the
                        // results, then returns; a null or empty list falls through to the no-data
                        // state.
                        if (merchantCategoriesList != null) {
                            errorLayout.setVisibility(View.GONE);
                            if (merchantCategoriesList.size() > 0) {
                                errorLayout.setVisibility(View.GONE);
                                FirebaseAnalyticsLogger.logEvent("FoodModuleCategoryList", "Action");
                                CleverTapLogger.pushCleverTapEvent("FoodModuleCategoryList","Action");
                                updateResultsView(true);
                                return;
                            }
                        }

                        // when list is empty, hide the list and show the no-data view
                        swipeRefresh.setVisibility(View.INVISIBLE);

                        // Passes null where the error paths pass a retry lambda, so the no-data
                        // panel offers no retry.
                        b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                    }
                    @Override
                    public void onError(Throwable cause) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleCategoryListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleCategoryListFailed","Action");
                        // Skips all view work when the fragment is no longer added to its
                        // activity, since errorLayout and activity would belong to a detached
                        // screen.
                        if (isAdded()) {
                            swipeRefresh.setVisibility(View.INVISIBLE);
                            // handleError calls one method of this listener: onStartWithState,
                            // onSaveState, onRestoreState and onStart show SERVER_ERROR;
                            // onResumeWithState and onPauseWithState show UN_KNOW_ERROR; onResume
                            // shows NO_INTERNET; each panel retries loadCategoryList.
                            ApiRequests.handleError(cause, activity, new LifecycleListener() {

                                @Override
                                public void onStartWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onResumeWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onPauseWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onSaveState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onRestoreState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, v -> loadCategoryList() );
                                }
                                @Override
                                public void onPause() {
                                    // The only case with no error panel and no retry: the host is
                                    // asked to show the INVALID_ACCESS_TOKEN screen instead.
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Loads all restaurants through fetchCategories; on success the adapter reads
     * viewModel.bestSellers.
     */
    public final void loadRestaurantList() {

        // Hides any panel left by an earlier failure before the new request, so a retry starts
        // from a clean list area.
        errorLayout.setVisibility(View.GONE);

        AppUtils.showLoadingDialog(activity);

        viewModel.fetchCategories(callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),

                new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object data) {

                        // The payload is cast to a list of RestaurantList; as in loadCategoryList
                        // only its size is checked.
                        List<RestaurantList> restaurantsList = (List<RestaurantList>) data;
                        // when list is empty, hide the list and show the no-data view
                        if (isAdded()) {
                            // Null or empty results hide the list and show NO_DATA without a retry
                            // action.
                            if (restaurantsList != null && restaurantsList.size() > 0) {
                                errorLayout.setVisibility(View.GONE);
                                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsList", "Action");
                                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsList","Action");
                                updateResultsView(true);
                            } else {
                                swipeRefresh.setVisibility(View.INVISIBLE);
                                b0.a(errorLayout, ErrorKind.NO_DATA, activity, null);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable cause) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsListFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsListFailed","Action");
                        if (isAdded()) {
                            swipeRefresh.setVisibility(View.INVISIBLE);
                            // Same error mapping as loadCategoryList, with every retry rerunning
                            // loadRestaurantList.
                            ApiRequests.handleError(cause, activity, new LifecycleListener() {

                                @Override
                                public void onStartWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onResumeWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onPauseWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onSaveState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onRestoreState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, v -> loadRestaurantList() );
                                }
                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }
                            });
                        }
                    }

                });
    }

    /**
     * Loads the restaurants of one category; viewModel.summary.category must be non-null, which
     * both callers check before calling.
     */
    public final void loadCategoryRows() {

        AppUtils.showLoadingDialog(activity);

        viewModel.fetchBestSellers(
                callback.getRenderer(),
                viewModel.summary.category.getCategoryId(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new DisposableSingleObserver() {

                    @Override
                    public void onSuccess(Object data) {

                        // Despite its name, this list holds RestaurantList rows; only its size is
                        // checked.
                        List<RestaurantList> merchantCategoriesList = (List<RestaurantList>) data;
                        // when list is empty, hide the list and show the no-data view
                        if (isAdded()) {
                            if (merchantCategoriesList != null && merchantCategoriesList.size() > 0) {
                                FirebaseAnalyticsLogger.logEvent("FoodModuleCategoryListRow", "Action");
                                CleverTapLogger.pushCleverTapEvent("FoodModuleCategoryListRow","Action");
                                errorLayout.setVisibility(View.GONE); updateResultsView(true);

                            } else {
                                swipeRefresh.setVisibility(View.INVISIBLE);
                                b0.a(errorLayout, ErrorKind.NO_DATA, activity,null);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable cause) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleCategoryListRowFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleCategoryListRowFailed","Action");
                        if (isAdded()) {
                            swipeRefresh.setVisibility(View.INVISIBLE);
                            // Same error mapping as the other loaders, with each retry rerunning
                            // loadCategoryRows.
                            ApiRequests.handleError(cause, activity, new LifecycleListener() {

                                @Override
                                public void onStartWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onResumeWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onPauseWithState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onSaveState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onRestoreState(Bundle data) {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onStart() {
                                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onResume() {
                                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, v -> loadCategoryRows() );
                                }
                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }
                            });
                        }
                    }
                });
    }

    //************************* CUSTOM FUNCTIONS ***********************//

    public final void updateResultsView(Boolean listIsNotEmpty) {

        // Every caller in this file passes true, which hides pullToRefreshView; false instead
        // empties both shared lists so the rebuilt adapter shows no rows.
        if (listIsNotEmpty) pullToRefreshView.setVisibility(View.GONE);
        else {
            viewModel.bestSellers.clear();
            viewModel.relatedItems.clear();
        }

        // Rebuilds the adapter and list layout from the view model's current lists on every load.
        this.setupAdapter();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when the bestSellers row at position has exactly one outlet, but reads the outlet
     * from restaurantListPojo; any other count does nothing.
     */
    public final void openOutletInfo(int position, Boolean isSameOutlet, RestaurantList restaurantListPojo) {

        // The outlet lists must be non-null and the first outlet present, because get(0) is read
        // without checks.
        if (viewModel.bestSellers.get(position).getOutlets().size()==1) {

                    Boolean mIsOpen = restaurantListPojo.getOutlets().get(0).getOpenOrNot();
                    // Stores the outlet's open state under its id as a string key, e.g. outlet 42
                    // open gives setFlag("42", true).
                    PreferenceStore.getInstance(activity).setFlag(String.valueOf(restaurantListPojo.getOutlets().get(0).getOutletId()).toString(), mIsOpen);
                    Bundle data = new Bundle();
                    data.putInt("outletId", restaurantListPojo.getOutlets().get(0).getOutletId());
                    data.putInt("merchantId", restaurantListPojo.getMerchantId());
                    data.putString("outletName", "");
                    data.putBoolean("isSameOutLet", isSameOutlet);
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutletRow", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutletRow","Action");
                    callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS_INFORMATION, data);

            }
    }
    /**
     * Picks one of three outcomes by outlet count: exactly one outlet opens the vendor page, more
     * than one (in both the list and getTotalOutlets) opens the outlets sheet, anything else shows
     * a toast.
     */
    public void openVendorInfo(int position, Double latitude, Double longitude, MerchantCategory category, RestaurantList restaurantListPojo) {

        // A restaurant with a single outlet sends that outlet's details; latitude and longitude
        // must be non-null because putDouble unboxes them.
        if (restaurantListPojo.getOutlets() != null && restaurantListPojo.getOutlets().size() == 1) {

            Bundle data = new Bundle();
            // "FOOD" when the outlet has a name, "Empty" when the name is null.
            data.putString("OutletTypeName",restaurantListPojo.getOutlets().get(0).getOutletName() != null?"FOOD":"Empty");
            data.putString("targetname", "Food");
            data.putInt("outletId", restaurantListPojo.getOutlets().get(0).getOutletId());
            data.putString("Name", restaurantListPojo.getOutlets().get(0).getOutletName());
            data.putString("SubName", "");
            data.putString("ImageEmerchant", restaurantListPojo.getLogo());
            data.putString("PhoneNumber", "0000000");
            data.putDouble("longitude", longitude);
            data.putDouble("latitude", latitude);
            data.putInt("position", position);
            data.putBoolean("isOutletOpen", restaurantListPojo.getOutlets().get(0).getOpenOrNot());
            data.putBoolean("isOutletOpenFlag", restaurantListPojo.getOutlets().get(0).getOpenOrNot());

            callback.bindViewWithState(Screen.MORE_INFO_VENDOR_PAGE, data);
        }
        else if (restaurantListPojo.getTotalOutlets()>1 && restaurantListPojo.getOutlets() != null && restaurantListPojo.getOutlets().size() > 1) {
            // summary.restaurantList is the same object as restaurantListPojo, so the setters
            // below change the clicked row itself; e.g. three outlets with getTotalOutlets 5 leave
            // totalOutlets at 3.
            viewModel.summary.restaurantList = restaurantListPojo;
            viewModel.summary.restaurantList.setTotalOutlets(restaurantListPojo.getOutlets().size());
            viewModel.summary.restaurantList.setLogo(restaurantListPojo.getLogo());
            if(restaurantListPojo.getDescription()!=null)
                viewModel.summary.restaurantList.setDescription(restaurantListPojo.getDescription());
            Bundle data = new Bundle();
            data.putString("moreInfo", "moreInfo");
            if(restaurantListPojo.getDescription()!=null) {
                Log.d("DESC>>",restaurantListPojo.getDescription());
                data.putString("selectedCatRestDescription", restaurantListPojo.getDescription());
            }
            data.putString("selectedCatRestMerchantName", restaurantListPojo.getMerchantName());
            data.putString("selectedCatRestLogo", restaurantListPojo.getLogo());
            // The outlet count travels as text, e.g. "3" for three outlets.
            data.putString("selectedCatRestTotalOutletCount", restaurantListPojo.getOutlets().size() + "");
            FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutletBottomSheetRow", "Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutletBottomSheetRow","Action");
            callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS, data);
        }
        else {

           // The toast text comes from the bestSellers row at position, not from
           // restaurantListPojo, so position must be a valid index into bestSellers.
           Toast.makeText(activity.getApplicationContext(), b0.a(163, viewModel.bestSellers.get(position).getMerchantName(),activity), Toast.LENGTH_LONG).show();
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutLets", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutLets","Action");
        }
    }

    /*** load category restaurants list or order now*/
    public void onRestaurantClick(View view, int position, RestaurantList restaurantListPojo) {
        // Each click starts a fresh OutletSelection, dropping any earlier category or restaurant
        // choice, and records the current list type as its mode.
        viewModel.summary = new OutletSelection();
        viewModel.summary.mode = listType;
        if (listType == ListType2.CATEGORY) {
            // Row 0 of the category grid sets the "position" preference to 0, which makes the next
            // onActivityCreated load the full restaurant list.
            if (position == 0) PreferenceStore.getInstance(activity).setPosition(position);
            // Only a category with at least one outlet is stored and opened; a count of 0 stays on
            // this list and calls a_2.a instead.
            if ( viewModel.relatedItems.get(position).getOutletCount() > 0) {
                Log.d("I-came-here>>","CAT->0" );
              viewModel.summary.category = viewModel.relatedItems.get(position);
                FirebaseAnalyticsLogger.logEvent("FoodModuleCategoryRestaurants", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleCategoryRestaurants","Action");
                callback.bindView(Screen.CATEGORY_RESTAURANTS);
            } else {
                Context applicationContext = activity.getApplicationContext();
                c.a.a.a.a_2.a(162, activity, applicationContext, 1);
            }
        } else {
            // The restaurant branch first stores the bestSellers row at position; the later
            // branches may replace it with restaurantListPojo.
            viewModel.summary.restaurantList = viewModel.bestSellers.get(position);

            Log.d("FILTER-RES>>",new Gson().toJson(restaurantListPojo.toString()));
            Log.d("FILTER-COUNT>>",""+restaurantListPojo.getTotalOutlets());
            Log.d("VM-REST>>",viewModel.bestSellers.get(position).toString());
            // A total of 1 goes to openOutletInfo with isSameOutlet true; that method still
            // requires the bestSellers row to have exactly one outlet.
            if (restaurantListPojo.getTotalOutlets()==1) {

                Log.d("O-COUNT>>","==1");

                Boolean isSameOutlet = true;
                openOutletInfo(position, isSameOutlet, restaurantListPojo);
            }
            else if (viewModel.bestSellers != null && viewModel.bestSellers.get(position).getOutlets() != null && viewModel.bestSellers.get(position).getOutlets().size() > 1 && viewModel.bestSellers.get(position).getTotalOutlets()>1) {
                // Reached when the view-model row has more than one outlet in both its list and
                // total; the sheet opens with "orderNow" and summary.restaurantList stays the
                // view-model row.
                Log.d("COUNT>1>>","BOTTOM-SHEET- mViewModel.restaurantsList");
                Bundle data = new Bundle();
                data.putString("orderNow", "orderNow");
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutletBottomSheetRow", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutletBottomSheetRow","Action");
                callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS, data);
            }
            else if (restaurantListPojo.getOutlets() != null && restaurantListPojo.getOutlets().size() > 1 && restaurantListPojo.getTotalOutlets()>1) {
                // Fallback when only the clicked object has several outlets: it replaces the
                // stored row so the outlets sheet reads this one.
                viewModel.summary.restaurantList = restaurantListPojo;
                Log.d("COUNT>1>>","BOTTOM-SHEET-restaurantsListPojo");

                Bundle data = new Bundle();
                data.putString("orderNow", "orderNow");
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutletBottomSheetRow", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutletBottomSheetRow","Action");
                callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS, data);
            }
            else {
                    // With at least one cart item, the row's first outlet id is compared with the
                    // first cart item's getPackSize; with an empty or null cart the toast branch
                    // runs.
                    ArrayList<RestaurantMenu.FoodItem> items = viewModel.cartItems;
                    if (items!=null && items.size() > 0) {
                        // E.g. outlet id 12 and getPackSize 12 give false, so isSameOutlet is
                        // true; outlet 12 against 15 gives false for isSameOutlet.
                        boolean isOutletIdDifferent = viewModel.bestSellers.get(position).getOutlets().get(0).getOutletId() != items.get(0).getPackSize();
                        if (isOutletIdDifferent) {
                            Log.d("came-here>>","1");
                            Boolean isSameOutlet = false;
                            openOutletInfo(position, isSameOutlet, restaurantListPojo);
                        }
                        else {
                            Log.d("came-here>>","2");
                            Boolean isSameOutlet = true;
                            openOutletInfo(position, isSameOutlet, restaurantListPojo);
                        }
                    }
            else {
                // With an empty cart this branch both shows the toast and opens
                // RESTAURANTS_OUTLETS without a bundle.
                Toast.makeText(activity.getApplicationContext(), b0.a(163, viewModel.bestSellers.get(position).getMerchantName(),activity), Toast.LENGTH_LONG).show();
                        FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutLets", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutLets","Action");
                callback.bindView(Screen.RESTAURANTS_OUTLETS);
            }
            }
        }
    }

    /**
     * Only switches listType; nothing reloads or restyles here, so the new type takes effect at
     * the next onRefresh or setupAdapter call.
     */
    @Override
    public void onClick(View view) {
        // Any other clicked view id leaves listType unchanged.
        switch (view.getId()) {

            case R.id.categoryButton:   listType = ListType2.CATEGORY;  break;
            case R.id.restaurantButton: listType = ListType2.RESTAURANT; break;
        }
    }
}
