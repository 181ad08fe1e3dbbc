package app.api.callback;

import app.model.wallet.BankQueryConfig;
import c.g.c.v.a_2;

public class ReviewResultCallback implements ApiRequests.DecryptCallback {
    public final BankQueryHolder parent;

    public ReviewResultCallback(BankQueryHolder bankQueryHolder) {
        this.parent = bankQueryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((BankQueryConfig) ApiRequests.createGson().a(md5, new a_2<BankQueryConfig>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
