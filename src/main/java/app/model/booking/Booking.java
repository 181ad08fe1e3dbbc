/*
 * Holds one booked order as read from JSON by Gson and lets it pass between Android components as
 * a Parcelable. Scalar fields are parceled directly, the event travels as a Gson JSON string, and
 * the ticket list goes through Parcel's list methods. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them, or each value lands in the wrong field.
 */
package app.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.event.Event;
import app.data.event.ProductClass;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Booking implements Parcelable
{
    /**
     * Android uses this to rebuild a Booking from a parcel; newArray only sizes an empty array.
     */
    public static final Creator<Booking> CREATOR = new Creator<Booking>()
    {
        @Override
        public Booking createFromParcel(final Parcel parcel)
        {
            return new Booking(parcel);
        }

        @Override
        public Booking[] newArray(final int i)
        {
            return new Booking[i];
        }
    };

    @SerializedName("bookingDate")
    public long bookingDate;

    @SerializedName("event")
    public Event event;

    @SerializedName("tickets")
    public List<ProductClass> tickets;

    @SerializedName("orderId")
    public int orderId;

    @SerializedName("orderTotal")
    public double orderTotal;

    @SerializedName("transactionId")
    public String transactionId;

    public Booking(final Parcel parcel)
    {
        orderTotal = parcel.readDouble();
        transactionId = parcel.readString();
        orderId = parcel.readInt();
        bookingDate = parcel.readLong();
        // The event is carried as JSON text rather than as a Parcelable, so it is rebuilt through
        // Gson from the string writeToParcel wrote.
        event = new Gson().fromJson(parcel.readString(), Event.class);
        tickets = parcel.readArrayList(ProductClass.class.getClassLoader());
    }

    public long getBookingDate() { return bookingDate; }

    public Event getEvent() { return event; }

    public int getOrderId() { return orderId; }

    public double getOrderTotal() { return orderTotal; }

    public List<ProductClass> getTickets() { return tickets; }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        parcel.writeDouble(orderTotal);
        parcel.writeString(transactionId);
        parcel.writeInt(orderId);
        parcel.writeLong(bookingDate);
        parcel.writeString(new Gson().toJson(event));
        parcel.writeList(tickets);
    }
}
