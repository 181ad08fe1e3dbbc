/*
 * Parses the decrypted JSON array into OfferDetails entries and delivers the list to the
 * OfferDetailsHolder's callback.
 */
package app.api.callback;

import app.offer.model.OfferDetails;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SavedAddressListCallback implements ApiRequests.DecryptCallback {
    public final OfferDetailsHolder parent;

    public SavedAddressListCallback(OfferDetailsHolder offerDetailsHolder) {
        this.parent = offerDetailsHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // The TypeToken subclass gives Gson the List<OfferDetails> type, so elements are
        // OfferDetails rather than maps.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<OfferDetails>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
