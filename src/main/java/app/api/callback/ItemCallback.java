/*
 * Maps a decrypted JSON object to a single ShopOutlet and passes it to the item listener's
 * callback, or passes null when decryption fails.
 */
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

        // The whole body becomes one object, not a list.
        ShopOutlet itemPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<ShopOutlet>() {
        }.getType());
        listener.callback.onSuccess(itemPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
