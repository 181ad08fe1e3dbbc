/*
 * Gson model of one merchant within a category listing, holding merchant, category and
 * outlet-count fields; only the category fields and the outlet count have getters.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantCategory {
    @SerializedName("merchantId")
    public int merchantId;

    @SerializedName("merchantName")
    public String merchantName;

    /**
     * Mapped from the key outletcount and kept separate from totalOutlets; getOutletCount returns
     * this field.
     */
    @SerializedName("outletcount")
    public int outletCount;

    @SerializedName("totalOutlets")
    public int totalOutlets;

    @SerializedName("minOrderQty")
    public int minOrderQuantity;

    @SerializedName("description")
    public String description;

    @SerializedName("categoryId")
    public int categoryId;

    @SerializedName("categoryName")
    public String categoryName;

    @SerializedName("logo")
    public String logo;

    @SerializedName("categoryImage")
    public String categoryImage;

    /**
     * Typed as Object, so Gson leaves each outlet as a generic structure of maps, lists, strings
     * and numbers rather than as a model class.
     */
    @SerializedName("merchantOutlets")
    public List<Object> merchantOutlets;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getOutletCount() {
        return outletCount;
    }
}
