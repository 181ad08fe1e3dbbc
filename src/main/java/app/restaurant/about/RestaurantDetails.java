/*
 * Holds one outlet's details as Gson reads them from JSON. Each field is bound to the JSON key
 * named in its SerializedName, and Expose keeps it included when Gson skips unexposed fields.
 * OutletInfoCallback reads the text fields through the getters. Coordinates stay strings until the
 * dialog parses them.
 */
package app.restaurant.about;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RestaurantDetails {
    @Expose
    @SerializedName("about")
    public String about;
    @Expose
    @SerializedName("contactDetails")
    public String contactDetails;
    @SerializedName("deliveryTiming")
    @Expose
    public String deliveryTiming;
    /**
     * Kept as strings. RestaurantAboutDialog parses them only when the address is tapped.
     */
    @SerializedName("latitude")
    @Expose
    public String latitude;
    @SerializedName("longitude")
    @Expose
    public String longitude;
    @SerializedName("openCloseTime")
    @Expose
    public String openCloseTime;
    @SerializedName("pickUpTiming")
    @Expose
    public String pickUpTiming;
    /**
     * The two fee fields have no getters here, and they stay 0.0 when the JSON leaves them out.
     */
    @SerializedName("minOrderFee")
    @Expose
    public double minOrderFee;
    @Expose
    @SerializedName("deliveryFee")
    public double deliveryFee;

    public String getAbout() {
        return this.about;
    }

    public String getContactDetails() {
        return this.contactDetails;
    }

    public String getDeliveryTiming() {
        return this.deliveryTiming;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getOpenCloseTime() {
        return this.openCloseTime;
    }

    public String getPickUpTiming() {
        return this.pickUpTiming;
    }
}
