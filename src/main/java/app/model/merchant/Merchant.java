/*
 * Holds a merchant's name, logo and reference as read from JSON and lets it pass between Android
 * components as a Parcelable. The parcel constructor reads the three strings in the order
 * writeToParcel writes them: reference, logo, then name. A new field must go at the same position
 * in both.
 */
package app.model.merchant;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Merchant implements Parcelable
{

    /**
     * Android calls this to rebuild a Merchant from a parcel or to size an empty array of them.
     */
    public static final Creator<Merchant> CREATOR = new Creator<Merchant>()
    {
        @Override
        public Merchant createFromParcel(final Parcel parcel)
        {
            return new Merchant(parcel);
        }

        @Override
        public Merchant[] newArray(final int i)
        {
            return new Merchant[i];
        }
    };

    @SerializedName("merchantName")
    public String merchantName;

    @SerializedName("logo")
    public String logo;

    @SerializedName("reference")
    public String reference;

    public Merchant(final Parcel parcel)
    {
        reference = parcel.readString();
        logo = parcel.readString();
        merchantName = parcel.readString();
    }

    public String getLogo()
    {
        return logo;
    }

    public String getMerchantName()
    {
        return merchantName;
    }

    public String getReference()
    {
        return reference;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int i)
    {
        parcel.writeString(reference);
        parcel.writeString(logo);
        parcel.writeString(merchantName);
    }
}
