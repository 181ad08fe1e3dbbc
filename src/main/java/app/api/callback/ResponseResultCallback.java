package app.api.callback;

import app.model.wallet.TransactionRecord;
import c.g.c.v.a_2;

public class ResponseResultCallback implements ApiRequests.DecryptCallback {
    public final ParsedItemHolder parent;

    public ResponseResultCallback(ParsedItemHolder parsedItemHolder) {
        this.parent = parsedItemHolder;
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
