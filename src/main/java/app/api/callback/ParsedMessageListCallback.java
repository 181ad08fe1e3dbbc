package app.api.callback;

import app.ui.outlettiming.OutletTiming;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedMessageListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.OutletTimingListRequest request;

    public ParsedMessageListCallback(ApiRequests.OutletTimingListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<OutletTiming>>() {}.b;
        List<OutletTiming> outletTimings = (List<OutletTiming>) gson.a(response, type);
        request.callback.a(outletTimings);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
