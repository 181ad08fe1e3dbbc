package app.api.callback;

import app.payment.TransferRequest;
import c.g.c.v.a_2;

public class CityResultCallback implements ApiRequests.DecryptCallback {
    public final TransferHolder parent;

    public CityResultCallback(TransferHolder transferHolder) {
        this.parent = transferHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((TransferRequest) ApiRequests.createGson().a(md5, new a_2<TransferRequest>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
