/*
 * Parses the decrypted JSON array into app.catalog.model.Transaction objects and passes the list
 * to the TransactionListHolder's callback.
 */
package app.api.callback;

import app.catalog.model.Transaction;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TransactionListCallback implements ApiRequests.DecryptCallback {
    public final TransactionListHolder parent;

    public TransactionListCallback(TransactionListHolder transactionListHolder) {
        this.parent = transactionListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<Transaction>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is reported as a null list through the success method.
        this.parent.callback.onSuccess(null);
    }
}
