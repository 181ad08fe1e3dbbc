/*
 * Parses the decrypted order-status reply into a full OrderDetails, the same type the
 * order-details path uses, and passes it to the OrderStatusRequest's callback.
 */
package app.api.callback;

import app.order.model.OrderDetails;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedFlagCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OrderStatusRequest request;

    public ParsedFlagCallback(ApiRequests.OrderStatusRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<OrderDetails>() {}.getType();
        OrderDetails orderDetails = (OrderDetails) gson.fromJson(response, type);
        request.callback.onSuccess(orderDetails);
    }

    @Override
    public void onFailure() {
        // Failure surfaces as a null OrderDetails through onSuccess, never through onError.
        request.callback.onSuccess(null);
    }
}
