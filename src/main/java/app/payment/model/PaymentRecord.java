/*
 * One payment from the history, read by Gson: its order id, amount, payment date and the invoice
 * fields attached to it.
 */
package app.payment.model;

import app.invoice.InvoiceField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentRecord {

    /**
     * orderId and paymentDate are primitive longs, so a missing key reads as 0 rather than null.
     */
    @Expose
    @SerializedName("orderId")
    public long orderId;

    @Expose
    @SerializedName("amount")
    public double amount;

    @Expose
    @SerializedName("invoiceFields")
    public List<InvoiceField> invoiceFields;

    @Expose
    @SerializedName("paymentDate")
    public long paymentDate;

    public double getAmount() {
        return amount;
    }

    public List<InvoiceField> getInvoiceFields() {
        return invoiceFields;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getPaymentDate() {
        return paymentDate;
    }
}
