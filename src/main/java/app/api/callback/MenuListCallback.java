/*
 * Decodes a decrypted JSON array into OrderDetail objects and delivers the list through the menu
 * listener's callback.
 */
package app.api.callback;

import app.model.order.OrderDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class MenuListCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.MenuListListener listener;

    public MenuListCallback(ApiClient.MenuListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        List<OrderDetail> catgoryPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<OrderDetail>>() {
        }.getType());
        listener.callback.onSuccess(catgoryPojos);
    }

    @Override
    public void onFailure() {
        // Failure arrives as onSuccess(null). The downstream observer's onError is not used for
        // decryption problems.
        listener.callback.onSuccess(null);
    }
}
