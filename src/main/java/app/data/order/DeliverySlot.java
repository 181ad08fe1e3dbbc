/*
 * Holds one delivery slot as two display labels and two long times, filled by Gson and parceled.
 * The Gson keys differ from the field names: from and to fill the labels, while slot and slotEnd
 * fill the long times. The Parcel constructor and writeToParcel use the same order: end time, from
 * label, start time, to label.
 */
package app.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliverySlot implements Parcelable {
    @SerializedName("from")
    public String fromLabel;
    @SerializedName("slot")
    public long startTime;
    @SerializedName("to")
    public String toLabel;
    @SerializedName("slotEnd")
    public long endTime;

    public DeliverySlot(Parcel in){
        Boolean.valueOf(false);
        this.endTime = in.readLong();
        this.fromLabel = in.readString();
        this.startTime = in.readLong();
        this.toLabel = in.readString();
    }

    public String getFromLabel() {
        return fromLabel;
    }

    /** The slot's start and end as shown ("HH:mm"), and the slot (its start in ms) sent with the order. */
    public String getStartTime() {
        return fromLabel;
    }

    public String getEndTime() {
        return toLabel;
    }

    /**
     * The long slot start doubles as the id, so getId and getSlotTime return the same number, and
     * two slots that start together share an id.
     */
    public long getId() {
        return startTime;
    }

    public long getSlotTime() {
        return startTime;
    }

    public String getToLabel() {
        return toLabel;
    }

    public static final Creator<DeliverySlot> CREATOR = new Creator<DeliverySlot>() {
        @Override
        public DeliverySlot createFromParcel(Parcel in) {
            return new DeliverySlot(in);
        }

        @Override
        public DeliverySlot[] newArray(int size) {
            return new DeliverySlot[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(endTime);
        dest.writeString(fromLabel);
        dest.writeLong(startTime);
        dest.writeString(toLabel);
    }
}
