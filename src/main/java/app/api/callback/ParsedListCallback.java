/*
 * Turns the decrypted category-list reply into a List of Category for the CategoryListRequest's
 * callback, which also has to handle the null sent on failure.
 */
package app.api.callback;

import app.shop.Category;
import com.google.gson.reflect.TypeToken;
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
        // The anonymous TypeToken subclass records the List of Category type at runtime, so Gson
        // builds Category elements.
        Type type = new TypeToken<List<Category>>() {}.getType();
        List<Category> mainCategory2 = (List<Category>) gson.fromJson(response, type);
        request.callback.onSuccess(mainCategory2);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
