/*
 * Converts the decrypted JSON string into a TransactionNotification through ApiRequests.createGson
 * and hands it to the TransactionNotificationHolder's callback.
 */
package app.api.callback;

import app.notification.model.TransactionNotification;
import com.google.gson.reflect.TypeToken;

public class ServiceResultCallback implements ApiRequests.DecryptCallback {
    public final TransactionNotificationHolder parent;

    public ServiceResultCallback(TransactionNotificationHolder transactionNotificationHolder) {
        this.parent = transactionNotificationHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((TransactionNotification) ApiRequests.createGson().fromJson(md5, new TypeToken<TransactionNotification>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure reaches that callback as onSuccess(null), so it must check for null before
        // reading fields.
        this.parent.callback.onSuccess(null);
    }
}
