/*
 * Decodes the decrypted restaurant-list reply as a JSON array of RestaurantList entries and passes
 * the resulting List to the RestaurantListRequest's callback, or null after a failed decrypt.
 */
package app.api.callback;

import app.data.order.RestaurantList;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedMemberListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.RestaurantListRequest request;

    public ParsedMemberListCallback(ApiRequests.RestaurantListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<List<RestaurantList>>() {}.getType();
        List<RestaurantList> restaurantList = (List<RestaurantList>) gson.fromJson(response, type);
        // Callers must null-check the list, because the failure path reuses this same onSuccess
        // with null.
        request.callback.onSuccess(restaurantList);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
