/*
 * Parses the decrypted reply for a restaurant-details request into RestaurantDetails, using the
 * Gson from ApiRequests.createGson, and passes it to that request's callback.
 */
package app.api.callback;

import app.restaurant.about.RestaurantDetails;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedAccountCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.RestaurantDetailsRequest request;

    public ParsedAccountCallback(ApiRequests.RestaurantDetailsRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<RestaurantDetails>() {}.getType();
        RestaurantDetails restaurantList = (RestaurantDetails) gson.fromJson(response, type);
        request.callback.onSuccess(restaurantList);
    }

    @Override
    public void onFailure() {
        // Failure is reported through onSuccess, not onError, so the callback must treat a null
        // RestaurantDetails as a failed request.
        request.callback.onSuccess(null);
    }
}
