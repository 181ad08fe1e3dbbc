/*
 * Gson-mapped summary of one placed order. It holds the total and the delivery fee as BigDecimal,
 * a status id, door-delivery and food-item flags, a future order date as a long, and three item
 * lists: MenuItem2 entries, CartItem food inventory and ShopItem shop inventory. getStatus exposes
 * the long status id as an int for callers that work with int status codes.
 */
package app.catalog.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderSummary {
    @SerializedName("totalOrderAmount")
    public BigDecimal totalOrderAmount;
    @SerializedName("orderId")
    public long orderId;
    @SerializedName("orderStatusId")
    public long orderStatusId;
    @SerializedName("doorDelivery")
    public boolean doorDelivery;
    @SerializedName("futureOrderDate")
    public long futureOrderDate;
    /**
     * The JSON key is the all-lowercase "deliveryfee", so a server field spelled "deliveryFee"
     * would not match and the fee would stay null.
     */
    @SerializedName("deliveryfee")
    public BigDecimal deliveryFee;
    @SerializedName("foodItem")
    public boolean foodItem;
    @SerializedName("items")
    public List<MenuItem2> items;
    @SerializedName("foodInv")
    public List<CartItem> foodInv;
    @SerializedName("shopInv")
    public List<ShopItem> shopInv;

    public BigDecimal getDeliveryFee() {
        return deliveryFee;
    }

    public boolean isDoorDelivery() {
        return doorDelivery;
    }

    public List<CartItem> getFoodInv() {
        return foodInv;
    }

    public long getFutureOrderDate() {
        return futureOrderDate;
    }

    public boolean isFoodItem() {
        return foodItem;
    }

    public List<MenuItem2> getItems() {
        return items;
    }

    public long getOrderStatusId() {
        return orderStatusId;
    }

    public List<ShopItem> getShopInv() {
        return shopInv;
    }

    public BigDecimal getTotalOrderAmount() {
        return totalOrderAmount;
    }

    /** The order status id (the order details screen compares it with 1 and 6). */
    public int getStatus() {
        // The cast keeps only the low 32 bits, so an id above Integer.MAX_VALUE would come back as
        // a different, possibly negative, number.
        return (int) getOrderStatusId();
    }
}
