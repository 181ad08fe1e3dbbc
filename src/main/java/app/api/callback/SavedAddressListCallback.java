package app.api.callback;

import app.offer.model.OfferDetails;
import c.g.c.v.a_2;

import java.util.List;

public class SavedAddressListCallback implements ApiRequests.DecryptCallback {
    public final OfferDetailsHolder parent;

    public SavedAddressListCallback(OfferDetailsHolder offerDetailsHolder) {
        this.parent = offerDetailsHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((List) ApiRequests.createGson().a(md5, new a_2<List<OfferDetails>>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
