/*
 * Transaction notification parsed by Gson, with nearly every value kept as a String exactly as
 * received, including amount, balance, date and time. The getters return fields unchanged. A
 * second set of getters gives the detail screen other names for the same fields: heading, payer
 * and payee names, payment reference and account number.
 */
package app.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionNotification {

    @SerializedName("header")
    public String header;

    @SerializedName("time")
    public String time;

    @SerializedName("date")
    public String date;

    @SerializedName("notificationType")
    public String notificationType;

    @SerializedName("note")
    public String note;

    @SerializedName("amount")
    public String amount;

    @SerializedName("status")
    public String status;

    @SerializedName("paymentRef")
    public String paymentRef;

    @SerializedName("transactionId")
    public String transactionId;

    /**
     * An Integer rather than an int, so it stays null when the key is absent instead of becoming
     * 0.
     */
    @SerializedName("notificationId")
    public Integer notificationId;

    @Expose
    @SerializedName("billNo")
    public String billNo;

    @SerializedName("payer")
    public String payer;

    @Expose
    @SerializedName("description")
    public String description;

    @SerializedName("balance")
    public String balance;

    @SerializedName("payee")
    public String payee;

    /**
     * The JSON key is "Message" with a capital M. Gson matches keys case-sensitively, so a
     * lowercase "message" key leaves this field null.
     */
    @SerializedName("Message")
    public String message;

    @SerializedName("orderId")
    public String orderId;

    public String getAmount() {
        return amount;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getHeader() {
        return header;
    }

    public String getMessage() {
        return message;
    }

    public String getNote() {
        return note;
    }

    public String getPayee() {
        return payee;
    }

    public String getPayer() {
        return payer;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /** The other names the detail screen reads the fields by. */
    public String getHeading() {
        return getHeader();
    }

    public String getPayerName() {
        return getPayer();
    }

    public String getPayeeName() {
        return getPayee();
    }

    public String getPaymentReference() {
        return paymentRef;
    }

    /** The account (bill) number the payment was made to. */
    public String getAccountNumber() {
        return getBillNo();
    }
}
