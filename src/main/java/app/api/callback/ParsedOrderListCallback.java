/*
 * Maps the decrypted outlet-group reply onto a List of OutletGroup and passes it to the
 * OutletGroupListRequest's callback; after a failed decrypt, that callback gets null.
 */
package app.api.callback;

import app.model.outlet.OutletGroup;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedOrderListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletGroupListRequest request;

    public ParsedOrderListCallback(ApiRequests.OutletGroupListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<List<OutletGroup>>() {}.getType();
        List<OutletGroup> outletGroups = (List<OutletGroup>) gson.fromJson(response, type);
        // An empty JSON array reaches the callback as an empty list, whereas a failure reaches it
        // as null.
        request.callback.onSuccess(outletGroups);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
