/*
 * Result of paying an order, as Gson reads it. Keys are matched exactly as spelled in each
 * @SerializedName, capitals included.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPaymentResult {
    @SerializedName("TrasactionId")
    @Expose
    public String transactionId;

    @SerializedName("Amount")
    @Expose
    public Double amount;

    @SerializedName("Message")
    @Expose
    public String message;

    @SerializedName("code")
    @Expose
    public String code;

    /**
     * This is a primitive int, so a missing OrderId key leaves it at 0.
     */
    @SerializedName("OrderId")
    @Expose
    public int orderId;

    public Double getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
