/*
 * Request-side group of cart lines: a category id, an inventory id and the SummaryItem variant
 * list. Each is written through a setter and serialized by Gson under its annotated key.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartInventory {
    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("inventoryId")
    public int inventoryId;
    @SerializedName("shopVariantList")
    public List<SummaryItem> shopVariantList;

    public void setInventoryId(int inventoryId) {
        this.inventoryId = inventoryId;
    }

    public void setShopVariantList(List<SummaryItem> shopVariantList) {
        this.shopVariantList = shopVariantList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
