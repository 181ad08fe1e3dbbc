/*
 * Parses the decrypted place-order reply into an OrderResponse and delivers it to the observer
 * held in PlaceOrderSubscriber.callback, delivering null there when decryption fails.
 */
package app.api.callback;

import app.data.order.OrderResponse;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PlaceOrderResponseCallback implements ApiRequests.DecryptCallback {
    /**
     * Holding the subscriber links this callback to the observer that PlaceOrderSubscriber wraps.
     */
    public final PlaceOrderSubscriber subscriber;

    public PlaceOrderResponseCallback(PlaceOrderSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<OrderResponse>() {}.getType();
        OrderResponse orderResponse = (OrderResponse) gson.fromJson(response, type);
        subscriber.callback.onSuccess(orderResponse);
    }

    @Override
    public void onFailure() {
        subscriber.callback.onSuccess(null);
    }
}
