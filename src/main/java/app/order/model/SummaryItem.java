package app.order.model;

import com.google.gson.annotations.SerializedName;

/** One variant of a shop cart line (CartInventory.shopVariantList): which variant and how many. */
public class SummaryItem {
    @SerializedName("variantId")
    public int variantId;
    @SerializedName("quantity")
    public int quantity;

    public void setVariantId(int variantId) {
        this.variantId = variantId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
