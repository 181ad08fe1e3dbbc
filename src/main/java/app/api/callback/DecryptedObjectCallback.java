/*
 * Parses the decrypted JSON string into a DeliveryAddress and delivers it to the callback of the
 * DecryptedObjectHolder that owns this instance.
 */
package app.api.callback;

import app.address.form.DeliveryAddress;
import com.google.gson.reflect.TypeToken;

public class DecryptedObjectCallback implements ApiRequests.DecryptCallback {
    public final DecryptedObjectHolder parent;

    public DecryptedObjectCallback(DecryptedObjectHolder decryptedObjectHolder) {
        this.parent = decryptedObjectHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((DeliveryAddress) ApiRequests.createGson().fromJson(md5, new TypeToken<DeliveryAddress>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the callback still gets onSuccess, with null standing for the missing
        // address.
        this.parent.callback.onSuccess(null);
    }
}
