/*
 * Turns a decrypted JSON array into a list of Outlet objects and delivers it through the
 * listener's callback.
 */
package app.api.callback;

import app.model.outlet.Outlet;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryListCallback2 implements ApiClient.ApiResponseCallback {
    public final ApiClient.CategoryListListener listener;

    public CategoryListCallback2(ApiClient.CategoryListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds Outlet objects instead of maps.
        List<Outlet> categoryListPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<Outlet>>() {
        }.getType());
        listener.callback.onSuccess(categoryListPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
