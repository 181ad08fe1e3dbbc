/*
 * Gives the header data of one invoice as Gson reads it: id, name, description, location, vendor
 * name and vendor logo.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceSummary {
    /**
     * Boxed Integer, so invoiceId and locationId stay null when their keys are missing from the
     * JSON instead of defaulting to 0.
     */
    @Expose
    @SerializedName("invoiceId")
    public Integer invoiceId;
    @Expose
    @SerializedName("invoiceName")
    public String invoiceName;
    @Expose
    @SerializedName("invoiceDescription")
    public String invoiceDescription;
    @Expose
    @SerializedName("locationName")
    public String locationName;
    @Expose
    @SerializedName("vendorName")
    public String vendorName;
    @Expose
    @SerializedName("locationId")
    public Integer locationId;
    /**
     * Has no getter; callers read the public field directly.
     */
    @Expose
    @SerializedName("vendorLogo")
    public String vendorLogo;

    public Integer getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public Integer getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getVendorName() {
        return vendorName;
    }
}
