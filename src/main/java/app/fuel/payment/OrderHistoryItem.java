/*
 * Gson model of one gasoline order in the history list. Each field is bound to the JSON key in its
 * SerializedName and marked Expose, and the getters return the stored values unchanged. Numeric
 * fields are boxed, so a key absent from the JSON leaves null.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderHistoryItem {

    @SerializedName("orderId")
    @Expose
    public Integer orderId;
    @SerializedName("orderDate")
    @Expose
    public Long orderDate;
    @SerializedName("transId")
    @Expose
    public Integer transId;
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("location")
    @Expose
    public String location;
    @SerializedName("pump")
    @Expose
    public String pump;
    @SerializedName("station")
    @Expose
    public String station;

    public Double getAmount() {
        return amount;
    }

    public String getLocation() {
        return location;
    }

    public Long getOrderDate() {
        return orderDate;
    }

    public String getPump() {
        return pump;
    }

    public Integer getTransId() {
        return transId;
    }

}
