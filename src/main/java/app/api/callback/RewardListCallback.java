package app.api.callback;

import app.offer.model.DataCategory;
import c.g.c.v.a_2;

import java.util.List;

public class RewardListCallback implements ApiRequests.DecryptCallback {
    public final DataCategoryHolder parent;

    public RewardListCallback(DataCategoryHolder dataCategoryHolder) {
        this.parent = dataCategoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<DataCategory>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
