/*
 * Converts the decrypted JSON string into a PaymentHistory and delivers it to the callback of the
 * PaymentHistoryHolder it was created with.
 */
package app.api.callback;

import app.payment.model.PaymentHistory;
import com.google.gson.reflect.TypeToken;

public class LoginResultCallback implements ApiRequests.DecryptCallback {
    public final PaymentHistoryHolder parent;

    public LoginResultCallback(PaymentHistoryHolder paymentHistoryHolder) {
        this.parent = paymentHistoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((PaymentHistory) ApiRequests.createGson().fromJson(md5, new TypeToken<PaymentHistory>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure shows up at that callback as a null PaymentHistory.
        this.parent.callback.onSuccess(null);
    }
}
