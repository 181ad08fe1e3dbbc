/*
 * Holds a beneficiary for JSON and for passing between Android components as a Parcelable. Besides
 * the server fields it keeps defaultFlagOptional, a three-state flag. The Parcel constructor must
 * read in exactly the order writeToParcel writes: id, name, account, address, amount, status, user
 * id, then the two flag bytes.
 */
package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BeneficiaryParcel implements Parcelable {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("amount")
    public double amount;
    @SerializedName("status")
    public String status;
    @SerializedName("accountNo")
    public String accountNo;
    @SerializedName("address")
    public String address;

    @SerializedName("userId")
    public int userId;
    @SerializedName("defaultFlag")
    public boolean defaultFlag;

    public Boolean defaultFlagOptional=false;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDefaultFlagOptional(Boolean defaultFlagOptional) {
        this.defaultFlagOptional = defaultFlagOptional;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public double getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public Boolean getDefaultFlagOptional() {
        // Maps null to false, so callers always get a non-null Boolean.
        return defaultFlagOptional==null?false:defaultFlagOptional;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public BeneficiaryParcel(Parcel in){
        id=in.readInt();
        name=in.readString();
        accountNo=in.readString();
        address=in.readString();
        amount=in.readDouble();
        status=in.readString();
        userId=in.readInt();
        // Any non-zero byte reads as true; writeToParcel writes only 1 or 0.
        defaultFlag=in.readByte()!=0;
        byte tmpDefaultFlagOptional = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, any other value (2 as written)
        // gives false.
        defaultFlagOptional = tmpDefaultFlagOptional == 0 ? null : tmpDefaultFlagOptional == 1;
    }

    public String getAccountNo() {
        return accountNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(accountNo);
        dest.writeString(address);
        dest.writeDouble(amount);
        dest.writeString(status);
        dest.writeInt(userId);
        dest.writeByte((byte) (defaultFlag ? 1 : 0));
        // Encodes null as 0, true as 1 and false as 2, matching the decoding in the Parcel
        // constructor.
        dest.writeByte((byte) (defaultFlagOptional == null ? 0 : defaultFlagOptional ? 1 : 2));
    }

    /**
     * Android reads this static CREATOR to rebuild instances and to allocate typed arrays.
     */
    public static final Creator<BeneficiaryParcel> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new BeneficiaryParcel(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new BeneficiaryParcel[size];
        }
    };

    public String getAddress() {
        return address;
    }

    /** The account number, as the account lookup (BillAccountInputFragment) hands it in. */
    public void setPin(String accountNo) {
        // Stores into accountNo, the same field that setAccountNo and getAccountNo use.
        setAccountNo(accountNo);
    }
}
