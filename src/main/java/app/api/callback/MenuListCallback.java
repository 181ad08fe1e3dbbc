package app.api.callback;

import app.model.order.OrderDetail;
import c.g.c.v.a_2;

import java.util.List;

public class MenuListCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.MenuListListener listener;

    public MenuListCallback(ApiClient.MenuListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        List<OrderDetail> catgoryPojos = ApiClient.createGson().a(responseBody, new a_2<List<OrderDetail>>() {
        }.b);
        listener.callback.a(catgoryPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
