/*
 * Maps the decrypted JSON string onto a CustomerInfo and hands it to the DecryptedValueHolder's
 * callback.
 */
package app.api.callback;

import app.model.purchase.CustomerInfo;
import com.google.gson.reflect.TypeToken;

public class DecryptedValueCallback implements ApiRequests.DecryptCallback {
    public final DecryptedValueHolder parent;

    public DecryptedValueCallback(DecryptedValueHolder decryptedValueHolder) {
        this.parent = decryptedValueHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((CustomerInfo) ApiRequests.createGson().fromJson(md5, new TypeToken<CustomerInfo>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure that callback receives null, never an exception, so it has to null-check the
        // CustomerInfo.
        this.parent.callback.onSuccess(null);
    }
}
