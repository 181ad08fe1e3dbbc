package app.api.callback;

import app.search3.SearchItem;
import c.g.c.v.a_2;

import java.util.List;

public class TaxListCallback implements ApiRequests.DecryptCallback {
    public final SearchItemHolder parent;

    public TaxListCallback(SearchItemHolder searchItemHolder) {
        this.parent = searchItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<SearchItem>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
