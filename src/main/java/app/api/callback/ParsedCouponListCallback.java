/*
 * Turns the decrypted outlet-media reply, expected to be a JSON array, into a List of OutletMedia
 * for the OutletMediaListRequest's callback; on failure that callback gets null.
 */
package app.api.callback;

import app.model.outlet.OutletMedia;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedCouponListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletMediaListRequest request;

    public ParsedCouponListCallback(ApiRequests.OutletMediaListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // Without the generic TypeToken, Gson would fill the list with its own map objects instead
        // of OutletMedia.
        Type type = new TypeToken<List<OutletMedia>>() {}.getType();
        List<OutletMedia> outlets = (List<OutletMedia>) gson.fromJson(response, type);
        request.callback.onSuccess(outlets);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
