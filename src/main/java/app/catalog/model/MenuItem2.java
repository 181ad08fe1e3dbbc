/*
 * Gson-mapped menu item that carries the same quantity, price, name, id and category values as a
 * cart line, plus lists of AddOn and Variant entries.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class MenuItem2 {
    @SerializedName("qty")
    public long qty;
    @SerializedName("price")
    public BigDecimal price;
    /**
     * The class has an implicit no-argument constructor, so a list whose key is missing from the
     * JSON stays null, and getAddOns and getVariants can return null rather than an empty list.
     */
    @SerializedName("addOns")
    public List<AddOn> addOns;
    @SerializedName("name")
    public String name;
    @SerializedName("id")
    public long id;
    @SerializedName("variants")
    public List<Variant> variants;

    @SerializedName("category")
    public String category;

    public List<AddOn> getAddOns() {
        return addOns;
    }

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

    public List<Variant> getVariants() {
        return variants;
    }
}
