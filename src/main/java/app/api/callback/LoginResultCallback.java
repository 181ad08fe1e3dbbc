package app.api.callback;

import app.payment.model.PaymentHistory;
import c.g.c.v.a_2;

public class LoginResultCallback implements ApiRequests.DecryptCallback {
    public final PaymentHistoryHolder parent;

    public LoginResultCallback(PaymentHistoryHolder paymentHistoryHolder) {
        this.parent = paymentHistoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((PaymentHistory) ApiRequests.createGson().a(md5, new a_2<PaymentHistory>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
