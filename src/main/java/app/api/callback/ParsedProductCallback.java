package app.api.callback;

import app.ui.address.DeliveryAddressForm;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedProductCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AddressFormRequest request;

    public ParsedProductCallback(ApiRequests.AddressFormRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<DeliveryAddressForm>() {}.b;
        DeliveryAddressForm deliveryAddress2 = (DeliveryAddressForm) gson.a(response, type);
        request.callback.a(deliveryAddress2);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
