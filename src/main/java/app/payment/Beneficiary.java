/*
 * Models a payment beneficiary for JSON, with id, name, amount, account number, address and a
 * default flag, filled through setters. Unlike BeneficiaryParcel it has no status or user id and
 * is not Parcelable.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

public class Beneficiary {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("amount")
    public double amount;
    @SerializedName("accountNo")
    public String accountNo;
    @SerializedName("address")
    public String address;

    /**
     * Primitive, so a missing "defaultFlag" key reads as false.
     */
    @SerializedName("defaultFlag")
    public boolean defaultFlag;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setDefaultFlag(boolean defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }
}
