/*
 * Payment history response from Gson: the list of payment records under "payments" and an invoice
 * summary under "invoice". Either one is null when its key is absent.
 */
package app.payment.model;

import app.invoice.InvoiceSummary;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentHistory {


    @Expose
    @SerializedName("payments")
    public List<PaymentRecord> payments;

    @Expose
    @SerializedName("invoice")
    public InvoiceSummary invoice;

    public List<PaymentRecord> getPayments() {
        return payments;
    }

    /** The payment records, as the payment-history screens name them. */
    public List<PaymentRecord> getRecords() {
        return getPayments();
    }
}
