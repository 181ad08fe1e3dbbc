/*
 * Request body carrying only an order id, which the constructor sets and Gson writes under the key
 * orderId.
 */
package app.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderReference {

    public OrderReference(int orderId) {
        this.orderId = orderId;
    }

    @SerializedName("orderId")
    @Expose
    public int orderId;
}
