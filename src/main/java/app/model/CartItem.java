/*
 * Holds one cart line's title, description, quantity and price as public mutable fields, with
 * getters for all of them except quantity.
 */
package app.model;

public class CartItem {
    public String title;
    public String description;
    public int quantity;
    /**
     * Stored as a whole int, with no unit or currency set here.
     */
    public int price;

    public CartItem(String title, String description, int quantity, int price, boolean isPurchased) {
        this.title = title;
        this.description = description;
        this.quantity = quantity;
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getPrice() {
        return price;
    }
}
