/*
 * Request body that wraps a single WalletAuth under the JSON key "wallet".
 */
package app.account.model;

import app.model.wallet.WalletAuth;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WalletRequest {

    @SerializedName("wallet") @Expose
    public WalletAuth wallet;

    public WalletRequest(WalletAuth wallet) {
        this.wallet = wallet;
    }
}
