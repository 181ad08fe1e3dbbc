package app.api.callback;

import app.model.wallet.TransactionRecord;
import c.g.c.v.a_2;

public class PaymentResultCallback implements ApiRequests.DecryptCallback {
    public final TransactionHolder parent;

    public PaymentResultCallback(TransactionHolder transactionHolder) {
        this.parent = transactionHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((TransactionRecord) ApiRequests.createGson().a(md5, new a_2<TransactionRecord>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
