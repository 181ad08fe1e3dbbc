package app.api.callback;

import app.data.order.DeliveryInfo;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedTokenCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.DeliveryInfoRequest request;

    public ParsedTokenCallback(ApiRequests.DeliveryInfoRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<DeliveryInfo>() {}.b;
        DeliveryInfo deliveryInfo = (DeliveryInfo) gson.a(response, type);
        request.callback.a(deliveryInfo);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
