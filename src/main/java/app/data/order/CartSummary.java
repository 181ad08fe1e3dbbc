/*
 * Groups a customer row type, the cart's food items and the menu response into one value built by
 * the single constructor. The fields are public and can be read or replaced directly.
 */
package app.data.order;

import app.navigation.RowType;

import java.util.ArrayList;

public class CartSummary {
    public RowType customer;
    public ArrayList<RestaurantMenu.FoodItem> items;
    public RestaurantMenu cartResponse;

    public CartSummary(RowType customer, ArrayList<RestaurantMenu.FoodItem> items , RestaurantMenu cartResponse, DeliveryInfo deliveryInfo) {
        this.items = items;
        this.customer = customer;
        this.cartResponse = cartResponse;
    }
}
