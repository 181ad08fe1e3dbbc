package app.api.callback;

import app.model.order.OrderPaymentResult;
import c.g.c.v.a_2;

public class CartCallback implements ApiClient.ApiResponseCallback {
    public final AddCartTask outer;

    public CartCallback(AddCartTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        OrderPaymentResult cartResultPojo = ApiClient.createGson().a(responseBody, new a_2<OrderPaymentResult>() {
        }.b);
        outer.callback.a(cartResultPojo);
    }

    @Override
    public void onFailure() {
        outer.callback.a((Object) null);
    }
}
