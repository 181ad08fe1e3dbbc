/*
 * Gson model of a merchant and its outlets. The merchant fields map from JSON keys, and each
 * merchantOutlets entry becomes an Outlet with hours, an open state and delivery and pickup flags.
 * toString prints every field under its own labels.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/*
 * RestaurantsListPojo
 */
public class RestaurantList {
    public String title;

    @SerializedName("merchantId")
    public int merchantId;

    @SerializedName("merchantName")
    public String merchantName;

    @SerializedName("logo")
    public String logo;

    @SerializedName("description")
    public String description;

    @SerializedName("totalOutlets")
    public int totalOutlets;

    /**
     * Null when the JSON has no merchantOutlets key. getOutlets returns this same list object.
     */
    @SerializedName("merchantOutlets")
    public List<Outlet> outlets;

    public String getDescription() {
        return description;
    }

    public void setTotalOutlets(int totalOutlets) {
        this.totalOutlets = totalOutlets;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getLogo() {
        return logo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getTotalOutlets() {
        return totalOutlets;
    }

    public List<Outlet> getOutlets() {
        return outlets;
    }

    @Override
    public String toString() {
        // The labels differ from the field names: outletdetails is outlets, outletcount is
        // totalOutlets, name is merchantName and id is merchantId.
        return "RestaurantsListPojo{" +
                "outletdetails=" + outlets +
                ", description='" + description + '\'' +
                ", outletcount=" + totalOutlets +
                ", logo='" + logo + '\'' +
                ", name='" + merchantName + '\'' +
                ", id=" + merchantId +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * One outlet of the merchant. Its flags are boxed Booleans, so each is null when its key is
     * missing, and the getters return that null unchanged.
     */
    public static class Outlet {
        @SerializedName("openTime")
        public String openTime;

        @SerializedName("closeTime")
        public String closeTime;

        @SerializedName("openOrNot")
        public Boolean openOrNot;

        @SerializedName("deliveryFlag")
        public Boolean deliveryFlag;

        @SerializedName("pickupFlag")
        public Boolean pickupFlag;

        @SerializedName("distName")
        public String distName;

        @SerializedName("distId")
        public int distId;

        @SerializedName("outletName")
        public String outletName;

        @SerializedName("outletId")
        public int outletId;

        public String getCloseTime() {
            // A missing closing time reads as the text NA, so the result is never null; openTime
            // has no getter.
            return closeTime == null ? "NA":closeTime;
        }

        public Boolean getDeliveryFlag() {
            return deliveryFlag;
        }

        public int getOutletId() {
            return outletId;
        }

        public String getDistName() {
            return distName;
        }

        public String getOutletName() {
            return outletName;
        }

        public Boolean getOpenOrNot() {
            return openOrNot;
        }

        public Boolean getPickupFlag() {
            return pickupFlag;
        }
    }
}
