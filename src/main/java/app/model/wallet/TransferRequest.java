package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {


    @SerializedName("mobile")
    public String mobile;

    @SerializedName("sourceWallet")
    public SourceWallet sourceWallet;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("token")
    public String token;
    public void setSourceWallet(SourceWallet sourceWallet) {
        this.sourceWallet = sourceWallet;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /** The names the bank verification dialog sets the user and the code by (the server reads the code as "token"). */
    public void setUserId(String userId) {
        // Writes the same field as setMobile, so whichever of the two runs last decides the mobile
        // that is sent.
        setMobile(userId);
    }

    /**
     * Shares the token field with setToken in the same way.
     */
    public void setVerificationCode(String verificationCode) {
        setToken(verificationCode);
    }
}
