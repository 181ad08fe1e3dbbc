package app.api.callback;

import app.model.purchase.PaymentResult;
import c.g.c.v.a_2;

public class AddressResultCallback implements ApiRequests.DecryptCallback {
    public final UnsubscribeAccountSubscriber2 parent;

    public AddressResultCallback(UnsubscribeAccountSubscriber2 unsubscribeAccountSubscriber) {
        this.parent = unsubscribeAccountSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.a((PaymentResult) ApiRequests.createGson().a(md5, new a_2<PaymentResult>() {
        }.b));
    }

    @Override
    public void onFailure() {
        this.parent.subscriber.a((Object) null);
    }
}
