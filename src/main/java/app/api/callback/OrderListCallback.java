/*
 * Parses the decrypted JSON array into OfferSummary entries and passes the list to the
 * OfferSummaryHolder's callback, sending null on failure.
 */
package app.api.callback;

import app.offer.model.OfferSummary;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderListCallback implements ApiRequests.DecryptCallback {
    public final OfferSummaryHolder parent;

    public OrderListCallback(OfferSummaryHolder offerSummaryHolder) {
        this.parent = offerSummaryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // An empty JSON array gives an empty list, distinct from that null.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<OfferSummary>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
