/*
 * Describes one input field of an invoice form as Gson reads it: its two labels, an ordering
 * priority, a mandatory marker, a length, a type object, any prefilled user value and, for choice
 * fields, a list of options.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InvoiceField {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("name_es")
    public String nameEs;
    @Expose
    @SerializedName("priority")
    public Integer priority;
    @Expose
    @SerializedName("mandatory")
    public Integer mandatory;
    /**
     * Primitive, so a missing "length" key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("length")
    public int length;
    @Expose
    @SerializedName("fieldType")
    public
    InvoiceFieldType fieldType;
    @Expose
    @SerializedName("userValue")
    public
    String userValue;
    /**
     * Null unless the JSON carries a "values" array; each entry becomes a FieldValueOption.
     */
    @Expose
    @SerializedName("values")
    public List<FieldValueOption> values = null;

    public InvoiceFieldType getFieldType() {
        return fieldType;
    }

    public Integer getId() {
        return id;
    }

    public int getLength() {
        return length;
    }

    public Integer getMandatory() {
        return mandatory;
    }

    public String getName() {
        return name;
    }

    public String getNameEs() {
        return nameEs;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getUserValue() {
        return userValue;
    }

    public List<FieldValueOption> getValues() {
        return values;
    }

    /** The field's type name ("TEXT", "SELECT", "DATE" ...). */
    public String getType() {
        // Needs fieldType to be set; with a null fieldType this chained call throws
        // NullPointerException.
        return getFieldType().getFieldType();
    }
}
