package app.api.callback;

import app.payment.TransferRequest;
import c.g.c.v.a_2;

public class ProductCallback implements ApiClient.ApiResponseCallback {
    public final MobileRechargeTask outer;

    public ProductCallback(MobileRechargeTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        TransferRequest mobileRechargeTicket = ApiClient.createGson().a(responseBody, new a_2<TransferRequest>() {
        }.b);
        outer.callback.a(mobileRechargeTicket);
    }

    @Override
    public void onFailure() {
        outer.callback.a((Object) null);
    }
}
