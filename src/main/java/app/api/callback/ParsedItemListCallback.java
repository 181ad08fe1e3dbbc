/*
 * Parses the decrypted product-list reply into a List of Product and gives it to the
 * ProductListRequest's callback, which gets null when decryption fails.
 */
package app.api.callback;

import app.shop.Product;
import com.google.gson.reflect.TypeToken;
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
        Type type = new TypeToken<List<Product>>() {}.getType();
        // An empty JSON array gives an empty list, which differs from the null sent on failure.
        List<Product> products = (List<Product>) gson.fromJson(response, type);
        request.callback.onSuccess(products);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
