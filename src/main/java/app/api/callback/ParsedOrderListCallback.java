package app.api.callback;

import app.model.outlet.OutletGroup;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedOrderListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletGroupListRequest request;

    public ParsedOrderListCallback(ApiRequests.OutletGroupListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<OutletGroup>>() {}.b;
        List<OutletGroup> outletGroups = (List<OutletGroup>) gson.a(response, type);
        request.callback.a(outletGroups);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
