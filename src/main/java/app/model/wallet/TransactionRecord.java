/*
 * One wallet transaction as Gson reads it: an id, source and target references, a target name, a
 * date and the balances.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class TransactionRecord {

    @SerializedName("transId")
    public String transactionId;

    @SerializedName("balance")
    public double balance;

    @SerializedName("sourceReference")
    public String sourceReference;

    @SerializedName("targetReference")
    public String targetReference;

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * A primitive long read from transDate, so a missing key reads as 0.
     */
    @SerializedName("transDate")
    public long transactionDate;

    @SerializedName("targetName")
    public String targetName;

    @SerializedName("postBalance")
    public double postBalance;

    @SerializedName("preBalance")
    public double preBalance;

    public long getTransactionDate() {
        return transactionDate;
    }

    public String getTargetName() {
        return targetName;
    }

}
