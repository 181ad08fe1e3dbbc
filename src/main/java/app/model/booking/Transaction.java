/*
 * Holds a transaction record read from JSON: its amount, order id, outlet name and transaction id,
 * each with a getter and no setter.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

public class Transaction
{
    @SerializedName("amount")
    public double amount;

    @SerializedName("orderId")
    public int orderId;

    @SerializedName("outletName")
    public String outletName;

    @SerializedName("transactionId")
    public String transactionId;

    public double getAmount() { return amount; }

    public int getOrderId() { return orderId; }

    public String getOutletName() { return outletName; }

    public String getTransactionId() { return transactionId; }
}
