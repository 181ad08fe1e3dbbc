/*
 * Bank account that Gson reads from JSON and Android passes between components as a Parcelable. A
 * Parcel holds no field names, so writeToParcel and the Parcel constructor must handle the fields
 * in the same order. The two Boolean flags are tri-state and travel as one byte each. isVerified
 * and isBankInEnabled turn null into false.
 */
package app.model.wallet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BankAccount implements Parcelable {

    public BankAccount(Parcel in) {
        this.mobile = in.readString();
        this.bankName = in.readString();
        this.accountNumber = in.readString();
        this.bankFullName = in.readString();
        byte val = in.readByte();
        byte bVal = in.readByte();
        // Decodes the byte from writeToParcel: 0 gives null, 1 gives true, and 2 or any other
        // value gives false.
        this.verified = val == 0 ? null : val == 1;
        this.bankInAvailable = bVal == 0 ? null : bVal == 1;

    }

    /**
     * Leaves bankFullName and both flags null, so isVerified and isBankInEnabled return false for
     * an account built this way.
     */
    public BankAccount(String mobile, String bankName, String accountNumber) {
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.mobile = mobile;
    }

    @SerializedName("bankFullName")
    public String bankFullName;

    @SerializedName("accountNumber")
    public String accountNumber;

    @SerializedName("bankName")
    public String bankName;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("bankInAvailable")
    public Boolean bankInAvailable;

    @SerializedName("verified")
    public Boolean verified;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankFullName() {
        return bankFullName;
    }

    public Boolean getBankInAvailable() {
        return bankInAvailable;
    }

    public String getBankName() {
        return bankName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Boolean getVerified() {
        return verified;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mobile);
        parcel.writeString(bankName);
        parcel.writeString(accountNumber);
        parcel.writeString(bankFullName);
        // Encodes null as 0, true as 1 and false as 2. For example, verified = false writes 2,
        // which reads back as false.
        parcel.writeByte((byte) (verified == null ? 0 : verified ? 1 : 2));
        parcel.writeByte((byte) (bankInAvailable == null ? 0 : bankInAvailable ? 1 : 2));
    }

    public static final Creator<BankAccount> CREATOR = new Creator() {
        public BankAccount createFromParcel(Parcel in) {

            return new BankAccount(in);
        }

        public BankAccount[] newArray(int size) {
            return new BankAccount[size];
        }
    };

    /** The names the bank screens read the account by: the bank's short name (e.g. "arubabank") and the flags. */
    public String getBankCode() {
        return getBankName();
    }

    /**
     * Also returns bankName, so getBankCode, getBankId and getBankName all give the same string.
     */
    public String getBankId() {
        return getBankName();
    }

    public boolean isVerified() {
        return verified != null && verified;
    }

    public boolean isBankInEnabled() {
        return bankInAvailable != null && bankInAvailable;
    }
}
