/*
 * Carries the numeric id and type name of an invoice field, read from the nested "fieldType" JSON
 * object.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InvoiceFieldType {
    @Expose
    @SerializedName("id")
    public int id;
    @Expose
    @SerializedName("fieldType")
    public
    String fieldType;

    public String getFieldType() {
        return fieldType;
    }
}
