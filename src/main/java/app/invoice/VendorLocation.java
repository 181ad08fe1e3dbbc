/*
 * Holds a vendor's location, read from JSON by Gson and passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must keep the same field order: location
 * name, location id, vendor name, then logo; a mismatch would shift every later value.
 */
package app.invoice;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VendorLocation implements Parcelable {
    @SerializedName("locationName")
    public String locationName;
    @SerializedName("locationId")
    public long locationId;
    @SerializedName("vendorName")
    public String vendorName;
    @SerializedName("vendorLogo")
    public String vendorLogo;

    public VendorLocation(Parcel in){
        locationName=in.readString();
        locationId=in.readLong();
        vendorName=in.readString();
        vendorLogo=in.readString();
    }

    public long getLocationId() {
        return locationId;
    }

    public String getVendorLogo() {
        return vendorLogo;
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(locationName);
        dest.writeLong(locationId);
        dest.writeString(vendorName);
        dest.writeString(vendorLogo);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Creator<VendorLocation>CREATOR=new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new VendorLocation(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new VendorLocation[size];
        }
    };
}
