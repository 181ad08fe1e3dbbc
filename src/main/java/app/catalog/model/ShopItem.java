/*
 * Gson-mapped shop order line with quantity, BigDecimal price, category, name and id. It carries a
 * single Variant rather than the variant list MenuItem2 holds, so getVariant returns null when the
 * variant key is absent.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ShopItem {
    @SerializedName("qty")
    public long qty;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("category")
    public String category;
    @SerializedName("name")
    public String name;
    @SerializedName("variant")
    public Variant variant;
    @SerializedName("id")
    public long id;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public long getQty() {
        return qty;
    }

    public Variant getVariant() {
        return variant;
    }
}
