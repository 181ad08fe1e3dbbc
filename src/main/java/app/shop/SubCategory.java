/*
 * Gson model for one subcategory listed under a Category, with its name, description, image path
 * and two identifiers.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

public class SubCategory {

    @SerializedName("subCategoryDescription")
    public String subCategoryDescription;
    @SerializedName("subCategoryName")
    public String subCategoryName;
    @SerializedName("id")
    public int id;
    @SerializedName("imagePath")
    public String imagePath;
    /**
     * Read as a String from its own key, separate from the int id field, so the two identifiers
     * are not converted into each other here.
     */
    @SerializedName("subCategoryId")
    public String subCategoryId;

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSubCategoryDescription() {
        return subCategoryDescription;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }
}
