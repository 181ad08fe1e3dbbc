/*
 * Gson model for one header and description pair of product detail text, also Parcelable so a
 * ProductVariant can carry a list of them through a Parcel.
 */
package app.shop;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductInfo implements Parcelable {
    @SerializedName("description")
    public String description;
    @SerializedName("header")
    public String header;

    /**
     * Reads description, then header, the order writeToParcel writes them; swapping either side
     * would put each string into the other field.
     */
    public ProductInfo(Parcel in) {
        description = in.readString();
        header = in.readString();
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Used by Parcel.createTypedArrayList in ProductVariant to rebuild each entry.
     */
    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            return new ProductInfo(in);
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(header);
    }
}
