package app.api.callback;

import app.data.order.RestaurantMenu;
import c.g.c.v.a_2;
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
        Type type = new a_2<RestaurantMenu>() {}.b;
        RestaurantMenu restaurantList = (RestaurantMenu) gson.a(response, type);
        request.callback.a(restaurantList);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
