package app.api.callback;

import app.payment.TransferRequest;
import c.g.c.v.a_2;

public class ProfileCallback implements ApiClient.ApiResponseCallback {
    public final RechargeTask outer;

    public ProfileCallback(RechargeTask outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(String responseBody) {
        TransferRequest mobileRechargeprofile = ApiClient.createGson().a(responseBody, new a_2<TransferRequest>() {
        }.b);
        outer.callback.a(mobileRechargeprofile);
    }

    @Override
    public void onFailure() {
        outer.callback.a((Object) null);
    }
}
