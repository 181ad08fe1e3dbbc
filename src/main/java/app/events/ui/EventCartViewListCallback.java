/*
 * Handles the cart-load result for EventCartFragment. On success, the OrderSummary goes into
 * mCartItem.menu. If the fragment is added and the summary has an event and at least one ticket,
 * the tickets go to ticketListAdapter and EventCartFragment.showCart runs; any other success shows
 * only the empty-cart view. On failure, mCartItem.menu is cleared and the loading dialog is
 * dismissed. If the fragment is added, the cart views are hidden and ApiClient.handleError picks a
 * LifecycleListener callback, which either fills errorLayout through b0.a with an ErrorKind and a
 * retry handler or reports an invalid access token.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.View;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.api.callback.ApiClient;
import app.event.adapter.CartTicketAdapter;
import app.model.booking.OrderSummary;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;


public class EventCartViewListCallback extends DisposableSingleObserver {
    public final EventCartFragment fragment;

    @Override
    public void onError(Throwable th) {
        FirebaseAnalyticsLogger.logEvent("EventCartViewListFailed", "Action");
        CleverTapLogger.pushCleverTapEvent("EventCartViewListFailed", "Action");
        // The cart is cleared before the isAdded check, so it is empty even when the view is gone.
        this.fragment.mCartItem.menu = null;
        // The dialog is dismissed whether or not the fragment is added, unlike the view changes
        // below.
        AppUtils.dismissLoadingDialog();
        if (this.fragment.isAdded()) {
            // 8 is View.GONE; all three cart views are hidden so that only errorLayout can show.
            this.fragment.emptyCart.setVisibility(8);
            this.fragment.proceedToPayButton.setVisibility(8);
            this.fragment.cartScrollView.setVisibility(8);
            ApiClient.handleError(th, this.fragment.activity, new LifecycleListener() {
                // Each retry handler calls reloadCart on the same fragment, so a tap repeats the
                // cart request. onResume uses NO_INTERNET, onResumeWithState and onPauseWithState
                // use UN_KNOW_ERROR, and the other callbacks that fill errorLayout use
                // SERVER_ERROR.
                @Override
                public void onRestoreState(Bundle bundle) {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.SERVER_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onSaveState(Bundle bundle) {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.SERVER_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onResume() {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.NO_INTERNET, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.SERVER_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPause() {
                    // Only this callback leaves errorLayout untouched; it reports
                    // INVALID_ACCESS_TOKEN with no bundle.
                    EventCartViewListCallback.this.fragment.callback.onFragmentEvent(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onStart() {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.SERVER_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                    b0.a(EventCartViewListCallback.this.fragment.errorLayout, ErrorKind.UN_KNOW_ERROR, EventCartViewListCallback.this.fragment.activity, new View.OnClickListener() {
                        public void onClick(View v) {
                            EventCartFragment.reloadCart(EventCartViewListCallback.this.fragment);
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSuccess(Object obj) {
        OrderSummary orderSummary = (OrderSummary) obj;
        // The summary is stored before any check, so mCartItem.menu holds even a null or
        // ticketless summary.
        this.fragment.mCartItem.menu = orderSummary;
        // Every condition must hold; for example, a summary with an event but an empty ticket list
        // falls through to the empty-cart branch.
        if (this.fragment.isAdded() && orderSummary != null && orderSummary.getEvent() != null && orderSummary.getTickets() != null && orderSummary.getTickets().size() > 0) {
            EventCartFragment eventCartFragment = this.fragment;
            CartTicketAdapter ticketAdapter = eventCartFragment.ticketListAdapter;
            // The adapter's tickets field is replaced before the notify call, so the redraw uses
            // the new list.
            ticketAdapter.tickets = eventCartFragment.mCartItem.menu.getTickets();
            // notify the adapter that its ticket list changed
            ticketAdapter.notifyDataSetChanged();
            FirebaseAnalyticsLogger.logEvent("EventCartViewList", "Action");
            CleverTapLogger.pushCleverTapEvent("EventCartViewList", "Action");
            // showCart is left to set which views are visible; the return skips the empty-cart
            // branch below.
            EventCartFragment.showCart(this.fragment);
            return;
        }
        // 0 is View.VISIBLE; errorLayout is hidden too, so an error from an earlier load does not
        // stay over the empty cart.
        this.fragment.emptyCart.setVisibility(0);
        this.fragment.proceedToPayButton.setVisibility(8);
        this.fragment.cartScrollView.setVisibility(8);
        this.fragment.errorLayout.setVisibility(8);
    }

    public EventCartViewListCallback(EventCartFragment fragment) {
        this.fragment = fragment;
    }
}
