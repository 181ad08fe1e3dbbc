package app.api.callback;

import app.model.order.DeliveryAddress;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedNodeListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AddressListRequest request;

    public ParsedNodeListCallback(ApiRequests.AddressListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<DeliveryAddress>>() {}.b;
        List<DeliveryAddress> address = (List<DeliveryAddress>) gson.a(response, type);
        request.callback.a(address);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
