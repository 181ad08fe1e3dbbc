/*
 * Request body for a wallet-to-wallet payment, filled through setters before Gson writes it. The
 * pay screens use alias methods: setNumber and setDestinationNumber both store targetReference,
 * and setDestinationName stores name. getComment, getCurrentUsername and getUsername read
 * comments, targetReference and name back. Because two setters share one field, the later call
 * wins.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class WalletTransfer {

    @SerializedName("amount")
    public double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    /**
     * Written under the key quarovik. As a primitive it is sent as false unless setQuarovik(true)
     * is called.
     */
    @SerializedName("quarovik")
    public boolean quarovik;

    @SerializedName("sourceWallet")
    public WalletAuth sourceWallet;


    public void setSourceWallet(WalletAuth sourceWallet) {
        this.sourceWallet = sourceWallet;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setQuarovik(boolean quarovik) {
        this.quarovik = quarovik;
    }

    public String getComments() {
        return comments;
    }

    @SerializedName("comments")
    public String comments;

    public void setTargetReference(String targetReference) {
        this.targetReference = targetReference;
    }

    public String getTargetReference() {
        return targetReference;
    }

    @SerializedName("targetReference")
    public String targetReference;

    @SerializedName("name")
    public String name;


    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The names the pay screens set the receiver's number and name by. */
    public void setNumber(String number) {
        setTargetReference(number);
    }

    /**
     * Writes the same field as setNumber. For example, setNumber("a") followed by
     * setDestinationNumber("b") leaves targetReference as "b".
     */
    public void setDestinationNumber(String number) {
        setTargetReference(number);
    }

    public void setDestinationName(String name) {
        setName(name);
    }

    public String getComment() {
        return getComments();
    }

    /** The receiver's number and name (the name is left out when it is just the number, as EnterAmountFragment does). */
    public String getCurrentUsername() {
        return getTargetReference();
    }

    public String getUsername() {
        return getName();
    }
}
