/*
 * Converts the decrypted reply of an AddressFormRequest into the app.address.form DeliveryAddress
 * and forwards it to the request's callback; a failure forwards null.
 */
package app.api.callback;

import app.address.form.DeliveryAddress;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedProductCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AddressFormRequest request;

    public ParsedProductCallback(ApiRequests.AddressFormRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<DeliveryAddress>() {}.getType();
        // JSON keys with no matching field in the form DeliveryAddress are skipped, and missing
        // keys leave fields at their defaults.
        DeliveryAddress deliveryAddress2 = (DeliveryAddress) gson.fromJson(response, type);
        request.callback.onSuccess(deliveryAddress2);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
