/*
 * Holds one order as Gson reads it from JSON, with each field filled from the key named in its
 * @SerializedName and getters that return the fields unchanged. A second set of getters
 * (getPaymentId, getCreatedAt, getMerchant, getAccount, getAmount) forwards to the first set. The
 * receipt code and the detail code therefore read the same values under different names.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    @SerializedName("orderId")
    @Expose
    public String orderId;
    @SerializedName("createdDate")
    @Expose
    public Long createdDate;
    @SerializedName("expiredDate")
    @Expose
    public Long expiredDate;
    @SerializedName("orderAmount")
    @Expose
    public Double orderAmount;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("outletName")
    @Expose
    public String outletName;
    @SerializedName("outletLocation")
    @Expose
    public String outletLocation;
    @SerializedName("description")
    @Expose
    public String description;

    public Long getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public Long getExpiredDate() {
        return expiredDate;
    }

    public Double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutletLocation() {
        return outletLocation;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getStatus() {
        return status;
    }

    /** The names the payment receipt (PDF) reads the fields by. */
    public String getPaymentId() {
        return getOrderId();
    }

    /**
     * Returns the same boxed value as getCreatedDate, null included.
     */
    public Long getCreatedAt() {
        return getCreatedDate();
    }

    public String getMerchant() {
        return getOutletName();
    }

    public String getAccount() {
        return getOutletLocation();
    }

    public Double getAmount() {
        return getOrderAmount();
    }
}
