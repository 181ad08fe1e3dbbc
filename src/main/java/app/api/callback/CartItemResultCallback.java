package app.api.callback;

import app.order.model.OrderDetails;
import com.google.gson.reflect.TypeToken;

public class CartItemResultCallback implements ApiRequests.DecryptCallback {
    public final UpdateCartSubscriber parent;

    public CartItemResultCallback(UpdateCartSubscriber updateCartSubscriber) {
        this.parent = updateCartSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.a((OrderDetails) ApiRequests.createGson().fromJson(md5, new TypeToken<OrderDetails>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.subscriber.a((Object) null);
    }
}
