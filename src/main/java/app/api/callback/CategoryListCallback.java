/*
 * Decodes the decrypted JSON array into KeyNamePair objects and hands the list to the
 * KeyNameHolder's callback, or null on failure.
 */
package app.api.callback;

import app.model.wallet.KeyNamePair;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CategoryListCallback implements ApiRequests.DecryptCallback {
    public final KeyNameHolder parent;

    public CategoryListCallback(KeyNameHolder keyNameHolder) {
        this.parent = keyNameHolder;
    }

    @Override
    public void onSuccess(String md5) {
        // The TypeToken subclass carries the List<KeyNamePair> type to Gson at runtime.
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<KeyNamePair>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        this.parent.callback.onSuccess(null);
    }
}
