/*
 * Handles the result of the cart fetch started by ProceedToPayFragment, writing straight into that
 * fragment's public fields and views. On success it loads the returned order into the shared view
 * model. If the model then holds cart items, it builds the three checkout rows, installs a
 * CheckoutAdapter on the fragment's list, and updates the total and the address area; otherwise it
 * shows the empty-cart state. On failure it logs the event, shows the empty state and passes the
 * error to ApiRequests.handleError with hooks that open warning or access-token screens.
 */
package app.food.cart;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import localization.strings.StringResolver;

import common.util.StringUtils;

import app.api.callback.ApiRequests;
import app.checkout.adapter.CheckoutAdapter;
import app.data.order.CartSummary;
import app.data.order.Order;
import app.navigation.AppUtils;
import app.navigation.RowType;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import core.network.callback.ResultCallback;

import java.util.ArrayList;

public class CartInfoCallback extends ResultCallback<Order> {

    /**
     * The fragment whose view model, fields and views this callback reads and replaces; its
     * onActivityCreated must have run so that these views exist.
     */
    public final ProceedToPayFragment fragment;

    public CartInfoCallback(ProceedToPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Order order) {

        // The loading dialog is dismissed before any branching, so it closes on every success,
        // including one with a null order.
        AppUtils.dismissLoadingDialog();

        if (order != null && order.getCartItems() != null) {
            FirebaseAnalyticsLogger.logEvent("FoodModuleCartInfo", "Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleCartInfo", "Action");
            fragment.viewModel.loadCart(order);
        }
        // This checks the model rather than the response, so a null order still shows the cart if
        // the model already held items.
        if (fragment.viewModel.cartItems != null && fragment.viewModel.cartItems.size() > 0) {
            // The outlet and menu ids come from the first item only; placeOrder later passes them
            // to buildOrderRequest.
            fragment.outletId = fragment.viewModel.cartItems.get(0).getPackSize();
            fragment.menuId = fragment.viewModel.cartItems.get(0).getPriority();
            // A fresh row list is built on each success, in a fixed order: a header from
            // viewModel.cart, one item row from the fragment's cartItems, then a footer.
            fragment.checkoutRows = new ArrayList<>();
            fragment.checkoutRows.add(new CartSummary(RowType.BY_HEADER, null, fragment.viewModel.cart, null));

            fragment.checkoutRows.add(new CartSummary(RowType.BY_ITEM_ROW, fragment.cartItems, null, null));
            fragment.checkoutRows.add(new CartSummary(RowType.BY_FOOTER, null, null, null));

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.getContext(), RecyclerView.VERTICAL, false);
            fragment.recyclerView3.setLayoutManager(linearLayoutManager);
            StringUtils.setupRecyclerView(fragment.recyclerView3);
            fragment.recyclerView3.setNestedScrollingEnabled(true);
            OutletActionListener listener = new OutletActionListener(fragment);
            fragment.rowAdapter = new CheckoutAdapter(fragment.checkoutRows, listener, fragment.getContext());
            fragment.recyclerView3.setAdapter(fragment.rowAdapter);
            // updateTotal runs first and also calls updateEmptyState; refreshAddressDisplay then
            // ends by calling placeOrder(false), which submits the order request.
            fragment.updateTotal();
            fragment.refreshAddressDisplay();
        }
        else
            fragment.updateEmptyState();
    }

    @Override
    public void onFailure(Throwable t) {
        FirebaseAnalyticsLogger.logEvent("FoodModuleCartInfoFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleCartInfoFailed", "Action");
        AppUtils.dismissLoadingDialog();
        // Views and navigation are touched only while the fragment is still attached to its
        // activity.
        if (fragment.isAdded()) {
            fragment.updateEmptyState();
            // handleError picks which hook to call. Every hook opens the warning screen, either
            // with a resolved message or with the bundle it is given. The one exception is
            // onPause, which opens the invalid-access-token screen.
            ApiRequests.handleError(t, fragment.activity, new LifecycleListener() {
                @Override
                public void onStart() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", StringResolver.resolve(319, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onResume() {
                    Bundle bundle = new Bundle();
                    bundle.putString("warningMessage", StringResolver.resolve(121, fragment.activity));
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                }

                @Override
                public void onStartWithState(Bundle savedInstanceState) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                }

                @Override
                public void onResumeWithState(Bundle savedInstanceState) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                }

                @Override
                public void onPause() {
                    fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onPauseWithState(Bundle savedInstanceState) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                }

                @Override
                public void onSaveState(Bundle outState) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, outState);
                }

                @Override
                public void onRestoreState(Bundle savedInstanceState) {
                    fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, savedInstanceState);
                }
            });
        }
    }
}
