/*
 * Holds one district with its id, filled by Gson or by the no-argument constructor, and parceled
 * as the district followed by the id. The serviceable flag lives only in memory: it is not written
 * to the Parcel, and it is read through a getter that never returns null.
 */
package app.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryArea implements Parcelable {
    @SerializedName("district")
    public String district;
    @SerializedName("id")
    public int id;
    /**
     * Stays null until setServiceable assigns it. getServiceable maps null to false, so a copy
     * rebuilt from a Parcel always reports false.
     */
    public Boolean serviceable;

    public DeliveryArea() {

    }

    /**
     * Reads the district and then the id, in the order writeToParcel writes them. Nothing else is
     * read.
     */
    public DeliveryArea(Parcel in) {
        this.district = in.readString();
        this.id = in.readInt();
    }

    public String getDistrict() {
        return district;
    }

    public void setServiceable(Boolean serviceable){
        this.serviceable = serviceable;
    }

    public int getId() {
        return id;
    }

    public Boolean getServiceable() {
        return serviceable != null? serviceable : false;
    }

    public static final Creator<DeliveryArea> CREATOR = new Creator<DeliveryArea>() {
        @Override
        public DeliveryArea createFromParcel(Parcel in) {
            return new DeliveryArea(in);
        }

        @Override
        public DeliveryArea[] newArray(int size) {
            return new DeliveryArea[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(district);
        dest.writeInt(id);
    }
}
