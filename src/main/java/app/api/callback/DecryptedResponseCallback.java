/*
 * Converts the decrypted JSON string into a TransactionRecord via the Gson from ApiRequests and
 * passes it to the DecryptedResponseHolder's callback.
 */
package app.api.callback;

import app.model.wallet.TransactionRecord;
import com.google.gson.reflect.TypeToken;

public class DecryptedResponseCallback implements ApiRequests.DecryptCallback {
    public final DecryptedResponseHolder parent;

    public DecryptedResponseCallback(DecryptedResponseHolder decryptedResponseHolder) {
        this.parent = decryptedResponseHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((TransactionRecord) ApiRequests.createGson().fromJson(md5, new TypeToken<TransactionRecord>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is surfaced as a null TransactionRecord on the success path, so callers must
        // test for null before use.
        this.parent.callback.onSuccess(null);
    }
}
