/*
 * Holds one venue with its address and its list of fixture time slots, filled by Gson and parceled
 * together with those slots. writeToParcel writes the name, id and address, then the slot list
 * through TimeSlot's own writeToParcel. The Parcel constructor reads them back in that order using
 * TimeSlot.CREATOR.
 */
package app.data.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Venue implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("fixtures")
    public List<TimeSlot> fixtures;

    public Venue(Parcel in) {
        this.name = in.readString();
        this.id = in.readInt();
        this.address = in.readString();
        // A null fixtures list is written as a length of -1, which createTypedArrayList turns back
        // into null rather than into an empty list.
        this.fixtures = in.createTypedArrayList(TimeSlot.CREATOR);
    }

    public String getAddress() {
        return address;
    }

    public List<TimeSlot> getFixtures() {
        return fixtures;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>() {
        @Override
        public Venue createFromParcel(Parcel in) {
            return new Venue(in);
        }

        @Override
        public Venue[] newArray(int size) {
            return new Venue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeTypedList(fixtures);
    }
}
