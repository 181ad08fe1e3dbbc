package app.api.callback;

import app.payment.BeneficiaryParcel;
import c.g.c.v.a_2;

import java.util.List;

public class ItemListCallback implements ApiRequests.DecryptCallback {
    public final ItemListHolder parent;

    public ItemListCallback(ItemListHolder itemListHolder) {
        this.parent = itemListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<BeneficiaryParcel>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
