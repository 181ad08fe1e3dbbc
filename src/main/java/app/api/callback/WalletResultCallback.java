/*
 * Converts the decrypted JSON string into an OrderSummary and hands it to the OrderSummaryHolder's
 * callback.
 */
package app.api.callback;

import app.catalog.model.OrderSummary;
import com.google.gson.reflect.TypeToken;

public class WalletResultCallback implements ApiRequests.DecryptCallback {
    public final OrderSummaryHolder parent;

    public WalletResultCallback(OrderSummaryHolder orderSummaryHolder) {
        this.parent = orderSummaryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((OrderSummary) ApiRequests.createGson().fromJson(md5, new TypeToken<OrderSummary>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is delivered as a null OrderSummary through the success method.
        this.parent.callback.onSuccess(null);
    }
}
