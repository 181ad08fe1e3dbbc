package app.api.callback;

import app.payment.BeneficiaryParcel;
import c.g.c.v.a_2;

public class ItemResultCallback implements ApiRequests.DecryptCallback {
    public final EditAddressSubscriber parent;

    public ItemResultCallback(EditAddressSubscriber editAddressSubscriber) {
        this.parent = editAddressSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.a((BeneficiaryParcel) ApiRequests.createGson().a(md5, new a_2<BeneficiaryParcel>() {
        }.b));
    }

    @Override
    public void onFailure() {
        this.parent.subscriber.a((Object) null);
    }
}
