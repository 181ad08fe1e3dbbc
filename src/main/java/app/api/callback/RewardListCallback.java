/*
 * Decodes the decrypted JSON array into DataCategory objects and passes the list to the
 * DataCategoryHolder's callback.
 */
package app.api.callback;

import app.offer.model.DataCategory;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class RewardListCallback implements ApiRequests.DecryptCallback {
    public final DataCategoryHolder parent;

    public RewardListCallback(DataCategoryHolder dataCategoryHolder) {
        this.parent = dataCategoryHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<DataCategory>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the callback gets null, which callers must tell apart from an empty list.
        this.parent.callback.onSuccess(null);
    }
}
