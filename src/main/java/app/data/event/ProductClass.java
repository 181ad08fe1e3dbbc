/*
 * Holds one purchasable class with its name, sub-name, price and verified flag, filled by Gson
 * from JSON and moved between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in the same fixed order, so the two must always change together.
 */
package app.data.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProductClass implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("className")
    public String className;
    @SerializedName("subClassName")
    public String subClassName;
    @SerializedName("price")
    public double price;
    @SerializedName("verified")
    public boolean verified;

    /**
     * Reads in the same order writeToParcel writes: verified byte, price, sub-name, name, id.
     * Because the boolean travels as a byte, any non-zero byte reads back as true.
     */
    public ProductClass(Parcel in) {
        this.verified = in.readByte() != 0;
        this.price = in.readDouble();
        this.subClassName = in.readString();
        this.className = in.readString();
        this.id = in.readInt();
    }

    public String getClassName() {
        return className;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getSubClassName() {
        return subClassName;
    }

    public static final Creator<ProductClass> CREATOR = new Creator<ProductClass>() {
        @Override
        public ProductClass createFromParcel(Parcel in) {
            return new ProductClass(in);
        }

        @Override
        public ProductClass[] newArray(int size) {
            return new ProductClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A verified class writes byte 1 and an unverified one writes 0. For example, writing
        // verified=true and price 250.0 gives the bytes 1, then 250.0, ahead of the strings and
        // the id.
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeDouble(price);
        dest.writeString(subClassName);
        dest.writeString(className);
        dest.writeInt(id);
    }
}
