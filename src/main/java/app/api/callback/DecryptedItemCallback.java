/*
 * Turns the decrypted JSON string into a BeneficiaryParcel and gives it to the
 * DecryptedItemHolder's callback.
 */
package app.api.callback;

import app.payment.BeneficiaryParcel;
import com.google.gson.reflect.TypeToken;

public class DecryptedItemCallback implements ApiRequests.DecryptCallback {
    public final DecryptedItemHolder parent;

    public DecryptedItemCallback(DecryptedItemHolder decryptedItemHolder) {
        this.parent = decryptedItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((BeneficiaryParcel) ApiRequests.createGson().fromJson(md5, new TypeToken<BeneficiaryParcel>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure that callback gets null through onSuccess rather than an error.
        this.parent.callback.onSuccess(null);
    }
}
