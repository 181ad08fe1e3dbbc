/*
 * Plain holder that groups a chosen category, outlet, merchant list and list mode, with no
 * behaviour.
 */
package app.data.order;

import app.navigation.ListType2;

public class OutletSelection {
    public MerchantCategory category;
    public RestaurantList.Outlet outlet;
    public RestaurantList restaurantList;
    public ListType2 mode;
}
