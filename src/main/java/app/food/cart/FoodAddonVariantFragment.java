/*
 * Lets the user choose variants and add-ons for one food item and add it to the cart. On setup it
 * either asks the API for the item's unselected variants when the isRequiredAPICall argument is
 * true, or builds the list at once. The API callback calls populateList back whether the request
 * succeeds or fails. populateList shows up to two sections, variants first and add-ons second.
 * AddOnSelectionListener writes the user's choices into menuItem and calls updateTotal.
 * updateTotal works out the shown price from those flags and enables the add button only when
 * every non-empty variant group has a selection. menuItem must be set before the view is created,
 * because onActivityCreated reads it.
 */
package app.food.cart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;
import b.v.b0;
import c.a.a.a.a_2;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.checkout.adapter.CategorySectionAdapter;
import app.data.order.MenuSummary;
import app.data.order.RestaurantMenu;
import app.navigation.AppUtils;
import app.navigation.ItemType;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FoodAddonVariantFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView2;
    public ConstraintLayout addItemLayout;
    public TextView totalText;
    /**
     * Static, so one value is shared by every instance. It is handed to the section adapter on
     * each populateList.
     */
    public static Boolean isReadOnly;
    /**
     * Shared, mutable state: the selection listener, the unselected-variants callback and the add
     * button all read or write its flags.
     */
    public RestaurantMenu.FoodItem menuItem;
    /**
     * The running total kept by AddOnSelectionListener. The price shown on screen is worked out
     * separately in updateTotal.
     */
    public Double total = 0.0;

    public final void populateList() {
        // Each population resets the running total to the base price, dropping earlier
        // adjustments.
        total = this.menuItem.getBasePrice();
        updateTotal();
        getContext();
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), 1, false);
        recyclerView2.setLayoutManager(layoutManager);
        a_2.a(recyclerView2);
        recyclerView2.setNestedScrollingEnabled(true);

        // Sets the screen's title tag to the item's name.
        callback.bindViewWithTag(Screen.FOOD_MENU_VARIANT_ADDON, this.menuItem.getName());
        List<MenuSummary> menuSummaries = new ArrayList<>();

        // A section is added only for a list that is non-empty. An item with neither list gets an
        // adapter with no sections.
        if (this.menuItem.getVariantGroups() != null && this.menuItem.getVariantGroups().size() > 0) {
            menuSummaries.add(new MenuSummary(ItemType.BY_VARIANT, this.menuItem.getVariantGroups(), null));
        }

        if (this.menuItem.getAddOns() != null && this.menuItem.getAddOns().size() > 0) {
            menuSummaries.add(new MenuSummary(ItemType.BY_ADD_ON, null, this.menuItem.getAddOns()));
        }
        CategorySectionAdapter categorySectionAdapter = new CategorySectionAdapter(menuSummaries,
                new AddOnSelectionListener(this), isReadOnly);
        recyclerView2.setAdapter(categorySectionAdapter);
        updateTotal();
    }

    @SuppressWarnings("ConstantConditions")
    public final void updateTotal() {
        // A positive discount price replaces the base price as the starting point.
        double price = this.menuItem.getDiscountPrice() > 0.0 ? this.menuItem.getDiscountPrice() : this.menuItem.getBasePrice();

        if (this.menuItem.getVariantGroups() != null) {
            for (int i = 0; i < this.menuItem.getVariantGroups().size(); i++) {
                for (int j = 0; j < this.menuItem.getVariantGroups().get(i).getVariants().size(); j++) {
                    // Only a flag equal to Boolean.TRUE counts. Null or false flags add nothing.
                    if (Boolean.TRUE.equals(this.menuItem.getVariantGroups().get(i).getVariants().get(j).getAvailable())) {
                        price = this.menuItem.getVariantGroups().get(i).getVariants().get(j).getPrice() + price;
                    }
                }
            }
        }

        if (this.menuItem.getAddOns() != null) {
            for (int i = 0; i < this.menuItem.getAddOns().size(); i++) {
                if (Boolean.TRUE.equals(this.menuItem.getAddOns().get(i).getAvailable())) {
                    price += this.menuItem.getAddOns().get(i).getPrice();
                }
            }
        }
        // Rounds to two decimals before formatting. For example, 11.499 becomes 1149.9, rounds to
        // 1150 and shows as 11.5.
        totalText.setText(getString(R.string.awg_positive, new Object[]{Math.round(price * 100.0) / 100.0}));


        // Starts valid, so an item with no variant groups can always be added.
        Boolean isValidAddOn = true;
        List<RestaurantMenu.VariantGroup> variantGroups = this.menuItem.getVariantGroups();
        if (variantGroups != null && this.menuItem.getVariantGroups().size() > 0) {
            for (int j = 0; j < this.menuItem.getVariantGroups().size(); j++) {
                // Each group starts invalid and becomes valid once any of its variants is marked
                // available.
                isValidAddOn = false;
                for (int k = 0; k < this.menuItem.getVariantGroups().get(j).getVariants().size(); k++) {
                    if (Boolean.TRUE.equals(this.menuItem.getVariantGroups().get(j).getVariants().get(k).getAvailable())) {
                        isValidAddOn = true;
                    }
                }
                // A group with no variants cannot be chosen from, so it is treated as satisfied.
                if (this.menuItem.getVariantGroups().get(j).getVariants().size() == 0) {
                    isValidAddOn = true;
                }
                // Stops at the first group with nothing selected. For example, groups A (selected)
                // and B (none) give false.
                if (!isValidAddOn) {
                    break;
                }
            }
        }
        // The enabled state uses the primary colour and this fragment as click handler. The
        // disabled state uses grey and removes the handler, so taps do nothing.
        if (isValidAddOn) {
            addItemLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            addItemLayout.setOnClickListener(this);
        } else {
            addItemLayout.setBackgroundColor(getResources().getColor(R.color.gray_B3B3B3));
            addItemLayout.setOnClickListener(null);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.food_menu_addon_variant_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView2 = (RecyclerView) findView(R.id.foodAddonVariantRecyclerView);
        addItemLayout = (ConstraintLayout) findView(R.id.addItemLayout);
        totalText = (TextView) findView(R.id.totalCoastTextView);
        ((TextView) findView(R.id.addItemTextView)).setText(b0.a(176, activity));
        // Shows a price from the current menuItem before the list or the API reply arrives.
        updateTotal();
        Bundle arguments = getArguments();
        // Both containsKey and the value must hold. A missing key or a false value goes straight
        // to populateList.
        if (arguments != null && arguments.containsKey("isRequiredAPICall") && getArguments().getBoolean("isRequiredAPICall", false)) {
            // The order line id defaults to 0 when the key is absent.
            int orderLineId = getArguments().getInt("", 0);
            AppUtils.showLoadingDialog(activity);
            // The reply goes to UnselectedVariantsCallback, which merges the server lists into
            // menuItem and then calls populateList.
            ApiRequests.getUnSelectedVariants(callback.getRenderer(), orderLineId,
                    PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
                    new UnselectedVariantsCallback(this));
        } else {
            populateList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        callback.bindView(Screen.SHOW_CART_ICON);
    }

    /**
     * Static entry point used by UnselectedVariantsCallback to rebuild the list with menuItem as
     * it stands.
     */
    public static void refreshList(FoodAddonVariantFragment fragment) {
        fragment.populateList();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addItemLayout) {
            Bundle bundle = new Bundle();
            // Passes menuItem with its current availability flags, which hold the user's choices.
            bundle.putParcelable("selectedItem", menuItem);

            FirebaseAnalyticsLogger.logEvent("FoodModuleAddonVariantAddItem","Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleAddonVariantAddItem","Action");
            callback.bindViewWithState(Screen.FOOD_MENU_ITEM_SELECTED, bundle);
        }
    }

}
