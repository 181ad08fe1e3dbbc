/*
 * Converts a decrypted JSON array into a List of Merchant and hands it to the history listener's
 * callback.
 */
package app.api.callback;

import app.shop.Merchant;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class HistoryListCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.HistoryListListener listener;

    public HistoryListCallback(ApiClient.HistoryListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        List<Merchant> historyListPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<Merchant>>() {
        }.getType());
        listener.callback.onSuccess(historyListPojos);
    }

    @Override
    public void onFailure() {
        // Null signals failure through onSuccess, and no error reaches the downstream onError from
        // this path.
        listener.callback.onSuccess(null);
    }
}
