/*
 * Reads a finished transaction's id, amount and order id. The fields lack @Expose, so an
 * @Expose-only Gson would skip them.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class TransactionResult {
    @SerializedName("transactionId")
    public String transactionId;
    @SerializedName("amount")
    public double amount;
    @SerializedName("orderId")
    public long orderId;

    public double getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
