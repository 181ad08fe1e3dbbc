/*
 * Request body that names a transfer target by bank, account number, mobile and first and last
 * name, filled through setters. The source wallet's credentials are nested under sourceWallet.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class TransferRecipient {

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("bankName")
    public String bankName;

    /**
     * Stays null until setSourceWallet is called, and a default Gson then leaves the sourceWallet
     * key out.
     */
    @SerializedName("sourceWallet")
    public SourceWallet sourceWallet;

    @SerializedName("firstName")
    public String firstName;

    @SerializedName("lastName")
    public String lastName;

    public void setSourceWallet(SourceWallet sourceWallet) {
        this.sourceWallet = sourceWallet;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
