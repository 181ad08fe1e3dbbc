/*
 * Holds one fixture time with its id, filled by Gson from JSON and copied through a Parcel so that
 * a Venue can carry its list of slots. The time stays the raw string taken from the JSON.
 */
package app.data.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimeSlot implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("time")
    public String time;

    /**
     * Reads the time and then the id, the order in which writeToParcel writes them, so both sides
     * must change together.
     */
    public TimeSlot(Parcel in) {
        this.time = in.readString();
        this.id = in.readInt();
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel in) {
            return new TimeSlot(in);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeInt(id);
    }
}
