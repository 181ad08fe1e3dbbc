/*
 * Decodes the decrypted JSON array into SearchItem objects for the SearchItemHolder's callback.
 */
package app.api.callback;

import app.search3.SearchItem;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TaxListCallback implements ApiRequests.DecryptCallback {
    public final SearchItemHolder parent;

    public TaxListCallback(SearchItemHolder searchItemHolder) {
        this.parent = searchItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<SearchItem>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the callback receives null instead of a list.
        this.parent.callback.onSuccess(null);
    }
}
