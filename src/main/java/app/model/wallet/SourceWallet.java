/*
 * Wallet reference and password, nested as sourceWallet in transfer requests. The constructor
 * takes the password first.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class SourceWallet {


    @SerializedName("password")
    public String password;

    @SerializedName("reference")
    public String reference;

    public SourceWallet(String password, String reference) {
        this.password = password;
        this.reference = reference;
    }
}
