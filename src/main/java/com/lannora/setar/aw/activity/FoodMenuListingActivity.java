/*
 * Shows one outlet's menu on a collapsing-toolbar screen and keeps a running cart in the shared
 * CartViewModel. On create, it loads the menu for the outletId extra. The adapter then reports
 * taps through the playback callbacks: a with-info change adds an item and a seek removes one,
 * each addressed by indices into the view model's sections. Items with variants go through a
 * separate GeneralActivity screen, and its result, matched by request code, appends the chosen
 * entry and bumps the stored menu item. The stored mode and indices are the only link between
 * launching that screen and handling its result. Tapping the restaurant image sends the cart to
 * the pay screen, whose result replaces the cart list.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import b.v.b0;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.cart.summary.CartViewModel;
import app.checkout.adapter.RestaurantSectionAdapter;
import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.SectionType;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.ui.badge.CryptoHelper;
import app.ui.base.AppBarOffsetListener;
import app.ui.base.BaseActivity;
import app.ui.base.FoodMenuListingLoader;
import app.ui.callback.PlaybackListener;
import app.ui.callback.SizeChangeListener;
import app.ui.callback.ViewBinder;

import aw.setar.pay.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class FoodMenuListingActivity extends BaseActivity implements BaseDialogFragment.Callback, ViewBinder, PlaybackListener, SizeChangeListener {

    public AppBarLayout appBarLayout;
    public CollapsingToolbarLayout collapsingToolbarLayout;

    /**
     * Holds both sections and cartItems. It is fetched through ViewModelProviders, so the same
     * instance comes back after a configuration change.
     */
    public CartViewModel foodMenuViewModel;

    public RecyclerView foodMenuRecyclerView;

    public ImageView restaurantBackgroundImage;

    public RestaurantSectionAdapter foodMenuAdapter;

    public ImageView restaurantImage;

    public TextView restaurantName, restaurantSubName;

    /**
     * Mode of the last variant screen launch, which onActivityResult uses to pick the index path
     * to update. While it is still NON, a returned variant still enters the cart but no menu item
     * is bumped.
     */
    public SectionType selectedMode = SectionType.NON;

    /**
     * Indices saved when a variant screen opens. Categories mode uses all three: section,
     * deliveryInfos entry and food item. Best-seller mode uses the first two (section and
     * deliveryAreas entry) and sets the third to -1.
     */
    public int selectedOuterIndex = -1, selectedItemIndex = -1, selectedVariantIndex = -1;

    /**
     * Handles an add tap. In categories mode the item is food item indexZ of
     * sections[indexX].deliveryInfos[indexY]. In best-seller mode indexX is unused and the item is
     * sections[indexY].deliveryAreas[indexZ]. Items with variants open the variant screen only
     * when isInStock passes; others go straight to addToCart. Either way the affected section row
     * is redrawn, even when nothing changed.
     */
    @Override
    public void onPlaybackChangeWithInfo(int indexX, int indexY, int indexZ, Boolean hasVariants, SectionType mode) {
        switch (mode) {
            case BY_CATEGORIES:
                if (hasVariants) {
                    selectedMode = SectionType.BY_CATEGORIES;
                    if (foodMenuViewModel.isInStock((RestaurantMenu.FoodItem) foodMenuViewModel.sections.get(indexX).deliveryInfos.get(indexY).getFoodItems().get(indexZ))) {
                        Intent intent = new Intent(this, GeneralActivity.class);
                        intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                        // Indices are saved before launch because the result comes back later in
                        // onActivityResult carrying only the request code.
                        selectedOuterIndex = indexX;
                        selectedItemIndex = indexY;
                        selectedVariantIndex = indexZ;
                        intent.putExtra("foodMenuVariantsAddon", (Parcelable) foodMenuViewModel.sections.get(indexX).deliveryInfos.get(indexY).getFoodItems().get(indexZ));
                        // The open state always comes from the first section's cartResponse,
                        // whichever section holds the item.
                        intent.putExtra("getOpenOrNot", foodMenuViewModel.sections.get(0).cartResponse.getOpenOrNot());
                        startActivityForResult(intent, 19191);
                    }
                } else {
                    addToCart((RestaurantMenu.FoodItem) foodMenuViewModel.sections.get(indexX).deliveryInfos.get(indexY).getFoodItems().get(indexZ));
                }
                foodMenuAdapter.notifyItemRangeChanged(indexX, 1);
                break;
            case BY_BEST_SELLER:
                if (hasVariants) {
                    selectedMode = SectionType.BY_BEST_SELLER;
                    if (foodMenuViewModel.isInStock(foodMenuViewModel.sections.get(indexY).deliveryAreas.get(indexZ))) {
                        Intent intent = new Intent(this, GeneralActivity.class);
                        intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                        selectedOuterIndex = indexY;
                        selectedItemIndex = indexZ;
                        // -1 marks the third index as unused in this mode.
                        selectedVariantIndex = -1;
                        intent.putExtra("foodMenuVariantsAddon", foodMenuViewModel.sections.get(indexY).deliveryAreas.get(indexZ));
                        intent.putExtra("getOpenOrNot", foodMenuViewModel.sections.get(0).cartResponse.getOpenOrNot());
                        startActivityForResult(intent, 19191);
                    }
                } else {
                    addToCart(foodMenuViewModel.sections.get(indexY).deliveryAreas.get(indexZ));
                }
                foodMenuAdapter.notifyItemRangeChanged(indexY, 1);
                break;
        }
    }

    /**
     * Handles a remove tap for items without variants; variant items are ignored here. The first
     * cart entry with the same id loses one from both quantities and is dropped once its max
     * reaches zero. For example, max 1 becomes 0 and the entry is removed. If no entry matches,
     * the cart is unchanged.
     */
    @Override
    public void onPlaybackSeek(int indexX, int indexY, int indexZ, Boolean hasVariants, SectionType mode) {
        switch (mode) {
            case BY_CATEGORIES:
                if (!hasVariants) {
                    RestaurantMenu.FoodItem foodItem = (RestaurantMenu.FoodItem) foodMenuViewModel.sections.get(indexX).deliveryInfos.get(indexY).getFoodItems().get(indexZ);
                    for (int i = 0; i < foodMenuViewModel.cartItems.size(); i++) {
                        if (foodMenuViewModel.cartItems.get(i).getId() == foodItem.getId()) {
                            foodMenuViewModel.cartItems.get(i).setMinQuantity(foodMenuViewModel.cartItems.get(i).getMinQuantity() - 1);
                            foodMenuViewModel.cartItems.get(i).setMaxQuantity(foodMenuViewModel.cartItems.get(i).getMaxQuantity() - 1);
                            if (foodMenuViewModel.cartItems.get(i).getMaxQuantity() <= 0) {
                                // The removal happens just before break, so the loop never reads
                                // the shifted list.
                                foodMenuViewModel.cartItems.remove(i);
                            }
                            break;
                        }
                    }
                    // In categories mode the row is redrawn only inside the no-variant branch,
                    // while in best-seller mode below it is redrawn on every seek.
                    foodMenuAdapter.notifyItemRangeChanged(indexX, 1);
                }
                break;
            case BY_BEST_SELLER:
                if (!hasVariants) {
                    RestaurantMenu.FoodItem foodItem = foodMenuViewModel.sections.get(indexY).deliveryAreas.get(indexZ);
                    for (int i = 0; i < foodMenuViewModel.cartItems.size(); i++) {
                        if (foodMenuViewModel.cartItems.get(i).getId() == foodItem.getId()) {
                            foodMenuViewModel.cartItems.get(i).setMinQuantity(foodMenuViewModel.cartItems.get(i).getMinQuantity() - 1);
                            foodMenuViewModel.cartItems.get(i).setMaxQuantity(foodMenuViewModel.cartItems.get(i).getMaxQuantity() - 1);
                            if (foodMenuViewModel.cartItems.get(i).getMaxQuantity() <= 0) {
                                foodMenuViewModel.cartItems.remove(i);
                            }
                            break;
                        }
                    }
                }
                foodMenuAdapter.notifyItemRangeChanged(indexY, 1);
                break;
        }
    }

    /**
     * These callbacks have empty bodies; only the with-info change and seek callbacks change the
     * cart.
     */
    @Override
    public void onPlaybackStart() {
    }

    @Override
    public void onPlaybackStop(int indexX, int indexY, int indexZ, Boolean hasVariants, SectionType mode) {
    }

    @Override
    public void onPlaybackRange(int end, int target, int buffer, int durationS, int durationE) {
    }

    @Override
    public void onSizeChanged(int width, int height) {
    }

    @Override
    public void onPlaybackChange(int indexX, int indexY, int indexZ, Boolean hasVariants) {
    }

    /**
     * Increments an existing entry with the same id, so min 2/max 2 becomes 3/3, and returns at
     * the first match. Otherwise the passed menu item object itself becomes the cart entry, with
     * both quantities reset to 1. Later quantity changes to that entry therefore also change the
     * menu item.
     */
    public final void addToCart(RestaurantMenu.FoodItem foodItem) {
        for (int i = 0; i < foodMenuViewModel.cartItems.size(); i++) {
            if (foodMenuViewModel.cartItems.get(i).getId() == foodItem.getId()) {
                foodMenuViewModel.cartItems.get(i).setMinQuantity(foodMenuViewModel.cartItems.get(i).getMinQuantity() + 1);
                foodMenuViewModel.cartItems.get(i).setMaxQuantity(foodMenuViewModel.cartItems.get(i).getMaxQuantity() + 1);
                return;
            }
        }
        foodItem.setMaxQuantity(1);
        foodItem.setMinQuantity(1);
        foodMenuViewModel.cartItems.add(foodItem);
    }

    /**
     * Paired by request code with the two launches in this class: 19191 from the variant screen
     * and 19090 from the pay screen. Any result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resumed = true;
        if (requestCode == 19191) {
            if (resultCode == RESULT_OK) {
                // The returned item is always appended as a new entry, even if an entry with the
                // same id is already in the cart. Its max is fixed at 1 and its min is raised by
                // one from the value it came back with.
                RestaurantMenu.FoodItem foodItem = data.getExtras().getParcelable("selectedItem");
                foodItem.setMinQuantity(foodItem.getMinQuantity() + 1);
                foodItem.setMaxQuantity(1);
                foodMenuViewModel.cartItems.add(foodItem);
                switch (selectedMode) {
                    // Bumps the min quantity of the menu item saved at launch, then redraws that
                    // item's section row by index.
                    case BY_CATEGORIES:
                        ((RestaurantMenu.FoodItem) foodMenuViewModel.sections.get(selectedOuterIndex).deliveryInfos.get(selectedItemIndex).getFoodItems().get(selectedVariantIndex)).setMinQuantity(((RestaurantMenu.FoodItem) foodMenuViewModel.sections.get(selectedOuterIndex).deliveryInfos.get(selectedItemIndex).getFoodItems().get(selectedVariantIndex)).getMinQuantity() + 1);
                        foodMenuAdapter.notifyItemChanged(selectedOuterIndex);
                        break;
                    case BY_BEST_SELLER:
                        foodMenuViewModel.sections.get(selectedOuterIndex).deliveryAreas.get(selectedItemIndex).setMinQuantity(foodMenuViewModel.sections.get(selectedOuterIndex).deliveryAreas.get(selectedItemIndex).getMinQuantity() + 1);
                        foodMenuAdapter.notifyItemChanged(selectedOuterIndex);
                        break;
                }
                // The label is built by b0.a from the number of cart entries, not the total
                // quantity: two entries of three each give 2.
                restaurantSubName.setText(b0.a(245, Integer.toString(foodMenuViewModel.cartItems.size()), this));
            }
        } else if (requestCode == 19090) {
            if (resultCode == RESULT_OK) {
                // The pay screen's list replaces the cart reference outright rather than being
                // merged into it.
                foodMenuViewModel.cartItems = data.getExtras().getParcelableArrayList("selectedItem");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.food_menu_listing_activity);
        resumed = true;

        // sessionHelper is the Retrofit MerchantApi passed to fetchCartSummary below.
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);

        foodMenuViewModel = ViewModelProviders.of(this).get(CartViewModel.class);

        appBarLayout = findViewById(R.id.appbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        toolbar = findViewById(R.id.toolbar);
        foodMenuRecyclerView = findViewById(R.id.myProfileRecyclerView);
        restaurantBackgroundImage = findViewById(R.id.restaurantBackgroundImage);
        restaurantImage = findViewById(R.id.restaurantImage);
        restaurantName = findViewById(R.id.restaurantName);
        restaurantSubName = findViewById(R.id.restaurantSubName);

        // Hides the title while the bar is expanded and shows it in white once collapsed.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(android.R.color.white));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this));

        // The restaurant image acts as the cart button. It hands the current cart list to the pay
        // screen, whose result comes back under 19090.
        restaurantImage.setOnClickListener((view) -> {
            Intent intent = new Intent(this, GeneralActivity.class);
            intent.putExtra("ScreenName", Screen.FOOD_MENU_PROCEED_TO_PAY);
            intent.putParcelableArrayListExtra("foodMenuVariantsAddon", foodMenuViewModel.cartItems);
            startActivityForResult(intent, 19090);
        });

        setupToolbar();

        // This method dismisses the dialog only on the missing-outlet path, not after starting the
        // fetch.
        AppUtils.showLoadingDialog(this);

        // The menu is fetched only when the launching intent carries an outletId, and the result
        // goes to a FoodMenuListingLoader built on this activity.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("outletId"))
            foodMenuViewModel.fetchCartSummary(sessionHelper, getIntent().getExtras().getInt("outletId"), PreferenceStore.getInstance(this).getAuthorization(), CryptoHelper.getInstance(this), new FoodMenuListingLoader(this));
        else {
            AppUtils.dismissLoadingDialog();
            // Without an outletId, the screen shows a message from b0.a and closes itself.
            Toast.makeText(getApplicationContext(), b0.a(33, this), Toast.LENGTH_LONG).show();
            onBackPressed();
        }
    }

    /**
     * resumed is set true again on each start, just as in onCreate, onResume and onActivityResult.
     */
    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }

    /**
     * The binder callbacks with empty bodies do nothing on this screen; only bindViewWithState
     * acts.
     */
    @Override
    public void bindViewWithTag(Screen screen, String tag) {
    }

    @Override
    public void onPeriodChanged(Screen screen) {
    }

    /**
     * Matching by ordinal ties this case to the declaration order of Screen, so moving constants
     * in that enum changes which screen opens the dialog.
     */
    @Override
    public void bindViewWithState(Screen screen, Bundle extra) {
        // the screen at ordinal 179 opens the warning dialog
        switch (screen.ordinal()) {
            case 179:
                showDialogFragment(WarningDialogFragment.newInstance(extra));
                break;
            default:
                break;
        }
    }

    @Override
    public void bindView(Screen screen) {
    }

    @Override
    public void onAction(String event, Screen screen, Bundle extra) {
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onChildAttached(View view, int index) {
    }

    /**
     * Returns null; the MerchantApi instance is kept in sessionHelper.
     */
    @Override
    public MerchantApi getRenderer() {
        return null;
    }

}
