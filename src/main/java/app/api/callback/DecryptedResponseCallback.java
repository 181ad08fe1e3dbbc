package app.api.callback;

import app.model.wallet.TransactionRecord;
import com.google.gson.reflect.TypeToken;

public class DecryptedResponseCallback implements ApiRequests.DecryptCallback {
    public final DecryptedResponseHolder parent;

    public DecryptedResponseCallback(DecryptedResponseHolder decryptedResponseHolder) {
        this.parent = decryptedResponseHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((TransactionRecord) ApiRequests.createGson().fromJson(md5, new TypeToken<TransactionRecord>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
