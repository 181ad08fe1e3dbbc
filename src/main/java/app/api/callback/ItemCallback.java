package app.api.callback;

import app.shop.ShopOutlet;
import c.g.c.v.a_2;

public class ItemCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.ItemListener listener;

    public ItemCallback(ApiClient.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        ShopOutlet itemPojos = ApiClient.createGson().a(responseBody, new a_2<ShopOutlet>() {
        }.b);
        listener.callback.a(itemPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
