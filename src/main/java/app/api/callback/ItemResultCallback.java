/*
 * Completes the EditAddressSubscriber flow by parsing the decrypted JSON into a BeneficiaryParcel
 * and handing it to that subscriber's wrapped observer.
 */
package app.api.callback;

import app.payment.BeneficiaryParcel;
import com.google.gson.reflect.TypeToken;

public class ItemResultCallback implements ApiRequests.DecryptCallback {
    public final EditAddressSubscriber parent;

    public ItemResultCallback(EditAddressSubscriber editAddressSubscriber) {
        this.parent = editAddressSubscriber;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.subscriber.onSuccess((BeneficiaryParcel) ApiRequests.createGson().fromJson(md5, new TypeToken<BeneficiaryParcel>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure reaches the wrapped observer as onSuccess(null), not onError.
        this.parent.subscriber.onSuccess(null);
    }
}
