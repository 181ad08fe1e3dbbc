/*
 * Reads a decrypted JSON array as DeliverySlot objects and passes the resulting list to the order
 * list listener's callback, passing null instead when decryption fails.
 */
package app.api.callback;

import app.data.order.DeliverySlot;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderListCallback2 implements ApiClient.ApiResponseCallback {
    public final ApiClient.OrderListListener listener;

    public OrderListCallback2(ApiClient.OrderListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        // Each array element must match the fields of DeliverySlot, and Gson ignores unknown keys.
        List<DeliverySlot> orderListPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<DeliverySlot>>() {
        }.getType());
        listener.callback.onSuccess(orderListPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
