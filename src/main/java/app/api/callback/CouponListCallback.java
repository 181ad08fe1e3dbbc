/*
 * Parses the decrypted JSON array into OrderHistoryItem entries and passes the list to the
 * OrderHistoryHolder's callback; failure yields null there.
 */
package app.api.callback;

import app.fuel.payment.OrderHistoryItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CouponListCallback implements ApiRequests.DecryptCallback {
    public final OrderHistoryHolder parent;

    public CouponListCallback(OrderHistoryHolder orderHistoryHolder) {
        this.parent = orderHistoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // An empty JSON array gives an empty list, distinct from the null sent on failure.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<OrderHistoryItem>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
