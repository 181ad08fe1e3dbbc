/*
 * Holds the server's reply to a placed order as Gson reads it: a status code and result text, ids
 * for the order, cart, outlet, merchant and user, totals, slots and the echoed cart items. Only a
 * few fields have getters; the rest are read directly as public fields. Values missing from the
 * JSON stay at 0, false or null.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse {
    @SerializedName("v")
    public int version;
    @SerializedName("futureOrderFlag")
    public Boolean futureOrderFlag;
    @SerializedName("status")
    public int status;
    @SerializedName("result")
    public String result;
    @SerializedName("transactionId")
    public String transactionId;

    @SerializedName("merchantId")
    public int merchantId;
    @SerializedName("outletId")
    public int outletId;
    @SerializedName("userId")
    public int userId;

    @SerializedName("orderId")
    public int orderId;
    @SerializedName("cartId")
    public int cartId;

    @SerializedName("cartTotal")
    public double cartTotal;
    @SerializedName("deliveryCharges")
    public double deliveryCharges;
    /**
     * The key delivery_add differs from the deliveryAdd key that Order and OrderRequest use.
     */
    @SerializedName("delivery_add")
    public int deliveryAdd;
    @SerializedName("deliveryAddressV")
    public int deliveryAddressId;

    @SerializedName("pickupSlot")
    public String pickupSlot;
    @SerializedName("deliverySlot")
    public String deliverySlot;

    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("orderType")
    public int orderType;
    @SerializedName("deliveryType")
    public int deliveryType;
    /**
     * source is an int here, although OrderRequest sends it as a String.
     */
    @SerializedName("source")
    public int source;
    @SerializedName("sourceType")
    public int sourceType;

    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("createdBy")
    public int createdBy;
    @SerializedName("lastModifiedBy")
    public String lastModifiedBy;
    @SerializedName("outletName")
    public String outletName;

    /**
     * The elements are typed Object, so Gson builds generic maps, lists and primitives for them
     * rather than CartItem objects.
     */
    @SerializedName("foodCartItemList")
    public List<Object> cartItems;

    public int getStatus() {
        return status;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getCartId() {
        return cartId;
    }

    public double getCartTotal() {
        return cartTotal;
    }

    /**
     * Returns null when the reply omits futureOrderFlag.
     */
    public Boolean getFutureOrderFlag() {
        return futureOrderFlag;
    }

    public String getResult() {
        return result;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
