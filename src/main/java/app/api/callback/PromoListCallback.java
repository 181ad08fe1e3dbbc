/*
 * Turns a decrypted JSON array into a List of Merchant for the promo listener's callback, sending
 * null when decryption fails.
 */
package app.api.callback;

import app.shop.Merchant;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class PromoListCallback implements ApiClient.ApiResponseCallback {
    public final ApiClient.PromoListListener listener;

    public PromoListCallback(ApiClient.PromoListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {
        // Uses the same Merchant element type as the history list, so both responses must share
        // that JSON shape.
        List<Merchant> promoListPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<Merchant>>() {
        }.getType());
        listener.callback.onSuccess(promoListPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
