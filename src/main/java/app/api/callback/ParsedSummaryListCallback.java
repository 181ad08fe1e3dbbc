package app.api.callback;

import app.shop.SubCategory;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedSummaryListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.SummaryListRequest request;

    public ParsedSummaryListCallback(ApiRequests.SummaryListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<SubCategory>>() {}.b;
        List<SubCategory> orderHistories = (List<SubCategory>) gson.a(response, type);
        request.callback.a(orderHistories);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
