/*
 * Data category read by Gson. id is an Integer, so a missing key leaves it null rather than 0, and
 * category is reached only through its public field.
 */
package app.offer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCategory {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("dataSubCategory")
    public String dataSubCategory;

    @Expose
    @SerializedName("category")
    public String category;

    public String getDataSubCategory() {
        return dataSubCategory;
    }

    public Integer getId() {
        return id;
    }
}
