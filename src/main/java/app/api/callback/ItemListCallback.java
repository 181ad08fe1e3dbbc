/*
 * Parses the decrypted JSON array into BeneficiaryParcel objects and passes the list to the
 * ItemListHolder's callback.
 */
package app.api.callback;

import app.payment.BeneficiaryParcel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class ItemListCallback implements ApiRequests.DecryptCallback {
    public final ItemListHolder parent;

    public ItemListCallback(ItemListHolder itemListHolder) {
        this.parent = itemListHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((List) ApiRequests.createGson().fromJson(md5, new TypeToken<List<BeneficiaryParcel>>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the callback gets null rather than an empty list, so the two cases can be
        // told apart.
        this.parent.callback.onSuccess(null);
    }
}
