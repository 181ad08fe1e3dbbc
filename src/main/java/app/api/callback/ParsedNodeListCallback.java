/*
 * Parses the decrypted address-list reply into a List of the app.data.order DeliveryAddress type
 * and gives it to the AddressListRequest's callback, which receives null on failure.
 */
package app.api.callback;

import app.data.order.DeliveryAddress;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedNodeListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AddressListRequest request;

    public ParsedNodeListCallback(ApiRequests.AddressListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // Other DeliveryAddress types exist in app.address.model and app.address.form; the import
        // above decides which one Gson fills.
        Type type = new TypeToken<List<DeliveryAddress>>() {}.getType();
        List<DeliveryAddress> address = (List<DeliveryAddress>) gson.fromJson(response, type);
        request.callback.onSuccess(address);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
