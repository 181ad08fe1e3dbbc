/*
 * Holds an order summary from JSON: the booked event, its ticket lines, a quantity and the total,
 * with getters for all but the quantity.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSummary
{
    @SerializedName("event")
    public Event event;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("tickets")
    public List<Ticket> tickets;

    @SerializedName("total")
    public double total;

    public Event getEvent() { return event; }

    public List<Ticket> getTickets() { return tickets; }

    public double getTotal() { return total; }
}
