package app.data.order;

import app.navigation.NavigationTarget;

import java.util.ArrayList;

public class CartSummary {
    public NavigationTarget customer;
    public ArrayList<RestaurantMenu.FoodItem> items;
    public RestaurantMenu cartResponse;

    public CartSummary(NavigationTarget customer, ArrayList<RestaurantMenu.FoodItem> items , RestaurantMenu cartResponse, DeliveryInfo deliveryInfo) {
        this.items = items;
        this.customer = customer;
        this.cartResponse = cartResponse;
    }
}
