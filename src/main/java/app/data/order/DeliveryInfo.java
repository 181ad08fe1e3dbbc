/*
 * Holds the delivery terms returned for a cart: the delivery fee and freeDelivery amounts, a
 * status code and message, a delivery type and an optional merchant-level DeliveryFees object.
 * Gson fills it from JSON. As a Parcelable it writes the message, status, type and the two
 * doubles, then a 1/0 presence flag, and only when that flag is 1 the merchant fee's two doubles.
 * The Parcel constructor reads in that exact order. DeliveryFees is not Parcelable itself, so its
 * two fields are copied inline.
 */
package app.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeliveryInfo implements Parcelable {
    @SerializedName("merchantsDeliveryFee")
    public DeliveryFees merchantDeliveryFee;
    @SerializedName("deliveryFee")
    public double deliveryFee;
    @SerializedName("freeDelivery")
    public double freeDelivery;
    @SerializedName("status")
    public int status;
    @SerializedName("message")
    public String message;
    @SerializedName("deliveryType")
    public int deliveryType;

    public DeliveryInfo() {

    }

    public DeliveryInfo (Parcel in) {
        this.message = in.readString();
        status = in.readInt();
        this.deliveryType = in.readInt();
        deliveryFee = in.readDouble();
        freeDelivery = in.readDouble();
        // This is the presence flag written by writeToParcel. A value of 0 leaves
        // merchantDeliveryFee null and reads nothing more. Any other value rebuilds a DeliveryFees
        // from the next two doubles.
        if (in.readInt() != 0) {
            merchantDeliveryFee = new DeliveryFees();
            merchantDeliveryFee.deliveryFee = in.readDouble();
            merchantDeliveryFee.freeDelivery = in.readDouble();
        }
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setMerchantDeliveryFee(DeliveryFees merchantDeliveryFee) {
        this.merchantDeliveryFee = merchantDeliveryFee;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getFreeDelivery() {
        return freeDelivery;
    }

    public DeliveryFees getMerchantDeliveryFee() {
        return merchantDeliveryFee;
    }

    public DeliveryFees getDetails() {
        return getMerchantDeliveryFee();
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A merchant-specific pair of amounts. getAmount returns deliveryFee under another name.
     */
    public static class DeliveryFees {
        @SerializedName("deliveryFee")
        public double deliveryFee;
        @SerializedName("freeDelivery")
        public double freeDelivery;

        public double getFreeDelivery() {
            return freeDelivery;
        }

        public double getAmount() {
            return deliveryFee;
        }

        public void setFreeDelivery(double freeDelivery) {
            this.freeDelivery = freeDelivery;
        }
    }

    public static final Creator<DeliveryInfo> CREATOR = new Creator<DeliveryInfo>() {
        @Override
        public DeliveryInfo createFromParcel(Parcel in) {
            return new DeliveryInfo(in);
        }

        @Override
        public DeliveryInfo[] newArray(int size) {
            return new DeliveryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeInt(status);
        dest.writeInt(deliveryType);
        dest.writeDouble(deliveryFee);
        dest.writeDouble(freeDelivery);
        // For example, with merchantDeliveryFee null the Parcel ends after freeDelivery with the
        // int 0. With it set to a fee of 30.0 and a freeDelivery of 200.0, the Parcel ends with 1,
        // 30.0, 200.0.
        dest.writeInt(merchantDeliveryFee != null ? 1 : 0);
        if (merchantDeliveryFee != null) {
            dest.writeDouble(merchantDeliveryFee.deliveryFee);
            dest.writeDouble(merchantDeliveryFee.freeDelivery);
        }
    }
}
