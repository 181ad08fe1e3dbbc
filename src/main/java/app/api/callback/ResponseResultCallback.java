/*
 * Converts the decrypted JSON string into a TransactionRecord and passes it to the
 * ParsedItemHolder's callback.
 */
package app.api.callback;

import app.model.wallet.TransactionRecord;
import com.google.gson.reflect.TypeToken;

public class ResponseResultCallback implements ApiRequests.DecryptCallback {
    public final ParsedItemHolder parent;

    public ResponseResultCallback(ParsedItemHolder parsedItemHolder) {
        this.parent = parsedItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((TransactionRecord) ApiRequests.createGson().fromJson(md5, new TypeToken<TransactionRecord>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure that callback receives null rather than an error.
        this.parent.callback.onSuccess(null);
    }
}
