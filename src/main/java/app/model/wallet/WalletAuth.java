/*
 * Wallet reference and password. OrderPayment sends this under walletId and WalletTransfer under
 * sourceWallet.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class WalletAuth {


    @SerializedName("reference")
    public String reference;

    public WalletAuth(String reference, String password) {
        this.reference = reference;
        this.password = password;
    }

    @SerializedName("password")
    public String password;
}
