/*
 * Gson model for one merchant and its outlets, with each outlet read as a RestaurantMenu. The
 * fields are filled from the JSON keys in the annotations, and setMerchantOutlets lets a caller
 * replace the outlet list afterwards. getOutlets and getMerchantOutlets both return that same list
 * object.
 */
package app.shop;

import app.data.order.RestaurantMenu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Merchant {

    /**
     * Stays null when the JSON has no merchantOutlets key, so callers iterating it must check for
     * null first.
     */
    @SerializedName("merchantOutlets")
    public List<RestaurantMenu> merchantOutlets = null;

    @SerializedName("description")
    public String description;

    @SerializedName("minOrderQty")
    public int minOrderQty;

    @SerializedName("logo")
    public String logo;

    @SerializedName("totalOutlets")
    public int totalOutlets;

    @SerializedName("merchantId")
    public int merchantId;

    @SerializedName("merchantName")
    public String merchantName;

    public String getDescription() {
        return description;
    }

    public void setMerchantOutlets(List<RestaurantMenu> merchantOutlets) {
        this.merchantOutlets = merchantOutlets;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    /** The outlets under the other name the shop listing uses. */
    public List<RestaurantMenu> getOutlets() {
        return getMerchantOutlets();
    }

    public List<RestaurantMenu> getMerchantOutlets() {
        return merchantOutlets;
    }

    public int getTotalOutlets() {
        return totalOutlets;
    }

    @Override
    public String toString() {
        // Builds a debug string of all seven fields; the outlet list is printed through the list's
        // own toString, so each RestaurantMenu shows as its toString renders it.
        return "ShopMerchantPojo{" +
                "merchantoutlets=" + merchantOutlets +
                ", description='" + description + '\'' +
                ", minorderqty=" + minOrderQty +
                ", totaloutlets=" + totalOutlets +
                ", logo='" + logo + '\'' +
                ", merchantname='" + merchantName + '\'' +
                ", merchantid=" + merchantId +
                '}';
    }
}
