package app.api.callback;

import app.data.order.OrderResponse;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class PlaceOrderResponseCallback implements ApiRequests.DecryptCallback {
    public final PlaceOrderSubscriber subscriber;

    public PlaceOrderResponseCallback(PlaceOrderSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<OrderResponse>() {}.b;
        OrderResponse orderResponse = (OrderResponse) gson.a(response, type);
        subscriber.callback.a(orderResponse);
    }

    @Override
    public void onFailure() {
        subscriber.callback.a((Object) null);
    }
}
