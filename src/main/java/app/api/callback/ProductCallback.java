/*
 * Completes MobileRechargeTask: parses the decrypted body as a single TransferRequest and calls
 * that task's wrapped callback with it, or with null when decryption fails.
 */
package app.api.callback;

import app.payment.TransferRequest;
import com.google.gson.reflect.TypeToken;

public class ProductCallback implements ApiClient.ApiResponseCallback {
    public final MobileRechargeTask outer;

    public ProductCallback(MobileRechargeTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        TransferRequest mobileRechargeTicket = ApiClient.createGson().fromJson(responseBody, new TypeToken<TransferRequest>() {
        }.getType());
        // The result goes straight to the observer that the task wraps, not to the task.
        outer.callback.onSuccess(mobileRechargeTicket);
    }

    @Override
    public void onFailure() {
        outer.callback.onSuccess(null);
    }
}
