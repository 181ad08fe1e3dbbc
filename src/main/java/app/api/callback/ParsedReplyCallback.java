/*
 * Maps the decrypted station reply onto a Station object and passes it to the StationRequest's
 * callback; a failed decrypt passes null to the same method.
 */
package app.api.callback;

import app.fuel.payment.Station;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedReplyCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.StationRequest request;

    public ParsedReplyCallback(ApiRequests.StationRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<Station>() {}.getType();
        // The Station, or null, is handed over on the thread that called this onSuccess.
        Station station = (Station) gson.fromJson(response, type);
        request.callback.onSuccess(station);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
