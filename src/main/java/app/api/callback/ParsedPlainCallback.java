package app.api.callback;

import app.model.address.DeliveryReplyAddress;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedPlainCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.DeliveryAddressRequest request;

    public ParsedPlainCallback(ApiRequests.DeliveryAddressRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<DeliveryReplyAddress>() {}.b;
        DeliveryReplyAddress deliveryReplyAddress = (DeliveryReplyAddress) gson.a(response, type);
        request.callback.a(deliveryReplyAddress);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
