/*
 * Profile update body that callers fill through setters before Gson serializes it. With default
 * Gson settings, any String or wallet field left null is left out of the JSON, so a request
 * carries only the values that were set.
 */
package app.account.model;

import app.model.wallet.SourceWallet;
import com.google.gson.annotations.SerializedName;

public class ProfileUpdateRequest {

    @SerializedName("wallet")
    public SourceWallet wallet;

    @SerializedName("newPin")
    public String newPin;

    @SerializedName("name")
    public String name;

    @SerializedName("familyName")
    public String familyName;

    @SerializedName("pin")
    public String pin;

    @SerializedName("language")
    public String language;

    @SerializedName("email")
    public String email;

    /**
     * dob is a primitive long, so it is always written, and it goes out as 0 when setDob was never
     * called.
     */
    @SerializedName("dob")
    public long dob;

    public void setWallet(SourceWallet wallet) {
        this.wallet = wallet;
    }

    public void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setLanguage(String language){ this.language = language; }

    public void setEmail(String email){ this.email = email; }

    public void setDob(long dob){ this.dob = dob; }
}
