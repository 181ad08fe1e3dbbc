/*
 * Parses a decrypted JSON array into MerchantCategory objects and passes the list to the
 * listener's callback. A decryption failure sends null through the same onSuccess path.
 */
package app.api.callback;

import app.data.order.MerchantCategory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CouponListCallback2 implements ApiClient.ApiResponseCallback {
    public final ApiClient.CouponListListener listener;

    public CouponListCallback2(ApiClient.CouponListListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String responseBody) {

        // An empty JSON array gives an empty list, which callers can tell apart from the null sent
        // by onFailure.
        List<MerchantCategory> couponListPojos = ApiClient.createGson().fromJson(responseBody, new TypeToken<List<MerchantCategory>>() {
        }.getType());
        listener.callback.onSuccess(couponListPojos);
    }

    @Override
    public void onFailure() {
        listener.callback.onSuccess(null);
    }
}
