package app.api.callback;

import app.fuel.payment.Station;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedReplyCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.StationRequest request;

    public ParsedReplyCallback(ApiRequests.StationRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<Station>() {}.b;
        Station station = (Station) gson.a(response, type);
        request.callback.a(station);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
