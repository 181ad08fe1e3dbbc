/*
 * Describes a ticket class read from JSON, with the number available and a list of priced
 * subclasses. Each SubClass adds a selected quantity, kept alongside the fields Gson fills.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TicketClass
{
    @SerializedName("id")
    public int id;

    @SerializedName("available")
    public int available;

    @SerializedName("ticketClass")
    public String ticketClass;

    /**
     * The JSON key is singular, subClass, although the field holds a list.
     */
    @SerializedName("subClass")
    public List<SubClass> subClasses;

    public int getAvailable() { return available; }

    public List<SubClass> getSubClasses() { return subClasses; }

    public String getTicketClass() { return ticketClass; }

    public static class SubClass
    {
        @SerializedName("id")
        public int id;

        @SerializedName("price")
        public double price;

        @SerializedName("ticketsSubClass")
        public String ticketsSubClass;

        /**
         * Has no JSON annotation and starts at 0; Gson still maps it by its field name if that key
         * is present.
         */
        public int selectedQuantity = 0;

        public int getId()
        {
            return id;
        }

        public void setSelectedQuantity(final int quantity)
        {
            selectedQuantity = quantity;
        }

        public double getPrice()
        {
            return price;
        }

        public int getSelectedQuantity()
        {
            return selectedQuantity;
        }

        public String getTicketSubClass()
        {
            return ticketsSubClass;
        }
    }
}
