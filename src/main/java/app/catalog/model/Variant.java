/*
 * Gson-mapped choice of an item, with a name, a BigDecimal price and an id that has no getter.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class Variant {
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("id")
    public long id;

    public String getName() {
        return name;
    }

    public BigDecimal getPrice() {
        return price;
    }

}
