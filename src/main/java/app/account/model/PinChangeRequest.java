/*
 * Request body that Gson turns into a JSON object with the keys "wallet" and "newPin".
 */
package app.account.model;

import app.model.wallet.WalletAuth;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PinChangeRequest {

    @SerializedName("wallet") @Expose
    public WalletAuth wallet;
    @SerializedName("newPin") @Expose
    public String newPin;

    /**
     * Takes the new PIN first and the wallet second, which is the reverse of the field order.
     */
    public PinChangeRequest(String newPin, WalletAuth wallet) {
        this.newPin = newPin;
        this.wallet = wallet;
    }
}
