/*
 * Decodes the decrypted JSON array into OrderDetail objects and passes the list to the
 * OrderDetailHolder's callback.
 */
package app.api.callback;

import app.model.order.OrderDetail;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SlotListCallback implements ApiRequests.DecryptCallback {
    public final OrderDetailHolder parent;

    public SlotListCallback(OrderDetailHolder orderDetailHolder) {
        this.parent = orderDetailHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<OrderDetail>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure sends null, not an empty list, to the same callback.
        this.parent.callback.onSuccess(null);
    }
}
