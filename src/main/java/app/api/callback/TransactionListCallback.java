package app.api.callback;

import app.model.order.Transaction;
import c.g.c.v.a_2;

import java.util.List;

public class TransactionListCallback implements ApiRequests.DecryptCallback {
    public final TransactionListHolder parent;

    public TransactionListCallback(TransactionListHolder transactionListHolder) {
        this.parent = transactionListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<Transaction>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
