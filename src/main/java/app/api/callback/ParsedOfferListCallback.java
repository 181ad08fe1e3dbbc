package app.api.callback;

import app.model.outlet.Outlet;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedOfferListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletListRequest request;

    public ParsedOfferListCallback(ApiRequests.OutletListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<Outlet>>() {}.b;
        List<Outlet> outlets = (List<Outlet>) gson.a(response, type);
        request.callback.a(outlets);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
