/*
 * Gson-mapped food cart line with quantity, name, category, id and a BigDecimal price, each filled
 * from its annotated JSON key. The id has no getter and is read from the field.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CartItem {
    @SerializedName("qty")
    public long qty;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public long id;
    @SerializedName("category")
    public String category;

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
}
