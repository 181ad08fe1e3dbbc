/*
 * Shows the food cart before payment: a list of header, item and footer rows, a total button, and
 * either the chosen pickup or delivery address or a prompt to choose one. State lives in a
 * CartViewModel scoped to the host activity and is mirrored in public fields that CartInfoCallback
 * and OutletActionListener write to. onActivityCreated fetches the cart, CartInfoCallback builds
 * the list, then updateTotal and refreshAddressDisplay run. refreshAddressDisplay ends in
 * placeOrder(false), and pressing the total button calls placeOrder(true), which opens the PIN
 * screen once the order call succeeds. onActivityResult applies an edited item's add-ons and
 * variants and recomputes its price.
 */
package app.food.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import localization.strings.StringResolver;

import common.util.StringUtils;

import app.api.callback.ApiRequests;
import app.cart.summary.CartViewModel;
import app.checkout.adapter.CheckoutAdapter;
import app.data.order.CartSummary;
import app.data.order.OrderResponse;
import app.data.order.RestaurantMenu;
import app.navigation.AddressItemType;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import core.network.callback.ResultCallback;

import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import java.util.ArrayList;
import java.util.List;

public class ProceedToPayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared with every fragment that asks the same activity for a CartViewModel, so the customer,
     * discount and cart items carry over between those screens.
     */
    public CartViewModel viewModel;
    /**
     * Replaced in onActivityCreated by the view model's own list, so until it is reassigned both
     * names refer to the same list.
     */
    public ArrayList<RestaurantMenu.FoodItem> cartItems = new ArrayList<>();
    public RecyclerView recyclerView3;
    /**
     * Built by CartInfoCallback and null until the first successful fetch that finds items;
     * onActivityResult indexes into it.
     */
    public List<CartSummary> checkoutRows;
    public CheckoutAdapter rowAdapter;
    public Button totalCostButton, addressListButton;
    public View addressDisplayLayout, selectAddressLayout;
    public TextView headerNameView, titleView, subtitleView;
    /**
     * Matched in onActivityResult to pick out the result that carries an edited item.
     */
    public int addressRequestCode = 19191;
    public ConstraintLayout cartFullLayout, cartEmptyLayout;
    /**
     * outletId and menuId stay -1 until CartInfoCallback copies them from the first cart item.
     * groupPosition and childPosition select the row, and the item within it, that
     * onActivityResult updates.
     */
    public int outletId = -1, menuId = -1, groupPosition, childPosition;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity rather than the fragment, so the same instance is returned to the
        // other fragments of this activity.
        viewModel = ViewModelProviders.of(activity).get(CartViewModel.class);

        cartEmptyLayout = findView(R.id.cartEmpty);
        cartFullLayout = findView(R.id.cartFull);
        Button backToMenu = cartEmptyLayout.findViewById(R.id.backToMenu);
        backToMenu.setOnClickListener(view -> activity.onBackPressed());

        recyclerView3 = findView(R.id.foodProceedToPayRecyclerView);
        totalCostButton = findView(R.id.totalCoastButton);
        addressListButton = findView(R.id.listOfAddressButton);
        addressDisplayLayout = findView(R.id.includeLayoutDisplayAddress);
        selectAddressLayout = findView(R.id.includeLayoutSelectAddress);

        TextView selectAddress = selectAddressLayout.findViewById(R.id.selectPickupDelivery);
        selectAddress.setText(StringResolver.resolve(185, activity));

        TextView emptyCartText = findView(R.id.emptyCartTextView);
        TextView addItemText = findView(R.id.addItemMenuTextView);
        addItemText.setText(StringResolver.resolve(179, activity));
        emptyCartText.setText(StringResolver.resolve(178, activity));

        headerNameView = addressDisplayLayout.findViewById(R.id.headerName);
        titleView = addressDisplayLayout.findViewById(R.id.title);
        subtitleView = addressDisplayLayout.findViewById(R.id.subTitle);

        TextView textView = addressDisplayLayout.findViewById(R.id.changeTextView);
        textView.setText(StringResolver.resolve(182, activity));

        // An empty list skips the network call and shows the empty layout directly.
        cartItems = viewModel.cartItems;
        if (cartItems.size() > 0) {
            // CartInfoCallback dismisses this dialog on both success and failure.
            AppUtils.showLoadingDialog(activity);
            cartEmptyLayout.setVisibility(View.INVISIBLE);
            viewModel.fetchCart(callback.getRenderer(), StringUtils.getDeviceId(activity), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new CartInfoCallback(this));
        } else {
            updateEmptyState();
        }

    }

    /**
     * The pay button is enabled only when a customer address is set and the cart has items. When
     * disabled it gets a gray background and no click listener, so onClick cannot fire.
     */
    public final void refreshAddressDisplay() {

        if (this.viewModel.customer == null || this.viewModel.cartItems.size() <= 0) {
            totalCostButton.setBackgroundResource(R.drawable.round_corner_disabled);
            totalCostButton.setOnClickListener(null);
            addressDisplayLayout.setVisibility(View.GONE);
            selectAddressLayout.setVisibility(View.VISIBLE);
        } else {
            totalCostButton.setBackgroundResource(R.drawable.round_corners);
            totalCostButton.setOnClickListener(this);
            addressDisplayLayout.setVisibility(View.VISIBLE);
            selectAddressLayout.setVisibility(View.GONE);
            // Pickup shows the pickup place's name and address; delivery shows the customer's
            // location and address detail. Any other type leaves the three texts as they were.
            if (this.viewModel.customer.getAddressItemType() == AddressItemType.BY_PICKUP) {
                headerNameView.setText(StringResolver.resolve(181, activity));
                titleView.setText(this.viewModel.customer.getPickupDetails().getName());
                subtitleView.setText(this.viewModel.customer.getPickupDetails().getAddress());
            } else if (this.viewModel.customer.getAddressItemType() == AddressItemType.BY_DELIVERY) {
                headerNameView.setText(StringResolver.resolve(183, activity));
                titleView.setText(this.viewModel.customer.getLocation());
                subtitleView.setText(this.viewModel.customer.getAddressDetail());
            }
        }


        // Submits the order request on every refresh with clicked set to false, so a success does
        // not navigate.
        placeOrder(false);

    }

    /**
     * Builds the request from the customer id and the outlet and menu ids, stamps it with the cart
     * id saved under "foodCartID" (0 if absent), and submits it. Only a successful call with
     * clicked true logs the event and opens the PIN screen. clicked is unboxed, so it must not be
     * null.
     */
    public final void placeOrder(Boolean clicked) {
        viewModel.buildOrderRequest(StringUtils.getCustomerId(activity), outletId, menuId, 0, null);

        // buildOrderRequest must run first because it creates the orderRequest that this line
        // edits.
        viewModel.orderRequest.setFoodCartId(PreferenceStore.getInstance(activity).prefs.getInt("foodCartID", 0));
        AppUtils.showLoadingDialog(activity);
        try {
            viewModel.submitOrder(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new ResultCallback<OrderResponse>() {
                @Override
                public void onSuccess(OrderResponse orderResponse) {
                    if (clicked) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleProceedToPayButton", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleProceedToPayButton", "Action");
                        callback.bindViewWithState(Screen.FOOD_ORDER_PLACE_PIN, new Bundle());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleFoodOrderPlacePinFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleFoodOrderPlacePinFailed", "Action");
                    // Error screens are opened only while the fragment is still attached.
                    if (isAdded()) {
                        // Routed the same way as CartInfoCallback's failure: each hook opens the
                        // warning screen, except onPause, which opens the invalid-access-token
                        // screen.
                        ApiRequests.handleError(t, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(319, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResume() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(121, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onStartWithState(Bundle savedInstanceState) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                            }

                            @Override
                            public void onResumeWithState(Bundle savedInstanceState) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                            }

                            @Override
                            public void onPause() {
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onPauseWithState(Bundle savedInstanceState) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                            }

                            @Override
                            public void onSaveState(Bundle outState) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, outState);
                            }

                            @Override
                            public void onRestoreState(Bundle savedInstanceState) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                            }
                        });
                    }
                }
            });
        } catch (Exception ex) {
            // Only exceptions thrown while starting the submission land here; failures reported by
            // the call go to onFailure. A toast needs a context, hence the activity check.
            if (activity != null)
                Toast.makeText(activity, StringResolver.resolve(13, activity), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        callback.bindViewWithTag(Screen.FOOD_MENU_PROCEED_TO_PAY, StringResolver.resolve(184, activity));
        // Makes sure a cart object exists and stamps it with the current outlet id, which may
        // still be -1 before a fetch. It then passes the cart and the selected customer to the
        // address list screen.
        addressListButton.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            if (viewModel.cart == null) {
                viewModel.cart = new RestaurantMenu();
            }
            viewModel.cart.setOutletId(outletId);
            bundle.putParcelable("outLetInfo", viewModel.cart);
            bundle.putParcelable("selectedObj", viewModel.customer);
            FirebaseAnalyticsLogger.logEvent("FoodModuleUserFoodAddressList", "Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleUserFoodAddressList", "Action");
            callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, bundle);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return rootView = inflater.inflate(R.layout.food_proceed_to_pay_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and non-OK results leave the cart untouched.
        if (requestCode == addressRequestCode && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();

            RestaurantMenu.FoodItem selectedItem = bundle.getParcelable("selectedItem");

            // The edited row item takes the add-ons and variant groups returned under
            // "selectedItem".
            checkoutRows.get(groupPosition).items.get(childPosition).setAddOns(selectedItem.getAddOns());
            checkoutRows.get(groupPosition).items.get(childPosition).setVariantGroups(selectedItem.getVariantGroups());
            // Matching is by id, so every cart entry that shares the edited item's id gets the
            // same choices.
            for (RestaurantMenu.FoodItem cartItem : cartItems) {
                if (cartItem.getId() == checkoutRows.get(groupPosition).items.get(childPosition).getId()) {
                    cartItem.setVariantGroups(selectedItem.getVariantGroups());
                    cartItem.setAddOns(selectedItem.getAddOns());
                }
            }
            // Each matching view-model entry also takes the row item's min and max quantities, and
            // its price is then recomputed from its new choices.
            for (int j = 0; j < viewModel.cartItems.size(); j++) {
                if (viewModel.cartItems.get(j).getId() == checkoutRows.get(groupPosition).items.get(childPosition).getId()) {
                    viewModel.cartItems.get(j).setVariantGroups(checkoutRows.get(groupPosition).items.get(childPosition).getVariantGroups());
                    viewModel.cartItems.get(j).setAddOns(checkoutRows.get(groupPosition).items.get(childPosition).getAddOns());
                    viewModel.cartItems.get(j).setMaxQuantity(checkoutRows.get(groupPosition).items.get(childPosition).getMaxQuantity());
                    viewModel.cartItems.get(j).setMinQuantity(checkoutRows.get(groupPosition).items.get(childPosition).getMinQuantity());
                    // Item price: discount price if set, else base price, plus every available add-on and variant
                    double weight;
                    // A discount price replaces the base price only when it is positive; zero or
                    // less falls back to the base price.
                    if (viewModel.cartItems.get(j).getDiscountPrice() > 0)
                        weight = viewModel.cartItems.get(j).getDiscountPrice();
                    else
                        weight = viewModel.cartItems.get(j).getBasePrice();
                    if (viewModel.cartItems.get(j).getAddOns() != null && viewModel.cartItems.get(j).getAddOns().size() > 0) {
                        for (int k = 0; k < viewModel.cartItems.get(j).getAddOns().size(); k++) {
                            // Boolean.TRUE.equals counts an add-on only when its available flag is
                            // true, so a null flag adds nothing.
                            if (Boolean.TRUE.equals(viewModel.cartItems.get(j).getAddOns().get(k).getAvailable()))
                                weight += viewModel.cartItems.get(j).getAddOns().get(k).getPrice();
                        }
                    }
                    if (viewModel.cartItems.get(j).getVariantGroups() != null && viewModel.cartItems.get(j).getVariantGroups().size() > 0) {
                        for (int k = 0; k < viewModel.cartItems.get(j).getVariantGroups().size(); k++)
                            if (viewModel.cartItems.get(j).getVariantGroups().get(k).getVariants() != null && viewModel.cartItems.get(j).getVariantGroups().get(k).getVariants().size() > 0) {
                                for (int l = 0; l < viewModel.cartItems.get(j).getVariantGroups().get(k).getVariants().size(); l++) {
                                    if (Boolean.TRUE.equals(viewModel.cartItems.get(j).getVariantGroups().get(k).getVariants().get(l).getAvailable())) {
                                        weight += viewModel.cartItems.get(j).getVariantGroups().get(k).getVariants().get(l).getPrice();
                                    }
                                }
                            }
                    }
                    // Rounds to two decimals. For example, a base of 5.00 plus an available 1.25
                    // add-on and an available 0.333 variant gives 6.583. Times 100 that is 658.3,
                    // Math.round gives 658, and dividing by 100.0 gives 6.58.
                    viewModel.cartItems.get(j).setWeight(Double.valueOf(Math.round((weight * 100)) / 100.0));
                    // The same rounded price is written to the fragment's list and to the row
                    // item, so all three copies hold the same value.
                    for (RestaurantMenu.FoodItem cartItem : cartItems) {
                        if (cartItem.getId() == checkoutRows.get(groupPosition).items.get(childPosition).getId())
                            cartItem.setWeight(Double.valueOf(Math.round((weight * 100)) / 100.0));
                    }
                    checkoutRows.get(groupPosition).items.get(childPosition).setWeight(Double.valueOf(Math.round(weight * 100) / 100.00));
                }
            }

            // The total is updated first, then the adapter redraws the rows, then the address area
            // refreshes and resubmits the order through placeOrder(false).
            updateTotal();
            rowAdapter.notifyDataSetChanged();
            refreshAddressDisplay();


        }

    }

    /**
     * When a discount is set, its amount is added to the model's total before formatting: a total
     * of 20.00 with a discount amount of 3.00 shows 23.00. The method ends by switching between
     * the empty and full layouts.
     */
    public final void updateTotal() {
        if (viewModel.discount == null)
            totalCostButton.setText(StringResolver.resolve(180, viewModel.getTotalPrice(), activity));
        else
            totalCostButton.setText(StringResolver.resolve(180, viewModel.getTotalPrice() + viewModel.discount.getDetails().getAmount(), activity));
        updateEmptyState();
    }

    /**
     * An empty cart also clears the selected customer and the discount, so a later cart starts
     * with neither.
     */
    public final void updateEmptyState() {
        if (viewModel.cartItems.size() > 0) {
            cartFullLayout.setVisibility(View.VISIBLE);
            cartEmptyLayout.setVisibility(View.GONE);
        } else {
            viewModel.customer = null;
            viewModel.discount = null;
            cartFullLayout.setVisibility(View.GONE);
            cartEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only refreshAddressDisplay's enabled branch registers this listener, so this runs only
        // when an address is set and the cart has items.
        if (view.getId() == R.id.totalCoastButton) {
            placeOrder(true);
        }
    }


    /** The host activity, for the loading dialog shown while a cart row is added to or removed. */
    public static FragmentActivity getAddLoadingHost(ProceedToPayFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the same activity as getAddLoadingHost.
     */
    public static FragmentActivity getRemoveLoadingHost(ProceedToPayFragment fragment) {
        return fragment.activity;
    }
}
