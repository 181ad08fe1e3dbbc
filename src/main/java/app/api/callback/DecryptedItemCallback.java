package app.api.callback;

import app.payment.BeneficiaryParcel;
import c.g.c.v.a_2;

public class DecryptedItemCallback implements ApiRequests.DecryptCallback {
    public final DecryptedItemHolder parent;

    public DecryptedItemCallback(DecryptedItemHolder decryptedItemHolder) {
        this.parent = decryptedItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((BeneficiaryParcel) ApiRequests.createGson().a(md5, new a_2<BeneficiaryParcel>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
