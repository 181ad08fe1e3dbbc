/*
 * Bundles an outlet item type with variant groups and add-on groups, all set once by the
 * constructor. The constructor takes the variant groups before the add-ons, the reverse of the
 * field order, so arguments must be passed in that order.
 */
package app.data.order;

import app.navigation.ItemType;

import java.util.List;

public class MenuSummary {
    public ItemType outlet;
    public List<RestaurantMenu.AddOn> addOnGroups;
    public List<RestaurantMenu.VariantGroup> variantGroups;

    public MenuSummary(ItemType outlet, List<RestaurantMenu.VariantGroup> variantGroups , List<RestaurantMenu.AddOn> addOnGroups) {
        this.addOnGroups = addOnGroups;
        this.variantGroups = variantGroups;
        this.outlet = outlet;
    }
}
