/*
 * Receives the reply to the event ticket details request that EventsListFragment starts and turns
 * it into a cart badge count. The order summary is stored on the fragment's shared view model, and
 * updateCartMenu is called with the ticket count, or with 0 when the request fails or the cart is
 * empty. Both outcomes are also logged to the two analytics services.
 */
package app.events.ui;

import app.model.booking.OrderSummary;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

import core.async.callback.CallbackObserver;

public class CartViewListener extends CallbackObserver<OrderSummary> {
    public final EventsListFragment eventsFragment;

    public CartViewListener(EventsListFragment fragment) {
        this.eventsFragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        FirebaseAnalyticsLogger.logEvent("EventCartViewListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventCartViewListFailed", "Action");
        // Clearing the cached summary on failure keeps a summary from an earlier call from sitting
        // next to a zero count.
        eventsFragment.viewModel.menu = null;
        eventsFragment.updateCartMenu(0, Screen.EVENT_CART_MENU_UPDATE);
    }

    /**********************************************************************
     * onResult method stores the order summary and updates the cart menu
     * with the number of tickets in it
     *********************************************************************/
    @Override
    public void onResult(OrderSummary result) {

        eventsFragment.viewModel.menu = result;

        if (eventsFragment.viewModel.menu != null) {

            // A count is shown only when the summary has an event and a non-empty ticket list. For
            // example, three tickets with an event gives updateCartMenu(3, ...), while tickets
            // without an event give 0.
            if (eventsFragment.viewModel.menu.getEvent() != null && eventsFragment.viewModel.menu.getTickets() != null && eventsFragment.viewModel.menu.getTickets().size() > 0) {
                eventsFragment.updateCartMenu(eventsFragment.viewModel.menu.getTickets().size(), Screen.EVENT_CART_MENU_UPDATE);

            } else {
               eventsFragment.updateCartMenu(0, Screen.EVENT_CART_MENU_UPDATE);
            }
        } else {
            eventsFragment.updateCartMenu(0, Screen.EVENT_CART_MENU_UPDATE);
        }
        // Success is logged after the badge update for every reply, a null summary included.
        FirebaseAnalyticsLogger.logEvent("EventCartViewList", "Action");
        CleverTapLogger.pushCleverTapEvent("EventCartViewList", "Action");
    }
}
