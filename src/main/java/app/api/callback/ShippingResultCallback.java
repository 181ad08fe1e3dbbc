/*
 * Turns the decrypted JSON string into an Order and delivers it to the OrderHolder's callback.
 */
package app.api.callback;

import app.data.order.Order;
import com.google.gson.reflect.TypeToken;

public class ShippingResultCallback implements ApiRequests.DecryptCallback {
    public final OrderHolder parent;

    public ShippingResultCallback(OrderHolder orderHolder) {
        this.parent = orderHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((Order) ApiRequests.createGson().fromJson(md5, new TypeToken<Order>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is passed along as a null Order.
        this.parent.callback.onSuccess(null);
    }
}
