/*
 * Holds a cart line's price and quantity as mapped from JSON keys.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

public class CartItem
{
    @SerializedName("cart_price")
    public double cartPrice;

    @SerializedName("cart_quantity")
    public int cartQuantity;
}
