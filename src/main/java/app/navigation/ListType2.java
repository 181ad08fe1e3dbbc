package app.navigation;

/*
 * Source of the food list: restaurants, categories, or the restaurants of one category.
 */
public enum ListType2 {
    RESTAURANT, CATEGORY, CATEGORY_RESTAURANT, FROM_RESTAURANT_MENU
}
