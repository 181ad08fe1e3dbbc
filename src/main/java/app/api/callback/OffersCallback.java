/*
 * Parses a decrypted JSON array into a List of Category and gives it to the offers listener's
 * callback, or gives null when decryption fails.
 */
package app.api.callback;

import app.shop.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OffersCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.OffersListener listener;

    public OffersCallback(ApiClient.OffersListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        // The TypeToken carries List<Category>, so Gson fills each element as a Category.
        List<Category> categoryPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<Category>>() {
        }.getType());
        listener.callback.onSuccess(categoryPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
