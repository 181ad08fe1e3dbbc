/*
 * Parses the decrypted JSON string into a CartItem and forwards it to the CartItemHolder's
 * callback.
 */
package app.api.callback;

import app.model.booking.CartItem;
import com.google.gson.reflect.TypeToken;

public class ProfileResultCallback implements ApiRequests.DecryptCallback {
    public final CartItemHolder parent;

    public ProfileResultCallback(CartItemHolder cartItemHolder) {
        this.parent = cartItemHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((CartItem) ApiRequests.createGson().fromJson(md5, new TypeToken<CartItem>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // Failure is forwarded as a null CartItem through the success method.
        this.parent.callback.onSuccess(null);
    }
}
