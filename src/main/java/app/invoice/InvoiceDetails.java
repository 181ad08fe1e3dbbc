/*
 * Wraps one invoice's JSON: the summary under "invoice" and the list of input fields under
 * "invoiceFields". The list stays null when that key is absent.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceDetails {
    @Expose
    @SerializedName("invoice")
    public
    InvoiceSummary invoice;
    @Expose
    @SerializedName("invoiceFields")
    public List<InvoiceField> invoiceFields = null;

    public InvoiceSummary getInvoice() {
        return invoice;
    }

    public List<InvoiceField> getInvoiceFields() {
        return invoiceFields;
    }
}
