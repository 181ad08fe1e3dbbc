package app.api.callback;

import app.model.purchase.CustomerInfo;
import c.g.c.v.a_2;

public class DecryptedValueCallback implements ApiRequests.DecryptCallback {
    public final DecryptedValueHolder parent;

    public DecryptedValueCallback(DecryptedValueHolder decryptedValueHolder) {
        this.parent = decryptedValueHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((CustomerInfo) ApiRequests.createGson().a(md5, new a_2<CustomerInfo>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
