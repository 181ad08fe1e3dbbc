package app.api.callback;

import app.shop.ShopOutlet;
import com.google.gson.reflect.TypeToken;

public class ItemCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.ItemListener listener;

    public ItemCallback(ApiClient.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        ShopOutlet itemPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<ShopOutlet>() {
        }.getType());
        listener.callback.a(itemPojos);
    }

    @Override
    public void onFailure() {
        ((d.b.l) listener.callback).a((Object) null);
    }
}
