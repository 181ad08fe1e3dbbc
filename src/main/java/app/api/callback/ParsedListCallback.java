package app.api.callback;

import app.shop.Category;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.CategoryListRequest request;

    public ParsedListCallback(ApiRequests.CategoryListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<Category>>() {}.b;
        List<Category> mainCategory2 = (List<Category>) gson.a(response, type);
        request.callback.a(mainCategory2);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
