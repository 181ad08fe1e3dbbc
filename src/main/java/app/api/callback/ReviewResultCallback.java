/*
 * Maps the decrypted JSON string onto a BankQueryConfig and hands it to the BankQueryHolder's
 * callback.
 */
package app.api.callback;

import app.model.wallet.BankQueryConfig;
import com.google.gson.reflect.TypeToken;

public class ReviewResultCallback implements ApiRequests.DecryptCallback {
    public final BankQueryHolder parent;

    public ReviewResultCallback(BankQueryHolder bankQueryHolder) {
        this.parent = bankQueryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((BankQueryConfig) ApiRequests.createGson().fromJson(md5, new TypeToken<BankQueryConfig>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is delivered as a null config on the success path.
        this.parent.callback.onSuccess(null);
    }
}
