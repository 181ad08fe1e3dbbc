/*
 * Holds one event as Gson reads it from JSON: its name, text, image, a from/to pair of long times
 * and its venues grouped under string keys. The type is not Parcelable. Its getters return the
 * fields themselves, so the caller shares the venue map and its lists with the event.
 */
package app.data.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class Event {
    @SerializedName("id")
    public int id;
    @SerializedName("eventName")
    public String eventName;
    @SerializedName("details")
    public String details;
    @SerializedName("duration")
    public String duration;
    @SerializedName("image")
    public String image;
    @SerializedName("venues")
    public Map<String, List<Venue>> venues;
    @SerializedName("from")
    public long startTime;
    @SerializedName("to")
    public long endTime;

    public String getEventName() {
        return eventName;
    }

    public Map<String, List<Venue>> getVenues() {
        return venues;
    }

    public String getImage() {
        return image;
    }

    /** The other names the booking screens call the name and the venues (by date) by. */
    public String getName() {
        return getEventName();
    }

    /**
     * Both aliases return the same map object as getVenues, and they return null when the JSON had
     * no venues.
     */
    public Map<String, List<Venue>> getVenuesByDate() {
        return getVenues();
    }

    public Map<String, List<Venue>> getVenueSchedule() {
        return getVenues();
    }
}
