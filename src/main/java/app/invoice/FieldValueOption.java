/*
 * Holds one selectable option of an invoice field as Gson reads it from JSON: the value to submit,
 * a numeric id and a display name in two variants.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FieldValueOption {

    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("name_es")
    public String nameEs;

    public String getName() {
        return name;
    }

    public String getNameEs() {
        return nameEs;
    }

    public String getValue() {
        return value;
    }
}
