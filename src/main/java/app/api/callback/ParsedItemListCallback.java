package app.api.callback;

import app.shop.Product;
import c.g.c.v.a_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedItemListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.ProductListRequest request;

    public ParsedItemListCallback(ApiRequests.ProductListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new a_2<List<Product>>() {}.b;
        List<Product> products = (List<Product>) gson.a(response, type);
        request.callback.a(products);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
