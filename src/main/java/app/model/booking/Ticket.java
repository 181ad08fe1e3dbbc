/*
 * Holds one ticket line of an order as read from JSON, with its class and subclass names, the
 * subclass id, a unit price and a quantity.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

public class Ticket
{
    /**
     * id and description have no getters and are reachable only as public fields.
     */
    @SerializedName("id")
    public int id;

    @SerializedName("description")
    public String description;

    @SerializedName("price")
    public double price;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("ticketClass")
    public String ticketClass;

    @SerializedName("ticketSubClass")
    public String ticketSubClass;

    @SerializedName("ticketSubClassId")
    public int ticketSubClassId;

    public double getPrice() { return price; }

    public int getQuantity() { return quantity; }

    public String getTicketClass() { return ticketClass; }

    public String getTicketSubClass() { return ticketSubClass; }

    public int getTicketSubClassId() { return ticketSubClassId; }
}
