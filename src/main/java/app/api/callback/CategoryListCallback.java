package app.api.callback;

import app.model.wallet.KeyNamePair;
import c.g.c.v.a_2;

import java.util.List;

public class CategoryListCallback implements ApiRequests.DecryptCallback {
    public final KeyNameHolder parent;

    public CategoryListCallback(KeyNameHolder keyNameHolder) {
        this.parent = keyNameHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<KeyNamePair>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
