/*
 * Completes RechargeTask: the decrypted body becomes one TransferRequest delivered to the task's
 * wrapped callback, and a decryption failure delivers null as a success value.
 */
package app.api.callback;

import app.payment.TransferRequest;
import com.google.gson.reflect.TypeToken;

public class ProfileCallback implements ApiClient.ApiResponseCallback {
    public final RechargeTask outer;

    public ProfileCallback(RechargeTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        // Uses the same TransferRequest model as ProductCallback.
        TransferRequest mobileRechargeprofile = ApiClient.createGson().fromJson(responseBody, new TypeToken<TransferRequest>() {
        }.getType());
        outer.callback.onSuccess(mobileRechargeprofile);
    }

    @Override
    public void onFailure() {
        outer.callback.onSuccess(null);
    }
}
