/*
 * Holds one transfer as JSON fields: transaction id, balance, date, invoice number, payee name and
 * address, phone number, amount, account number and PIN. Setters exist only for amount, invoice
 * number, phone number and PIN; the other fields are read through getters or the public fields.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

public class TransferRequest {

    @SerializedName("transId")
    public int transId;

    @SerializedName("balance")
    public double balance;

    @SerializedName("transDate")
    public long transDate;

    @SerializedName("invoiceNo")
    public
    String invoiceNo;

    @SerializedName("name")
    public
    String name;

    @SerializedName("address")
    public
    String address;

    @SerializedName("msisdn")
    public
    String msisdn;

    /**
     * Kept as text, unlike the numeric balance, so any parsing is left to the caller.
     */
    @SerializedName("amount")
    public
    String amount;

    @SerializedName("accountNo")
    public
    String accountNo;


    @SerializedName("pin")
    public
    String pin;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public double getBalance() {
        return balance;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getName() {
        return name;
    }

    public long getTransDate() {
        return transDate;
    }

    public int getTransId() {
        return transId;
    }

    /**
     * Alias of getAccountNo, returning the same accountNo field.
     */
    public String getAccountNumber() {
        return getAccountNo();
    }
}
