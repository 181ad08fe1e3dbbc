package app.api.callback;

import app.model.outlet.Outlet;
import c.g.c.v.a_2;

import java.util.List;

public class CategoryListCallback2 implements ApiClient.ApiResponseCallback {
    public final ApiClient.CategoryListListener listener;

    public CategoryListCallback2(ApiClient.CategoryListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        List<Outlet> categoryListPojos = ApiClient.createGson().a(responseBody, new a_2<List<Outlet>>() {
        }.b);
        listener.callback.a(categoryListPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
