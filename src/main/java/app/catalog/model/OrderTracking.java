/*
 * Gson-mapped tracking view of one order. It holds the status id and status text, the description,
 * instructions and amount as a double, the outlet's name, logo, location and contact number, order
 * and status timestamps as longs, delivery and acknowledge-enable flags, item details, a reject
 * comment and the code read through getFfCode. Besides the JSON fields it keeps an acknowledged
 * flag that starts at false and is changed through setAcknowledged. getLabel and getNumber return
 * the outlet name and the order id under the names the share text uses.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

public class OrderTracking {

    @SerializedName("orderId")
    public int orderId;
    @SerializedName("orderStatus")
    public String orderStatus;
    @SerializedName("orderDesc")
    public String orderDesc;
    @SerializedName("instructions")
    public String instructions;
    @SerializedName("orderAmount")
    public double orderAmount;
    @SerializedName("outletName")
    public String outletName;
    @SerializedName("outletLogo")
    public String outletLogo;
    @SerializedName("outletLocation")
    public String outletLocation;
    @SerializedName("outletContactNumber")
    public String outletContactNumber;
    @SerializedName("orderStatusId")
    public int orderStatusId;
    @SerializedName("orderTimestamp")
    public long orderTimestamp;
    @SerializedName("deliveryOrder")
    public boolean deliveryOrder;
    @SerializedName("itemDetails")
    public String itemDetails;
    @SerializedName("rejectComment")
    public String rejectComment;
    @SerializedName("currentStatusTimestamp")
    public long currentStatusTimestamp;
    @SerializedName("ffCode")
    public String ffCode;
    @SerializedName("acknowledgeEnable")
    public boolean acknowledgeEnable;
    @SerializedName("futureOrderDate")
    public long futureOrderDate;

    public long getCurrentStatusTimestamp() {
        return currentStatusTimestamp;
    }

    // Local flag, not part of the JSON payload
    public Boolean acknowledged = false;

    /**
     * The parameter is a boxed Boolean, so null can be stored. getAcknowledged then returns null,
     * and a caller that unboxes it into a boolean would throw NullPointerException.
     */
    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    /**
     * Unlike the other string getters, which pass null through, this one turns a missing code into
     * "", so callers can concatenate or compare it without a null check.
     */
    public String getFfCode() {
        return ffCode == null ? "" : ffCode;
    }

    public long getFutureOrderDate() {
        return futureOrderDate;
    }

    public String getInstructions() {
        return instructions;
    }

    public int getOrderStatusId() {
        return orderStatusId;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public long getOrderTimestamp() {
        return orderTimestamp;
    }

    public String getOutletContactNumber() {
        return outletContactNumber;
    }

    public String getOutletLocation() {
        return outletLocation;
    }

    public String getOutletLogo() {
        return outletLogo;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getRejectComment() {
        return rejectComment;
    }

    public Boolean getAcknowledged() {
        return acknowledged;
    }

    public boolean isDeliveryOrder() {
        return deliveryOrder;
    }

    /** The outlet name and order number shown in the order's share text ("%1$s #%2$s"). */
    public String getLabel() {
        return getOutletName();
    }

    /**
     * Supplies the second format argument. For example, outlet name "Cafe" and order id 42 format
     * to "Cafe #42".
     */
    public int getNumber() {
        return getOrderId();
    }
}
