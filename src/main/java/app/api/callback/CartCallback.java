/*
 * Parses the decrypted cart response into an OrderPaymentResult and hands it to the callback held
 * by the owning AddCartTask.
 */
package app.api.callback;

import app.model.order.OrderPaymentResult;
import com.google.gson.reflect.TypeToken;

public class CartCallback implements ApiClient.ApiResponseCallback {
    public final AddCartTask outer;

    public CartCallback(AddCartTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        OrderPaymentResult cartResultPojo = ApiClient.createGson().fromJson(responseBody, new TypeToken<OrderPaymentResult>() {
        }.getType());
        outer.callback.onSuccess(cartResultPojo);
    }

    @Override
    public void onFailure() {
        // A failed decryption arrives as a success with null, so receivers must check for null
        // rather than wait for onError.
        outer.callback.onSuccess(null);
    }
}
