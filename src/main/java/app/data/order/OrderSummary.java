/*
 * Groups a merchant section type, a list of food categories, a list of food items and the menu
 * response, all set once by the constructor.
 */
package app.data.order;

import app.navigation.SectionType;

import java.util.List;

public class OrderSummary {
    public SectionType merchant;
    public List<RestaurantMenu.FoodCategory> deliveryInfos;
    public List<RestaurantMenu.FoodItem> deliveryAreas;
    public RestaurantMenu cartResponse;

    /**
     * Despite their names, deliveryInfos holds FoodCategory values and deliveryAreas holds
     * FoodItem values. The constructor takes the items before the categories.
     */
    public OrderSummary(SectionType merchant, List<RestaurantMenu.FoodItem> deliveryAreas , List<RestaurantMenu.FoodCategory> deliveryInfos, RestaurantMenu cartResponse) {
        this.merchant = merchant;
        this.deliveryInfos = deliveryInfos;
        this.deliveryAreas = deliveryAreas;
        this.cartResponse = cartResponse;
    }
}
