/*
 * Request body for moving an amount from a wallet to a bank account, with the wallet's reference
 * and password nested under the key wallet.
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class BankTransfer{

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("bankName")
    public String bankName;

    @SerializedName("amount")
    public float amount;

    @SerializedName("wallet")
    public WalletCredentials wallet;

    /**
     * Parameters come in the order bankName, amount, accountNumber, which differs from the field
     * order. Callers must pass the bank name first.
     */
    public BankTransfer(String bankName, float amount,String accountNumber, WalletCredentials wallet) {
        this.accountNumber = accountNumber;
        this.amount = amount;
        this.bankName = bankName;
        this.wallet = wallet;
    }



    public static class WalletCredentials {

        public WalletCredentials(String reference, String password) {
            this.reference = reference;
            this.password = password;
        }

        @SerializedName("reference")
        public String reference;
        @SerializedName("password")
        public String password;

    }
}
