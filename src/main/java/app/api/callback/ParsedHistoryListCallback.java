/*
 * Decodes the decrypted merchant-list reply into a List of Merchant and hands it to the
 * MerchantListRequest's callback; when decryption fails, the callback receives null.
 */
package app.api.callback;

import app.model.merchant.Merchant;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class ParsedHistoryListCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.MerchantListRequest request;

    public ParsedHistoryListCallback(ApiRequests.MerchantListRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        // TypeToken carries the Merchant element type into Gson, which a raw List type could not
        // do.
        Type type = new TypeToken<List<Merchant>>() {}.getType();
        List<Merchant> invoiceList = (List<Merchant>) gson.fromJson(response, type);
        request.callback.onSuccess(invoiceList);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
