/*
 * Wallet balance as Gson reads it, split into current, pending and available amounts along with a
 * currency and a reference. Only available has a getter.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class AccountBalance {
    @SerializedName("current")
    public double current;

    @SerializedName("pending")
    public double pending;

    @SerializedName("available")
    public double available;

    @SerializedName("currency")
    public String currency;

    @SerializedName("reference")
    public String reference;

    public double getAvailable() {
        return available;
    }


}
