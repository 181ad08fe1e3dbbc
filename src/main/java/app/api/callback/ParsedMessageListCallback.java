/*
 * Converts the decrypted outlet-timing reply into a List of OutletTiming with the shared Gson and
 * forwards it to the OutletTimingListRequest's callback; a decryption failure forwards null
 * instead.
 */
package app.api.callback;

import app.ui.outlettiming.OutletTiming;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedMessageListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletTimingListRequest request;

    public ParsedMessageListCallback(ApiRequests.OutletTimingListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // Erasure would lose OutletTiming from a plain List, so the type is captured through an
        // anonymous TypeToken subclass.
        Type type = new TypeToken<List<OutletTiming>>() {}.getType();
        List<OutletTiming> outletTimings = (List<OutletTiming>) gson.fromJson(response, type);
        request.callback.onSuccess(outletTimings);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
