/*
 * Shows one outlet's food menu in a sectioned RecyclerView, lets the user add and remove items,
 * sends the whole cart to the server after each change, and shows a bottom bar with the cart's
 * entry count and total. State is shared through the activity-scoped CartViewModel: `cartItems` is
 * the cart, `cart` the loaded menu, and `sections` the adapter's data. When the arguments carry
 * "outletId", the server cart is fetched first and then the menu is loaded, so cart quantities can
 * be merged into the menu items. Adapter callbacks change the menu item and its cart entry, then
 * call addFoodToCart. Within this code a cart entry's packSize holds the outlet id and its
 * priority holds the merchant id.
 */
package app.food.cart;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.cart.summary.CartViewModel;
import app.checkout.adapter.RestaurantSectionAdapter;
import app.core.util.common.StringUtils;
import app.data.order.Order;
import app.data.order.OrderResponse;
import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.SectionType;
import app.text.StringResolver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.PlaybackListener;
import app.ui.callback.SizeChangeListener;
import app.ui.callback.ViewBinder;
import app.ui.callback.VisibilityListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import com.lannora.setar.aw.activity.GeneralActivity;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

/**
 * The fragment is its own listener for the section adapter (passed twice at construction) and for
 * clicks on the cart bar.
 */
public class MenuListingFragment extends BaseFragment implements  PlaybackListener, View.OnClickListener, SizeChangeListener {
    /**
     * The layout id is set before the arguments are attached. The bundle should hold "outletId",
     * and may hold "merchantId" and the "VendorFragment" flag; merchantId is read with a default
     * of 0 wherever it is used.
     */
    public static MenuListingFragment newInstance( Bundle bundle) {
        MenuListingFragment mFragment = new MenuListingFragment();
        // Assigned on the new instance, so each fragment built here carries its own layout
        // reference.
        mFragment.layoutResId = R.layout.food_menu_listing_fragemnt_fragment;
        mFragment.setArguments(bundle);
        return mFragment;
    }

    public RecyclerView menuRecyclerView;
    public ConstraintLayout cartInfoLayout;
    public TextView itemCountTextView, itemCostTextView;
    /**
     * Obtained per activity, so other fragments in the same activity see the same cart, menu and
     * sections.
     */
    public CartViewModel menuData;
    /**
     * Records which list layout opened the variant/add-on screen, so onActivityResult knows what
     * structure the stored indices point into. It stays NON until a multiple-choice item is
     * tapped.
     */
    public SectionType listMode = SectionType.NON;
    /**
     * outletId stays -1 until read from the arguments. The three indices record the position of
     * the item that opened the variant screen: in category mode section, group and item; in
     * best-seller mode section and item, with variantIndex set to -1.
     */
    public int REQUEST_VARIANT_ADDON = 1823, outletId = -1, categoryIndex = -1, itemIndex = -1, variantIndex = -1;
    public RestaurantSectionAdapter menuAdapter;
    public LinearLayoutManager layoutManager;
    public View errorView;

    /**
     * Runs the startup sequence: get the shared view model, bind views, optionally show the
     * current summary, then load data.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Must come before anything below, since every later step reads or writes menuData.
        menuData = androidx.lifecycle.ViewModelProviders.of(activity).get(CartViewModel.class);

        // getArguments() is used without a null check here, so the fragment expects a bundle.
        if (getArguments().containsKey("outletId") ) {
            // With "VendorFragment" true the summary is not drawn yet; loadFoodCard refreshes it
            // in both of its callbacks.
            if (getArguments().getBoolean("VendorFragment"))
            {
                bindViews();
                // Read after bindViews, but before loadFoodCard, so the cart-outlet check in
                // confirmOutletChange has the right id once the menu is shown.
                outletId = getArguments().getInt("outletId", -1);
            }
            else{
                Log.d("VENDOR-FRAG","FALSE>>");
                outletId = getArguments().getInt("outletId", -1);
                bindViews();
                updateCartSummary();
            }
            // Fetches the server cart, and on success goes on to loadMenu, which merges that cart
            // into the menu.
            loadFoodCard();
        } else {
            // No "outletId" argument: loadMenu ends at its no-data branch, because it needs that
            // key too.
            Log.d("VENDOR-FRAG","NULL>>");
            bindViews();
            updateCartSummary();
            loadMenu();
        }
        // Tells the host to hide its shop menu entry; the second argument is an empty tag.
        callback.bindViewWithTag(Screen.SHOP_DO_NOT_SHOW_MENU,"");
    }

    /**
     * Must run before updateCartSummary, loadMenu or onResume, which all use the fields set here.
     */
    public final void bindViews() {
        errorView = findView(R.id.errorLayout);
        menuRecyclerView = (RecyclerView) findView(R.id.myProfileRecyclerView);
        cartInfoLayout = (ConstraintLayout) findView(R.id.foodCartInfo);
        itemCountTextView = (TextView) findView(R.id.totalItemCountTextView);
        itemCostTextView = (TextView) findView(R.id.totalItemCoastTextView);
        ((TextView) findView(R.id.viewCartTextView)).setText(StringResolver.getString(168, activity));
        // Taps on the cart bar reach onClick, which only handles this view's id.
        cartInfoLayout.setOnClickListener(this);
    }

    /**
     * Shows the loading dialog, requests the outlet's menu, and on success prepares it and builds
     * the list. Without an "outletId" argument it dismisses the dialog at once and shows the
     * no-data view.
     */
    public final void loadMenu() {
        AppUtils.showLoadingDialog(activity);
        if (getArguments() == null || !getArguments().containsKey("outletId")) {
            AppUtils.dismissLoadingDialog();
            errorView.setVisibility(View.VISIBLE);
            menuRecyclerView.setVisibility(View.INVISIBLE);
            StringResolver.showError(errorView, ErrorKind.NO_DATA, activity, null);
            return;
        }
        // The request uses the host's renderer, the stored authorization and the crypto helper;
        // the result arrives in the observer below.
        menuData.fetchCartSummary(callback.getRenderer(), getArguments().getInt("outletId"), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<RestaurantMenu>() {
            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsMenuListFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsMenuListFailed", "Action");
                // Past this point the code touches views and the activity, which are not usable
                // once the fragment is detached.
                if (!MenuListingFragment.this.isAdded())
                    return;
                menuRecyclerView.setVisibility(View.INVISIBLE);
                // handleError calls one method of the listener. Here onResume shows the
                // no-internet view, onPause reports an invalid access token to the host, and every
                // other method shows the server-error view.
                ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                    @Override
                    public void onStart() {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }

                    @Override
                    public void onResume() {
                        StringResolver.showError(errorView, ErrorKind.NO_INTERNET, activity, null);
                    }

                    @Override
                    public void onPause() {
                        // getEventBus returns the fragment's callback, so this goes to the same
                        // host as the other bindView calls.
                        getEventBus(MenuListingFragment.this).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                    }

                    @Override
                    public void onSaveState(Bundle outState) {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }

                    @Override
                    public void onRestoreState(Bundle savedInstanceState) {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }

                    @Override
                    public void onStartWithState(Bundle savedInstanceState) {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }

                    @Override
                    public void onResumeWithState(Bundle savedInstanceState) {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }

                    @Override
                    public void onPauseWithState(Bundle outState) {
                        StringResolver.showError(errorView, ErrorKind.SERVER_ERROR, activity, null);
                    }
                });
            }

            @Override
            public void onSuccess(RestaurantMenu menu) {
                // Everything in this block is skipped when the fragment is detached; only the
                // analytics at the end run.
                if (MenuListingFragment.this.isAdded()) {
                    // Stores the outlet's open flag, keyed by the outlet id as text (outlet 42 is
                    // stored under "42"), before the category check, so it is saved even if the
                    // list cannot be built.
                    if (menu != null)
                        PreferenceStore.getInstance(getContextForSetup(MenuListingFragment.this)).setFlag(String.valueOf(getArguments().getInt("outletId")), menu.isOutletOpenFlag());
                    // A null menu and a menu with null categories both show the no-data view and
                    // return before the analytics below.
                    if (menu == null) {
                        errorView.setVisibility(View.VISIBLE);
                        menuRecyclerView.setVisibility(View.INVISIBLE);
                        StringResolver.showError(errorView, ErrorKind.NO_DATA, activity, null);
                        return;
                    } else if (menu.getCategories() == null) {
                        errorView.setVisibility(View.VISIBLE);
                        menuRecyclerView.setVisibility(View.INVISIBLE);
                        StringResolver.showError(errorView, ErrorKind.NO_DATA, activity, null);
                        return;
                    } else {
                        // Copies each category's id onto its food items, so the item matching
                        // below and later cart entries carry their category. Categories with a
                        // null item list are skipped.
                        for (int i = 0; i < menu.getCategories().size(); i++) {
                            if (menu.getCategories().get(i).getFoodItems() != null)
                                for (int j = 0; j < menu.getCategories().get(i).getFoodItems().size(); j++) {
                                    menu.getCategories().get(i).getFoodItems().get(j).setCategoryId(menu.getCategories().get(i).getCategoryId());
                                }
                        }
                        // Carry the quantities already in the cart of this outlet over to the loaded menu
                        if (menuData.cartItems.size() > 0 && menuData.cartItems.get(0).getPackSize() == getArguments().getInt("outletId",-1))
                        {
                            // Runs only when the first cart entry's packSize equals this outlet
                            // (with the default -1 no real outlet matches). Each cart entry is
                            // matched to a menu item by category id, item id and the getFoodItem
                            // flag, and its counts are added to the item's. For example, a menu
                            // item with counts 0 and a cart entry with 2 end up at 2.
                            for (int i=0; i<menuData.cartItems.size();i++) {

                                if (menu.getCategories() != null) {
                                    for (int j = 0; j < menu.getCategories().size(); j++) {
                                        // A category with a null item list is passed over, so its
                                        // items cannot receive cart counts.
                                        if (menu.getCategories().get(j).getCategoryId() == menuData.cartItems.get(i).getCategoryId() && menu.getCategories().get(j).getFoodItems() != null) {
                                            for (int k = 0; k < menu.getCategories().get(j).getFoodItems().size(); k++) {
                                                if (menu.getCategories().get(j).getFoodItems().get(k).getId() == menuData.cartItems.get(i).getId()
                                                        && menu.getCategories().get(j).getFoodItems().get(k).getFoodItem()== menuData.cartItems.get(i).getFoodItem()){
                                                    // Both counts are added, not copied, so a cart
                                                    // holding two entries for the same item adds up on
                                                    // the menu item.
                                                    menu.getCategories().get(j).getFoodItems().get(k).setMinQuantity(menu.getCategories().get(j).getFoodItems().get(k).getMinQuantity() + menuData.cartItems.get(i).getMinQuantity());
                                                    menu.getCategories().get(j).getFoodItems().get(k).setMaxQuantity(menu.getCategories().get(j).getFoodItems().get(k).getMaxQuantity() + menuData.cartItems.get(i).getMaxQuantity());
                                                    // Add-on flags are copied only when both add-on
                                                    // lists exist and are non-empty.
                                                    if (menu.getCategories().get(j).getFoodItems().get(k).getAddOns() != null && menuData.cartItems.get(i).getAddOns() != null
                                                            && menu.getCategories().get(j).getFoodItems().get(k).getAddOns().size() > 0 && menuData.cartItems.get(i).getAddOns().size() > 0) {
                                                        for (int l = 0; l < menuData.cartItems.get(i).getAddOns().size(); l++) {
                                                            for (int m = 0; m < menu.getCategories().get(j).getFoodItems().get(k).getAddOns().size(); m++) {

                                                                // Add-ons are matched by id, so cart add-on 7 sets
                                                                // the available flag of menu add-on 7.
                                                                if (menu.getCategories().get(j).getFoodItems().get(k).getAddOns().get(m).getId() == menuData.cartItems.get(i).getAddOns().get(l).getId()) {
                                                                    menu.getCategories().get(j).getFoodItems().get(k).getAddOns().get(m).setAvailable(menuData.cartItems.get(i).getAddOns().get(l).getAvailable());
                                                                }

                                                            }
                                                        }

                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                                // Top-level food items are matched as well, here with category id,
                                // item id and flag all required.
                                if (menu.getFoodItems() != null) {
                                    for (int j = 0; j < menu.getFoodItems().size(); j++) {
                                        // These items were not stamped above, so their own
                                        // category id must already equal the cart entry's.
                                        if (menu.getFoodItems().get(j).getCategoryId() == menuData.cartItems.get(i).getCategoryId()
                                                && menu.getFoodItems().get(j).getId() == menuData.cartItems.get(i).getId()
                                                && menu.getFoodItems().get(j).getFoodItem()== menuData.cartItems.get(i).getFoodItem()) {
                                            menu.getFoodItems().get(j).setMaxQuantity(menu.getFoodItems().get(j).getMaxQuantity() + menuData.cartItems.get(i).getMaxQuantity());
                                            menu.getFoodItems().get(j).setMinQuantity(menu.getFoodItems().get(j).getMinQuantity() + menuData.cartItems.get(i).getMinQuantity());
                                        }
                                    }
                                }
                            }
                        }
                        // The prepared menu becomes the view model's current menu; buildSections
                        // then derives `sections` from it.
                        menuData.cart = menu;
                        menuData.buildSections();
                        // An empty section list shows the no-data view instead of setting up the
                        // adapter.
                        if (menuData.hasSections())
                            setUpMenuList();
                        else {
                            errorView.setVisibility(View.VISIBLE);
                            menuRecyclerView.setVisibility(View.INVISIBLE);
                            StringResolver.showError(errorView, ErrorKind.NO_DATA, activity, null);
                        }
                    }
                }
                // Reached when the fragment is detached or after a menu with categories was
                // handled; the two no-data returns above skip it.
                FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsMenuList", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsMenuList", "Action");
            }
        });
    }

    /**
     * Builds a fresh adapter, layout manager and recycler setup each time, so a menu reload
     * replaces the old adapter.
     */
    public final void setUpMenuList() {
        Log.d("Jordan", "setUpRecyclerMenuList");
        // Passes the outlet name to the host as the screen tag; menuData.cart must be set already,
        // as loadMenu does just before.
        callback.bindViewWithTag(Screen.FOOD_MENU_ITEM_LISTING,menuData.cart.getOutletName());
        // A list with only one section is treated as empty.
        if (menuData.sections != null && menuData.sections.size() > 1) {
            menuRecyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            // The fragment is passed twice, once for each listener role the adapter needs.
            menuAdapter = new RestaurantSectionAdapter(menuData.sections, this, this);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            menuRecyclerView.setLayoutManager(layoutManager);
            StringUtils.setUpRecyclerView(menuRecyclerView);
            menuRecyclerView.setNestedScrollingEnabled(true);
            menuRecyclerView.setAdapter(menuAdapter);
        } else {
            Log.d("Jordan", "setUpRecyclerMenuList No Data");
            errorView.setVisibility(View.VISIBLE);
            menuRecyclerView.setVisibility(View.INVISIBLE);
            StringResolver.showError(errorView, ErrorKind.NO_DATA, activity, null);
            // Only on the empty path does the host get the show-menu tag, the opposite of the hide
            // tag sent at startup.
            callback.bindViewWithTag(Screen.SHOP_SHOW_MENU,"");
        }
    }

    /**
     * Counts entries in cartItems, not units: two entries with three units each show 2.
     */
    public final void updateCartSummary() {
        if (menuData.cartItems.size() > 0) {
            // The host receives the same entry count in its cart menu update.
            updateCartMenu(menuData.cartItems.size(),Screen.SHOP_CART_MENU_UPDATE);
            cartInfoLayout.setVisibility(View.VISIBLE);
            // One entry uses one string id and any other count a second one; both get the count as
            // text.
            if (menuData.cartItems.size() == 1) {
                itemCountTextView.setText(StringResolver.getString(169, Integer.toString(menuData.cartItems.size()), activity));
            } else
                itemCountTextView.setText(StringResolver.getString(170, Integer.toString(menuData.cartItems.size()), activity));
            // The total comes from the view model and is formatted with the awg_positive resource.
            itemCostTextView.setText(getString(R.string.awg_positive, menuData.getTotalPrice()));
        } else
        {
            // With an empty cart the host is sent 0 and the bar is hidden.
            updateCartMenu(0,Screen.SHOP_CART_MENU_UPDATE);
            cartInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Relies on bindViews having run in onActivityCreated, since menuRecyclerView is used here.
     */
    @Override
    public void onResume() {
        super.onResume();
        callback.bindView(Screen.SHOW_CART_ICON);
        // A new listener is added on every resume and none is removed in this class.
        menuRecyclerView.addOnScrollListener(new MenuScrollListener(this));
    }

    /**
     * The adapter's start callback closes the screen through the activity's back handling.
     */
    @Override
    public void onPlaybackStart() {
        activity.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.foodCartInfo) {
            proceedToPay();
        }
    }

    /**
     * Sends the outlet id, the outlet name from the tapped section, and the menu's image path to
     * the outlet details screen.
     */
    @Override
    public void onChildAttached(View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("outletId",outletId);
        bundle.putString("outletName",menuData.sections.get(position).cartResponse.getOutletName());
        bundle.putString("imagePath",menuData.cart.getImagePath());
        callback.bindViewWithState(Screen.OUTLET_ABOUT_DETAILS,bundle);

    }

    /**
     * Handles an add tap. The body runs through confirmOutletChange, so it runs at once when the
     * cart is empty or already for this outlet, and otherwise only after the user agrees to clear
     * the cart. Category mode indexes
     * sections[parentIndex].deliveryInfos[parentPosition].getFoodItems()[childPosition];
     * best-seller mode indexes sections[parentPosition].deliveryAreas[childPosition] and ignores
     * parentIndex.
     */
    @Override
    public void onPlaybackChangeWithInfo(int parentIndex, int parentPosition, int childPosition, Boolean isMultiple, SectionType layout) {
        confirmOutletChange((dialog, which) -> {
            switch (layout) {
                case BY_CATEGORIES:
                    // Items with choices go to the variant/add-on screen instead of being counted
                    // here; the count changes in onActivityResult.
                    if (isMultiple) {
                        listMode = SectionType.BY_CATEGORIES;
                        // The screen opens only when the view model reports the item in stock;
                        // otherwise the tap does nothing.
                        if (menuData.isInStock(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition))) {
                            Intent intent = new Intent(activity, GeneralActivity.class);
                            intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                            // Stored so onActivityResult can find this same item again.
                            categoryIndex = parentIndex;
                            itemIndex = parentPosition;
                            variantIndex = childPosition;
                            intent.putExtra("foodMenuVariantsAddon", menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            startActivityForResult(intent, REQUEST_VARIANT_ADDON, null);
                        }
                    } else {
                        // The tap is allowed when the flag is set or quantity is above
                        // maxQuantity. For example quantity 5 and maxQuantity 4 allow the add,
                        // while 5 and 5 show the message dialog.
                        if (menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getFoodItem() || (menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getQuantity() > menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMaxQuantity())) {
                            // Stamps the outlet and merchant ids so the cart entry carries them;
                            // proceedToPay and confirmOutletChange read them back.
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setPackSize(getArguments().getInt("outletId", 0));
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setPriority(getArguments().getInt("merchantId", 0));
                            // Both counts go up by one together; the rest of this class treats
                            // them as the same count.
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMinQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMinQuantity() + 1);
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMaxQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMaxQuantity() + 1);
                            // At count 1 the item is new to the cart, and the section's own object
                            // is added to the list.
                            if (menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMinQuantity() <= 1) {
                                menuData.cartItems.add(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            }else {
                                // Otherwise the cart entry with the same id, outlet and flag takes
                                // the item's new counts.
                                for (int i=0;i<menuData.cartItems.size();i++)
                                {
                                    if (menuData.cartItems.get(i).getId() == menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getId()
                                            && menuData.cartItems.get(i).getPackSize() == menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getPackSize()
                                            && menuData.cartItems.get(i).getFoodItem() == menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getFoodItem())
                                    {
                                        menuData.cartItems.get(i).setMaxQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMaxQuantity());
                                        menuData.cartItems.get(i).setMinQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMinQuantity());
                                    }
                                }
                            }
                            // The whole cart is sent to the server after each change; false means
                            // success does not open the cart page.
                            addFoodToCart(false);
                            menuData.updateCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            // The adapter redraws everything so the new count shows, and the
                            // summary bar follows.
                            menuAdapter.notifyDataSetChanged();
                            updateCartSummary();
                        } else {
                            // Shown when the limit check above fails; nothing is changed.
                            AppUtils.showMessageDialog(activity,StringResolver.getString(700030,getActivity()),(BundleListener) null);
                        }
                    }
                    break;
                // Best-seller items sit directly in a section's deliveryAreas list, with no
                // category group.
                case BY_BEST_SELLER:
                    if (isMultiple) {
                        listMode = SectionType.BY_BEST_SELLER;
                        // parentPosition is the section and childPosition the item; the same pair
                        // is saved for onActivityResult.
                        if (menuData.isInStock(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition))) {
                            Intent intent = new Intent(activity, GeneralActivity.class);
                            intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                            // variantIndex is unused in this mode and set to -1.
                            categoryIndex = parentPosition;
                            itemIndex = childPosition;
                            variantIndex = -1;
                            FirebaseAnalyticsLogger.logEvent("FoodModulePlusCustomBestSeller", "Action");
                            CleverTapLogger.pushCleverTapEvent("FoodModulePlusCustomBestSeller", "Action");
                            intent.putExtra("foodMenuVariantsAddon", menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                            startActivityForResult(intent, REQUEST_VARIANT_ADDON, null);
                        }
                        // Runs right away, before the variant screen returns.
                        updateCartSummary();
                    } else {
                        // The same limit check as in category mode, on the best-seller item.
                        if (menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getFoodItem() || (menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getQuantity() > menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMaxQuantity())) {
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMinQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMinQuantity() + 1);
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setPackSize(getArguments().getInt("outletId"));
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setPriority(getArguments().getInt("merchantId"));
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMaxQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMaxQuantity() + 1);
                            // The same first-unit rule: add the object to the cart at count 1,
                            // otherwise copy the counts onto the matching cart entry.
                            if (menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMinQuantity() <= 1) {
                                menuData.cartItems.add(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                            }else {
                                for (int i=0;i<menuData.cartItems.size();i++)
                                {
                                    if (menuData.cartItems.get(i).getId() == menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getId()
                                            && menuData.cartItems.get(i).getPackSize() == menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getPackSize()
                                            && menuData.cartItems.get(i).getFoodItem() == menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getFoodItem())
                                    {
                                        menuData.cartItems.get(i).setMaxQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMaxQuantity());
                                        menuData.cartItems.get(i).setMinQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMinQuantity());
                                    }
                                }
                            }
                            // Cart sync, redraw and summary follow the same order as in category
                            // mode.
                            addFoodToCart(false);
                            menuData.updateCartItem(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                            menuAdapter.notifyDataSetChanged();
                            updateCartSummary();
                        } else {
                            AppUtils.showMessageDialog(activity,StringResolver.getString(700030,getActivity()),(BundleListener) null);
                        }
                    }
                    break;
            }
        });
    }

    /**
     * Handles a remove tap, through the same outlet check as adding. The indices work as in
     * onPlaybackChangeWithInfo.
     */
    @Override
    public void onPlaybackSeek(int parentIndex, int parentPosition, int childPosition, Boolean isMultiple, SectionType layout) {
        confirmOutletChange((dialog, which) -> {
            switch (layout) {
                case BY_CATEGORIES:
                    // For items with choices, only a count of exactly 1 is removed here; any other
                    // count asks the user and may open the cart page.
                    if (isMultiple) {
                        listMode = SectionType.BY_CATEGORIES;
                        // Both counts are reset to 0 and the matching cart entry is decreased,
                        // which drops it when it reaches 0.
                        if (menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMinQuantity() == 1) {
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMinQuantity(0);
                            menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMaxQuantity(0);
                            decrementCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            menuData.updateCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            removeCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                            addFoodToCart(false);
                        } else {
                            // With more than one unit the item is not changed here; the dialog's
                            // confirm branch opens the cart page.
                            confirmClearCart();
                        }
                        menuAdapter.notifyDataSetChanged();
                        updateCartSummary();
                    } else {
                        // Single items go down by one; removeCartItem then copies the new counts
                        // to the cart entry and submits the cart, or drops the entry at 0.
                        menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMinQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMinQuantity() - 1);
                        menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).setMaxQuantity(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition).getMaxQuantity() - 1);
                        menuData.updateCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                        // Passes the item whose counts were already lowered, since removeCartItem
                        // takes the item's counts as the new values.
                        removeCartItem(menuData.sections.get(parentIndex).deliveryInfos.get(parentPosition).getFoodItems().get(childPosition));
                        menuAdapter.notifyDataSetChanged();
                        updateCartSummary();
                    }
                    break;
                case BY_BEST_SELLER:
                    if (isMultiple) {
                        listMode = SectionType.BY_BEST_SELLER;
                        // The best-seller path for items with choices zeroes the counts and calls
                        // decrementCartItem, then submits the cart itself.
                        if (menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMinQuantity() == 1) {
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMinQuantity(0);
                            menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMaxQuantity(0);
                            decrementCartItem(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                            menuData.updateCartItem(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                            FirebaseAnalyticsLogger.logEvent("FoodModuleMinusCustomBestSeller", "Action");
                            CleverTapLogger.pushCleverTapEvent("FoodModuleMinusCustomBestSeller", "Action");
                            addFoodToCart(false);
                        } else {
                            // As in category mode, more than one unit leads to the confirm dialog.
                            confirmClearCart();
                        }
                        menuAdapter.notifyDataSetChanged();
                        updateCartSummary();
                    } else {
                        // Single best-seller items go down by one, then follow the same sync as in
                        // category mode.
                        menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMinQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMinQuantity() - 1);
                        menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).setMaxQuantity(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition).getMaxQuantity() - 1);
                        menuData.updateCartItem(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                        // Drops the cart entry when its count reaches 0, otherwise updates it, and
                        // submits the cart.
                        removeCartItem(menuData.sections.get(parentPosition).deliveryAreas.get(childPosition));
                        menuAdapter.notifyDataSetChanged();
                        updateCartSummary();
                    }
                    break;
            }
        });
    }

    @Override
    public void onPlaybackStop(int parentIndex, int parentPosition, int childPosition, Boolean isMultiple, SectionType layout) {
    }

    /**
     * Finds the first cart entry with the same id and flag (outlet not checked) and lowers both of
     * its counts by one. An entry at 2 stays at 1; an entry at 1 drops to 0 and is removed. Only
     * one entry is changed per call.
     */
    public final void decrementCartItem(RestaurantMenu.FoodItem cartItem) {
        for (int i = 0; i < menuData.cartItems.size(); i++) {
            if (menuData.cartItems.get(i).getId() == cartItem.getId() && menuData.cartItems.get(i).getFoodItem() == cartItem.getFoodItem()) {
                menuData.cartItems.get(i).setMaxQuantity(menuData.cartItems.get(i).getMaxQuantity() - 1);
                menuData.cartItems.get(i).setMinQuantity(menuData.cartItems.get(i).getMinQuantity() - 1);
                // Removing inside the loop is allowed here because the loop stops right after.
                if (menuData.cartItems.get(i).getMaxQuantity() <= 0) {
                    menuData.cartItems.remove(i);
                }
                break;
            }
        }
    }

    /**
     * Syncs the first cart entry with the same id and flag to the given item's counts, and drops
     * it when the item's max count is 0 or less. The cart is sent to the server only when a match
     * is found.
     */
    public final void removeCartItem(RestaurantMenu.FoodItem foodItem) {
        for (int i = 0; i < menuData.cartItems.size(); i++) {
            if (menuData.cartItems.get(i).getId() == foodItem.getId() && menuData.cartItems.get(i).getFoodItem() == foodItem.getFoodItem()) {
                // The given item's counts decide, not the cart entry's; an item already lowered to
                // 0 removes the entry.
                if (foodItem.getMaxQuantity() <= 0)
                    menuData.cartItems.remove(i);
                else {
                    menuData.cartItems.get(i).setMinQuantity(foodItem.getMinQuantity());
                    menuData.cartItems.get(i).setMaxQuantity(foodItem.getMaxQuantity());
                }
                // Submits with false, so success does not open the cart page.
                addFoodToCart(false);
                break;
            }
        }
    }

    /**
     * Confirm dialog with a fixed message; onShow opens the cart page and onHide does nothing.
     */
    public final void confirmClearCart() {
        AppUtils.showConfirmDialog(StringResolver.getString(172, activity), activity, new VisibilityListener() {
            @Override
            public void onShow() {
                openCartPage(MenuListingFragment.this);
            }

            @Override
            public void onHide() {

            }
        });
    }

    @Override
    public void onSizeChanged(int dx, int dy) {

    }

    @Override
    public void onPlaybackChange(int parentIndex, int childIndex, int sectionIndex,Boolean isLeft) {

    }

    @Override
    public void onPlaybackRange(int parentIndex, int childIndex, int sectionIndex,int fromPosition,int toPosition) {

    }

    /**
     * Sends the cart to the checkout screen. The outlet and merchant ids come from the first cart
     * entry's packSize and priority, and the cart id is sent as 0.
     */
    public final void proceedToPay() {
        Bundle bundle = new Bundle();
        // With a null or empty cart the bundle stays empty, but the analytics and the screen
        // change still happen.
        if (menuData.cartItems != null && menuData.cartItems.size() > 0) {
            bundle.putParcelableArrayList("foodMenuVariantsAddon", menuData.cartItems);
            bundle.putInt("outletId", menuData.cartItems.get(0).getPackSize());
            bundle.putInt("merchantId",menuData.cartItems.get(0).getPriority());
            bundle.putInt("cartId",0);
        }

        FirebaseAnalyticsLogger.logEvent("FoodModuleViewCartPage", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleViewCartPage", "Action");
        callback.bindViewWithState(Screen.FOOD_MENU_PROCEED_TO_PAY, bundle);
    }

    // Asks before replacing a cart that belongs to another outlet; runs the action otherwise
    public final void confirmOutletChange(DialogInterface.OnClickListener confirmAction) {
        // With a null list, an empty list, or a cart for this outlet, a null action means return
        // at once; otherwise the action runs with which 0. After the user agrees to clear the cart
        // it runs with which 1.
        if (menuData.cartItems != null) {
            if (menuData.cartItems.size() > 0) {
                // outletId is -1 when no argument was given, so any non-empty cart counts as
                // another outlet's.
                if (menuData.cartItems.get(0).getPackSize() != outletId) {
                    // With a loaded menu the message is built from the first cart entry's code and
                    // this outlet's name; before a menu is loaded a fixed message is used.
                    AppUtils.showConfirmDialog(menuData.cart != null ? StringResolver.getString(283, menuData.cartItems.get(0).getCode(), menuData.cart.getOutletName(), activity) : StringResolver.getString(159, activity), activity, new VisibilityListener() {
                        @Override
                        public void onShow() {
                            // A new empty list replaces the cart, and the customer and discount go
                            // with it, before the action adds the first item.
                            menuData.cartItems = new ArrayList<>();
                            menuData.customer = null;
                            menuData.discount = null;
                            // The action can be null only for a caller that wants the check and
                            // the clearing without a follow-up step.
                            if (confirmAction != null)
                                confirmAction.onClick(null, 1);
                        }

                        @Override
                        public void onHide() {
                            // Declining reloads the menu from the server, so the current cart is
                            // merged into it again; any exception is printed and ignored.
                            try {
                                reloadMenu(MenuListingFragment.this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return;
                } else if (confirmAction == null) {
                    return;
                }
            } else if (confirmAction == null) {
                return;
            }
        } else if (confirmAction == null) {
            return;
        }
        // Reached only with a non-null action and no dialog needed.
        confirmAction.onClick(null, 0);
    }

    /**
     * Static entry point for anonymous listeners; it calls proceedToPay on the given fragment.
     */
    public static void openCartPage(MenuListingFragment mFragment) {
        mFragment.proceedToPay();
    }

    /**
     * Returns the activity field as the context for cart id storage.
     */
    public static FragmentActivity getContextForCart(MenuListingFragment mFragment) {
        return mFragment.activity;
    }

    /**
     * Fetches the user's server cart, loads it into the view model when it has items, then loads
     * the menu and refreshes the bar. A failure refreshes only the bar and does not request the
     * menu.
     */
    public final void loadFoodCard()
    {
        AppUtils.showLoadingDialog(activity);
        // The user key, the stored authorization and the crypto helper identify the request.
        menuData.fetchCart(callback.getRenderer(), StringUtils.getUserKey(activity), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<Order>() {
            @Override
            public void onSuccess(Order order) {
                // A null order or one with null cart items leaves the current cartItems as they
                // are.
                if (order!=null && order.getCartItems() != null)
                    menuData.loadCart(order);
                // Goes before the summary refresh; loadMenu merges the cart into the menu once it
                // arrives.
                reloadMenu(MenuListingFragment.this);
                refreshCartSummary(MenuListingFragment.this);
                FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCard", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCard", "Action");
            }

            @Override
            public void onError(Throwable throwable) {
                FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCardFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCardFailed", "Action");
                // Shows whatever cartItems held before this request.
                refreshCartSummary(MenuListingFragment.this);
            }
        });
    }

    /**
     * Static wrapper so anonymous callbacks can reload the menu of the given fragment.
     */
    public static void reloadMenu(MenuListingFragment mFragment) {
        mFragment.loadMenu();
    }

    /**
     * Builds an order request from the view model's current cart and submits it. With
     * isOperationAdd true, a success stores the returned cart id and opens the cart page; with
     * false, a success changes nothing on screen.
     */
    public final void addFoodToCart(Boolean isOperationAdd) {
        // Outlet and merchant ids come from the arguments with 0 as default; the remaining
        // arguments are 0 and null.
        menuData.buildOrderRequest(StringUtils.getUserId(activity), getArguments().getInt("outletId", 0), getArguments().getInt("merchantId", 0), 0, null);
        AppUtils.showLoadingDialog(activity);

        try {
            // Only an exception thrown while starting the request reaches the catch below; request
            // failures arrive in onError.
            menuData.submitFoodCart(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse response) {
                    // Results for a detached fragment are dropped.
                    if (!MenuListingFragment.this.isAdded())
                        return;
                    // Status 1 means success. Any other status shows the server's result text, and
                    // a null response shows a generic message.
                    if (response != null)
                        if (response.getStatus() == 1) {
                            if (isOperationAdd) {
                                PreferenceStore.getInstance(getContextForCart(MenuListingFragment.this)).setFoodCartId(response.getCartId());
                                FirebaseAnalyticsLogger.logEvent("FoodModuleAddFoodCart", "Action");
                                CleverTapLogger.pushCleverTapEvent("FoodModuleAddFoodCart", "Action");
                                openCartPage(MenuListingFragment.this);
                            }
                        } else {
                            // After a failed sync that was not an add, the customer and discount
                            // are cleared only when the cart is null or empty; a non-empty cart
                            // returns with them kept.
                            AppUtils.showMessageDialog(getContextForMenu(MenuListingFragment.this), response.getResult(), (BundleListener) null);
                            if (!isOperationAdd) {
                                if (menuData.cartItems != null) {
                                    if (menuData.cartItems.size() > 0)
                                        return;
                                    else
                                    {
                                        menuData.customer = null;
                                        menuData.discount = null;
                                    }
                                } else
                                {
                                    menuData.customer = null;
                                    menuData.discount = null;
                                }
                            }

                        }
                    else
                        AppUtils.showMessageDialog(getContextForError(MenuListingFragment.this), StringResolver.getString(13, activity), (BundleListener) null);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Analytics are sent before the detached check, as in loadMenu.
                    FirebaseAnalyticsLogger.logEvent("FoodModuleAddFoodCartFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleAddFoodCartFailed", "Action");
                    if (!MenuListingFragment.this.isAdded())
                        return;
                    // Every listener method is empty, so any message comes from handleError
                    // itself.
                    ApiRequests.handleError(throwable, getContextForToast(MenuListingFragment.this), new LifecycleListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResume() {

                        }

                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onSaveState(Bundle outState) {

                        }

                        @Override
                        public void onRestoreState(Bundle savedInstanceState) {

                        }

                        @Override
                        public void onStartWithState(Bundle savedInstanceState) {

                        }

                        @Override
                        public void onResumeWithState(Bundle savedInstanceState) {

                        }

                        @Override
                        public void onPauseWithState(Bundle outState) {

                        }
                    });
                }
            });
        }catch (Exception e)
        {
            // The toast needs the activity; if it is null the exception is dropped silently.
            if (activity != null)
            {
                Toast.makeText(activity, StringResolver.getString(13,activity),Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Handles the variant/add-on screen's result: the chosen item becomes a new cart entry and the
     * tapped menu item's count goes up by one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or another request code changes nothing.
        if (requestCode == REQUEST_VARIANT_ADDON && resultCode == Activity.RESULT_OK) {
            // data and its extras are read without null checks; the item comes back under
            // "selectedItem".
            RestaurantMenu.FoodItem newCartItem = data.getExtras().getParcelable("selectedItem");
            newCartItem.setPackSize(getArguments().getInt("outletId", 0));
            newCartItem.setPriority(getArguments().getInt("merchantId", 0));
            // The entry gets its outlet and merchant ids; its min count goes up by one while max
            // is set to 1, so each chosen variant is a separate entry with one unit.
            newCartItem.setMinQuantity(newCartItem.getMinQuantity() + 1);
            newCartItem.setMaxQuantity(1);
            // Added without looking for an equal entry, so picking the same variant twice gives
            // two entries.
            menuData.cartItems.add(newCartItem);
            addFoodToCart(false);
            // The stored indices find the menu item again: a category item showing 2 shows 3. If
            // listMode is still NON, no menu item is updated.
            switch (listMode) {
                case BY_CATEGORIES:
                    menuData.sections.get(categoryIndex).deliveryInfos.get(itemIndex).getFoodItems().get(variantIndex).setMinQuantity(menuData.sections.get(categoryIndex).deliveryInfos.get(itemIndex).getFoodItems().get(variantIndex).getMinQuantity() + 1);
                    menuData.updateCartItem(menuData.sections.get(categoryIndex).deliveryInfos.get(itemIndex).getFoodItems().get(variantIndex));
                    menuAdapter.notifyDataSetChanged();
                    break;
                case BY_BEST_SELLER:
                    // Best-seller mode uses categoryIndex as the section and itemIndex as the
                    // item.
                    menuData.sections.get(categoryIndex).deliveryAreas.get(itemIndex).setMinQuantity(menuData.sections.get(categoryIndex).deliveryAreas.get(itemIndex).getMinQuantity() + 1);
                    menuData.updateCartItem(menuData.sections.get(categoryIndex).deliveryAreas.get(itemIndex));
                    menuAdapter.notifyDataSetChanged();
                    break;
            }
            // Redraws the bar whatever the list mode.
            updateCartSummary();
        }
    }

    /**
     * Sends the count as text under "shopMenuCartValue" to the host for the given screen.
     */
    @Override
    public void updateCartMenu(int cartValue, Screen screen) {
        Bundle bundle = new Bundle();
        bundle.putString("shopMenuCartValue",Integer.toString(cartValue));
        callback.bindViewWithState(screen, bundle);
    }

    /**
     * Returns the same callback the fragment uses for all host updates.
     */
    public static ViewBinder getEventBus(MenuListingFragment mFragment) {
        return mFragment.callback;
    }

    /**
     * This and the other static accessors below each return the fragment's activity field, for use
     * inside anonymous observers.
     */
    public static FragmentActivity getContextForMenu(MenuListingFragment mFragment) {
        return mFragment.activity;
    }

    public static FragmentActivity getContextForError(MenuListingFragment mFragment) {
        return mFragment.activity;
    }

    public static FragmentActivity getContextForSetup(MenuListingFragment mFragment) {
        return mFragment.activity;
    }

    /**
     * Lets callbacks redraw the cart bar of the given fragment.
     */
    public static void refreshCartSummary(MenuListingFragment mFragment) {
        mFragment.updateCartSummary();
    }

    public static FragmentActivity getContextForToast(MenuListingFragment mFragment) {
        return mFragment.activity;
    }
}
