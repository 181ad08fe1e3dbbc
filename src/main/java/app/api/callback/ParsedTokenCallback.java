/*
 * Turns the decrypted delivery-info reply into a DeliveryInfo and forwards it to the
 * DeliveryInfoRequest's callback; if decryption fails, the callback gets null.
 */
package app.api.callback;

import app.data.order.DeliveryInfo;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedTokenCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.DeliveryInfoRequest request;

    public ParsedTokenCallback(ApiRequests.DeliveryInfoRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<DeliveryInfo>() {}.getType();
        DeliveryInfo deliveryInfo = (DeliveryInfo) gson.fromJson(response, type);
        // An empty body also reaches the callback as null, because Gson returns null for empty
        // input.
        request.callback.onSuccess(deliveryInfo);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
