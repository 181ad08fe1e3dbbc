package app.api.callback;

import app.data.order.OrderResponse;
import c.g.c.v.a_2;

public class BankDetailResultCallback implements ApiRequests.DecryptCallback {
    public final AddFoodCartTask parent;

    public BankDetailResultCallback(AddFoodCartTask addFoodCartTask) {
        this.parent = addFoodCartTask;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((OrderResponse) ApiRequests.createGson().a(md5, new a_2<OrderResponse>() {
        }.b));
    }

    @Override
    public void onFailure() {
        this.parent.callback.a((Object) null);
    }
}
