/*
 * Maps the decrypted JSON string onto a TransferRequest and delivers it to the callback of the
 * TransferHolder it was built with.
 */
package app.api.callback;

import app.payment.TransferRequest;
import com.google.gson.reflect.TypeToken;

public class CityResultCallback implements ApiRequests.DecryptCallback {
    public final TransferHolder parent;

    public CityResultCallback(TransferHolder transferHolder) {
        this.parent = transferHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((TransferRequest) ApiRequests.createGson().fromJson(md5, new TypeToken<TransferRequest>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure arrives at that callback as a null result rather than an error.
        this.parent.callback.onSuccess(null);
    }
}
