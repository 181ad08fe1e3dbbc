/*
 * Result of a purchase payment, as Gson reads it. The amount is a primitive, so it reads as 0.0
 * when the key is absent.
 */
package app.model.purchase;

import com.google.gson.annotations.SerializedName;

public class PaymentResult {

    @SerializedName("TrasactionId")
    public String transactionId;

    @SerializedName("Amount")
    public double amount;

    @SerializedName("Message")
    public String message;

    public String getMessage() {
        return message;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
