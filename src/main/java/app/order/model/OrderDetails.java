/*
 * Gson-mapped record of an order and its cart. It holds a status code and result text, ids for the
 * cart, user, outlet, merchant, creator and order, totals and charges as doubles, delivery,
 * source, order and payment types as ints, a transaction id and a nullable future-order flag.
 */
package app.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetails {
    public int getStatus() {
        return status;
    }

    @SerializedName("v")
    public int v;
    @SerializedName("status")
    public int status;
    @SerializedName("result")
    public String result;
    @SerializedName("cartId")
    public int cartId;
    @SerializedName("userId")
    public int userId;
    /**
     * With Object as the element type, Gson fills this list with its generic forms: maps for JSON
     * objects, doubles for numbers and strings for text. Callers must cast or convert each
     * element.
     */
    @SerializedName("cartInventoryList")
    public List<Object> cartInventoryList;
    @SerializedName("cartTotal")
    public double cartTotal;
    @SerializedName("discountPrice")
    public double discountPrice;
    @SerializedName("deliveryAdd")
    public int deliveryAdd;
    @SerializedName("outletId")
    public int outletId;
    @SerializedName("outletName")
    public String outletName;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("deliveryCharges")
    public double deliveryCharges;
    @SerializedName("deliveryType")
    public int deliveryType;
    @SerializedName("createdBy")
    public int createdBy;
    @SerializedName("transactionId")
    public String transactionId;
    @SerializedName("orderType")
    public int orderType;
    /**
     * Boxed, so it stays null when the key is absent. getFutureOrderFlag then returns null, and
     * unboxing that into a boolean throws NullPointerException.
     */
    @SerializedName("futureOrderFlag")
    public Boolean futureOrderFlag;
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("orderId")
    public int orderId;
    @SerializedName("merchantId")
    public int merchantId;
    @SerializedName("paymentType")
    public int paymentType;

    public double getCartTotal() {
        return cartTotal;
    }

    public Boolean getFutureOrderFlag() {
        return futureOrderFlag;
    }

    public String getResult() {
        return result;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getOutletName() {
        return outletName;
    }

    public int getCartId() {
        return cartId;
    }
}
