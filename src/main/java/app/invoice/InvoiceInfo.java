/*
 * Lists one invoice's name, id and description. No field has @Expose, so a Gson set to require
 * @Expose would skip them all.
 */
package app.invoice;

import com.google.gson.annotations.SerializedName;

public class InvoiceInfo {
    @SerializedName("invoiceName")
    public String invoiceName;
    @SerializedName("invoiceId")
    public long invoiceId;
    @SerializedName("invoiceDescription")
    public String invoiceDescription;

    public long getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }
}
