/*
 * A ViewModel holding one menu summary with its label, add-ons, variants and selected variant.
 * getItemCount reports how many tickets the summary has. The add-on list starts empty, while
 * variants and selectedVariant start null.
 */
package c.e.a.a.c.i.k0.menu;

import androidx.lifecycle.ViewModel;

import app.model.booking.Event;
import app.model.booking.OrderSummary;
import app.model.booking.TicketClass;

import java.util.ArrayList;
import java.util.List;

public class MenuVariantData extends ViewModel {

    public OrderSummary menu;
    public String label;
    public List<TicketClass> addOns;

    public List<Event> getVariants() {
        return variants;
    }

    public void setVariants(List<Event> variants) {
        this.variants = variants;
    }

    public Event selectedVariant;
    public List<Event> variants;

    public MenuVariantData() {
        addOns = new ArrayList<>();
    }

    /**
     * Returns the ticket count only when the menu and its event are both set. Otherwise it returns
     * 0. For example, a menu with an event and 3 tickets gives 3, and a null menu gives 0.
     */
    public int getItemCount() {
        if (menu != null && menu.getEvent() != null) {
            // A null or empty ticket list also gives 0.
            if (menu.getTickets() != null && menu.getTickets().size() > 0) {
                return menu.getTickets().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
