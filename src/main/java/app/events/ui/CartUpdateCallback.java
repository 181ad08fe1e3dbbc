/*
 * Handles the reply of the cart-details request that EventFixtureTicketsFragment.reloadCart starts
 * after a ticket update succeeds. On success it stores the returned OrderSummary in the fragment's
 * shared viewModel, copies its quantities back into the ticket list, redraws the list, the cart
 * bar and the cart menu count, and logs an analytics event. On failure it logs a failure event. If
 * the fragment is still attached, it also redraws the list and passes the error to
 * ApiClient.handleError with a listener that opens warning or invalid-access-token screens through
 * the fragment's callback.
 */
package app.events.ui;

import android.os.Bundle;
import android.util.Log;

import app.api.callback.ApiClient;
import app.model.booking.OrderSummary;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;

import localization.StringResolver;

import core.network.callback.ResultCallback;

public class CartUpdateCallback extends ResultCallback<OrderSummary> {

    public final EventFixtureTicketsFragment fixtureFragment;

    public CartUpdateCallback(EventFixtureTicketsFragment fixtureFragment) {
        this.fixtureFragment = fixtureFragment;
    }

    @Override
    public void onSuccess(OrderSummary orderSummary) {
        // This must be assigned first, because syncCartQuantities, updateCartSummary and the count
        // check below all read viewModel.menu rather than the argument.
        fixtureFragment.viewModel.menu = orderSummary;
        EventFixtureTicketsFragment.syncCartQuantities(fixtureFragment);
        // Redraws after the sync, so the adapter shows the quantities just copied from the cart.
        fixtureFragment.ticketAdapter.updateItems(fixtureFragment.viewModel.addOns);
        fixtureFragment.updateCartSummary();
        // The menu count is the number of ticket entries, not the sum of their quantities: two
        // entries with quantities 3 and 1 give 2. A null summary, a missing event or an empty
        // ticket list all give 0.
        if (fixtureFragment.viewModel.menu != null) {
            if (fixtureFragment.viewModel.menu.getEvent() != null && fixtureFragment.viewModel.menu.getTickets() != null && fixtureFragment.viewModel.menu.getTickets().size() > 0) {
                fixtureFragment.updateCartMenu(fixtureFragment.viewModel.menu.getTickets().size(), Screen.EVENT_CART_MENU_UPDATE);
            } else {
                fixtureFragment.updateCartMenu(0, Screen.EVENT_CART_MENU_UPDATE);
            }
        } else {
            fixtureFragment.updateCartMenu(0, Screen.EVENT_CART_MENU_UPDATE);
        }
        FirebaseAnalyticsLogger.logEvent("EventUpdateCartItem", "Action");
        CleverTapLogger.pushCleverTapEvent("EventUpdateCartItem", "Action");
    }

    @Override
    public void onFailure(Throwable throwable) {
        FirebaseAnalyticsLogger.logEvent("EventUpdateCartItemFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventUpdateCartItemFailed", "Action");
        Log.d("Jordan", "");
        // Both analytics calls above run even when the fragment is detached. The redraw and the
        // error screens below use its adapter, activity and callback, so they run only while it is
        // added.
        if (fixtureFragment.isAdded()) {
            // Redraws from the quantities held in viewModel.addOns, which this failure left
            // unchanged.
            fixtureFragment.ticketAdapter.updateItems(fixtureFragment.viewModel.addOns);
            // handleError chooses which listener method runs. The two methods without a bundle
            // build a warning from a resolved string. onPause opens the invalid-access-token
            // screen with no bundle. The rest forward their bundle to the warning screen.
            ApiClient.handleError(
                    throwable,
                    fixtureFragment.activity,
                    new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", StringResolver.getString(319, EventFixtureTicketsFragment.getActivityForRetry(fixtureFragment)));
                            fixtureFragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", StringResolver.getString(121, EventFixtureTicketsFragment.getActivityForClose(fixtureFragment)));
                            fixtureFragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            EventFixtureTicketsFragment.getNavigatorForCartItems(fixtureFragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            EventFixtureTicketsFragment.getNavigatorForLoad(fixtureFragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            EventFixtureTicketsFragment.getNavigatorForAccessToken(fixtureFragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            EventFixtureTicketsFragment.getNavigatorForCartMenu(fixtureFragment).bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle outState) {
                            EventFixtureTicketsFragment.getNavigatorForCartCount(fixtureFragment).bindViewWithState(Screen.WARNING_MESSAGE, outState);
                        }

                        @Override
                        public void onRestoreState(Bundle savedState) {
                            EventFixtureTicketsFragment.getNavigatorForCartError(fixtureFragment).bindViewWithState(Screen.WARNING_MESSAGE, savedState);
                        }
                    }
            );
        }
    }
}
