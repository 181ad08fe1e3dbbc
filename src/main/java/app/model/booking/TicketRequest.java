/*
 * Builds one ticket request through setters, naming a fixture, a ticket subclass by id and a
 * quantity, for writing to JSON under those keys.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

public class TicketRequest
{
    @SerializedName("fixtureId")
    public int fixtureId;

    @SerializedName("ticketSubClassId")
    public int ticketSubClassId;

    @SerializedName("quantity")
    public int quantity;

    public void setFixtureId(final int id)
    {
        fixtureId = id;
    }

    public void setTicketSubClassId(final int id)
    {
        ticketSubClassId = id;
    }

    public void setQuantity(final int qty)
    {
        quantity = qty;
    }
}
