package app.api.callback;

import app.address.form.DeliveryAddress;
import c.g.c.v.a_2;

public class DecryptedObjectCallback implements ApiRequests.DecryptCallback {
    public final DecryptedObjectHolder parent;

    public DecryptedObjectCallback(DecryptedObjectHolder decryptedObjectHolder) {
        this.parent = decryptedObjectHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((DeliveryAddress) ApiRequests.createGson().a(md5, new a_2<DeliveryAddress>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
