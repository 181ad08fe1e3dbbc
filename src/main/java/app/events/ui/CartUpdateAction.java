/*
 * Holds one TicketRequest for EventFixtureTicketsFragment until a confirmation dialog answers
 * through this listener. When onShow fires, the held fragment and request go to updateCartItem,
 * and any exception is printed. onHide does nothing.
 */
package app.events.ui;

import app.model.booking.TicketRequest;
import app.ui.callback.VisibilityListener;

public class CartUpdateAction implements VisibilityListener {

    public final EventFixtureTicketsFragment fragment;
    public final TicketRequest request;

    public CartUpdateAction(
            EventFixtureTicketsFragment fragment,
            TicketRequest request
    ) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onShow() {
        try {
            EventFixtureTicketsFragment.updateCartItem(
                    fragment,
                    request
            );
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onHide() {
        //NOP
    }
}
