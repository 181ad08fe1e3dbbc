/*
 * Converts the decrypted station-list reply into one StationListResponse object and passes it to
 * the StationListRequest's callback, passing null instead after a failed decrypt.
 */
package app.api.callback;

import app.fuel.payment.StationListResponse;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedStatusCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.StationListRequest request;

    public ParsedStatusCallback(ApiRequests.StationListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // The target is one wrapper object, not a List, so a reply holding a JSON array makes
        // fromJson throw.
        Type type = new TypeToken<StationListResponse>() {}.getType();
        StationListResponse orderHistories = (StationListResponse) gson.fromJson(response, type);
        request.callback.onSuccess(orderHistories);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
