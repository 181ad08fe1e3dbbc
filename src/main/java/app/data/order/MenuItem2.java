/*
 * Holds a menu item's variant groups and add-ons as Gson reads them, together with its id,
 * category id, flags and the v field. The getters return the lists themselves, or null when the
 * JSON left them out.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuItem2 {
    @SerializedName("v")
    public int version;
    @SerializedName("foodItem")
    public boolean foodItem;
    @SerializedName("bestSeller")
    public boolean bestSeller;
    @SerializedName("categoryId")
    public int categoryId;
    @SerializedName("id")
    public int id;
    @SerializedName("variantGroups")
    public List<RestaurantMenu.VariantGroup> variantGroups;
    @SerializedName("addOns")
    public List<RestaurantMenu.AddOn> addOns;

    public List<RestaurantMenu.AddOn> getAddOns() {
        return addOns;
    }

    public List<RestaurantMenu.VariantGroup> getVariantGroups() {
        return variantGroups;
    }
}
