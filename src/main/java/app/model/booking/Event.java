/*
 * Holds one event record whose annotated fields Gson fills from keys such as "eventName" and
 * "venues", plus a selection flag and a chosen venue name. The record passes between Android
 * components as a Parcelable. writeToParcel flattens the fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package app.model.booking;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.event.Category;
import app.data.event.Venue;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Event implements Parcelable
{

    /**
     * Android finds this static field by name and uses it to rebuild Event objects and arrays from
     * a Parcel.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>()
    {
        @Override
        public Event createFromParcel(final Parcel parcel)
        {
            return new Event(parcel);
        }

        @Override
        public Event[] newArray(final int i)
        {
            return new Event[i];
        }
    };

    @SerializedName("details")
    public String details;

    @SerializedName("duration")
    public String duration;

    @SerializedName("eventName")
    public String eventName;

    @SerializedName("id")
    public int id;

    @SerializedName("from")
    public long from;

    @SerializedName("image")
    public String image;

    @SerializedName("to")
    public long to;

    @SerializedName("category")
    public Category category;

    /**
     * Each key maps to a list of venues; the map is written with writeMap and read back as a
     * HashMap.
     */
    @SerializedName("venues")
    public Map<String, List<Venue>> venues;

    public boolean selected = false;

    public String selectedVenue;

    /**
     * A Parcel stores no field names, so these reads must match writeToParcel in order and type; a
     * new field goes at the same position in both methods.
     */
    public Event(final Parcel parcel)
    {
        eventName = parcel.readString();
        id = parcel.readInt();
        from = parcel.readLong();
        to = parcel.readLong();
        details = parcel.readString();
        image = parcel.readString();
        duration = parcel.readString();
        category = parcel.readParcelable(Category.class.getClassLoader());
        // The Venue class loader lets the Parcel resolve the Venue objects held in the map's
        // lists.
        venues = parcel.readHashMap(Venue.class.getClassLoader());
        // The flag is stored as a byte: 1 for true, 0 for false.
        selected = parcel.readByte() != 0;
        selectedVenue = parcel.readString();
    }

    public Category getCategory() { return category; }

    public String getDetails() { return details; }

    public String getEventName() { return eventName; }

    public long getFrom() { return from; }

    public int getId() { return id; }

    public String getImage() { return image; }

    public long getTo() { return to; }

    public String getSelectedVenue() { return selectedVenue; }

    public Map<String,List<Venue>> getVenues() { return venues; }

    public boolean isSelected() { return selected; }

    /**
     * The Boolean argument is unboxed, so passing null throws a NullPointerException.
     */
    public void setSelected(final Boolean isSelected) { selected = isSelected; }

    public void setSelectedVenue(final String venue) { selectedVenue = venue; }

    @Override public int describeContents() { return 0; }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        parcel.writeString(eventName);
        parcel.writeInt(id);
        parcel.writeLong(from);
        parcel.writeLong(to);
        parcel.writeString(details);
        parcel.writeString(image);
        parcel.writeString(duration);
        // The flags argument is passed on so that Category writes itself with the same flags.
        parcel.writeParcelable(category, i);
        parcel.writeMap(venues);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeString(selectedVenue);
    }
}
