/*
 * Maps the decrypted restaurant-menu reply onto a single RestaurantMenu object and passes it to
 * the RestaurantMenuRequest's callback, passing null instead on failure.
 */
package app.api.callback;

import app.data.order.RestaurantMenu;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedInfoCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.RestaurantMenuRequest request;

    public ParsedInfoCallback(ApiRequests.RestaurantMenuRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<RestaurantMenu>() {}.getType();
        // A body that is a JSON array rather than an object makes fromJson throw, and the callback
        // is skipped.
        RestaurantMenu restaurantList = (RestaurantMenu) gson.fromJson(response, type);
        request.callback.onSuccess(restaurantList);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
