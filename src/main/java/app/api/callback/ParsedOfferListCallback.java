/*
 * Decodes the decrypted outlet-list reply into a List of Outlet and delivers it to the
 * OutletListRequest's callback, delivering null when decryption fails.
 */
package app.api.callback;

import app.model.outlet.Outlet;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedOfferListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletListRequest request;

    public ParsedOfferListCallback(ApiRequests.OutletListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // The TypeToken keeps Outlet as the element type, so each list entry is an Outlet and not
        // a map.
        Type type = new TypeToken<List<Outlet>>() {}.getType();
        List<Outlet> outlets = (List<Outlet>) gson.fromJson(response, type);
        request.callback.onSuccess(outlets);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
