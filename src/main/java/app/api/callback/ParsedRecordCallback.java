/*
 * Parses the decrypted menu-item reply into a MenuItem2 and delivers it to the MenuItemRequest's
 * callback, which is given null when decryption fails.
 */
package app.api.callback;

import app.data.order.MenuItem2;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedRecordCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.MenuItemRequest request;

    public ParsedRecordCallback(ApiRequests.MenuItemRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<MenuItem2>() {}.getType();
        // Missing JSON keys leave MenuItem2 fields at their Java defaults rather than failing the
        // parse.
        MenuItem2 menuItem2 = (MenuItem2) gson.fromJson(response, type);
        request.callback.onSuccess(menuItem2);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
