package app.api.callback;

import app.model.wallet.BankAccount;
import c.g.c.v.a_2;

public class CartResultCallback implements ApiRequests.DecryptCallback {
    public final BankAccountHolder parent;

    public CartResultCallback(BankAccountHolder bankAccountHolder) {
        this.parent = bankAccountHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((BankAccount) ApiRequests.createGson().a(md5, new a_2<BankAccount>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
