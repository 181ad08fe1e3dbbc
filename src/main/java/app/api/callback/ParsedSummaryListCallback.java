/*
 * Parses the decrypted reply of a SummaryListRequest into a List of SubCategory and hands it to
 * the request's callback, which receives null when decryption fails.
 */
package app.api.callback;

import app.shop.SubCategory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedSummaryListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.SummaryListRequest request;

    public ParsedSummaryListCallback(ApiRequests.SummaryListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // The anonymous TypeToken keeps SubCategory as the list element type through erasure, so
        // Gson builds typed entries.
        Type type = new TypeToken<List<SubCategory>>() {}.getType();
        List<SubCategory> orderHistories = (List<SubCategory>) gson.fromJson(response, type);
        request.callback.onSuccess(orderHistories);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
