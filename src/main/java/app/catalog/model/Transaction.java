/*
 * Gson-mapped payment history entry. Every field, amount and date included, arrives as a string
 * and is returned unparsed. The currency has no getter.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

public class Transaction {
    @SerializedName("amount")
    public String amount;
    @SerializedName("currency")
    public String currency;
    @SerializedName("transDate")
    public String transDate;
    @SerializedName("transId")
    public String transId;
    @SerializedName("transType")
    public String transType;

    public String getAmount() {
        return amount;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransId() {
        return transId;
    }

    public String getTransType() {
        return transType;
    }

    /** The names the payment history rows and their share text read the fields by. */
    public String getTransactionId() {
        return getTransId();
    }

    /**
     * getLabel and getStatus both return the transaction type, and getDetail and getTransactionId
     * both return the transaction id, so each pair always yields the same value.
     */
    public String getLabel() {
        return getTransType();
    }

    public String getDetail() {
        return getTransId();
    }

    public String getStatus() {
        return getTransType();
    }

    public String getDate() {
        return getTransDate();
    }
}
