/*
 * Gson model for one shop category, filled field by field from the JSON keys named in each
 * @SerializedName. It carries the category's text and image paths, an outlet count and a nested
 * list of SubCategory objects, and exposes them through plain getters. getMerchantCount is a
 * second name for getOutletCount and returns the same value.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {


    @SerializedName("imagePath")
    public String imagePath;

    @SerializedName("categoryId")
    public int categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("categoryImage")
    public String categoryImage;

    @SerializedName("categoryDesc")
    public String categoryDesc;

    @SerializedName("outletName")
    public String outletName;

    /**
     * The JSON key is all lower case (outletcount), unlike the Java field name.
     */
    @SerializedName("outletcount")
    public int outletCount;

    @SerializedName("subCategories")
    public List<SubCategory> subCategories;

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getOutletName() {
        return outletName;
    }

    /** The number of merchants (outlets) in the category, under the name the shop list uses. */
    public int getMerchantCount() {
        return getOutletCount();
    }

    public int getOutletCount() {
        return outletCount;
    }

    public List<SubCategory> getSubCategories() {
        return subCategories;
    }
}
