/*
 * Parses the decrypted reply of a DeliveryAddressRequest into the app.address.model
 * DeliveryAddress and passes it to the request's callback, or passes null on failure.
 */
package app.api.callback;

import app.address.model.DeliveryAddress;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedPlainCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.DeliveryAddressRequest request;

    public ParsedPlainCallback(ApiRequests.DeliveryAddressRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<DeliveryAddress>() {}.getType();
        // The target is a single object, so a reply holding a JSON array makes fromJson throw
        // instead.
        DeliveryAddress deliveryReplyAddress = (DeliveryAddress) gson.fromJson(response, type);
        request.callback.onSuccess(deliveryReplyAddress);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
