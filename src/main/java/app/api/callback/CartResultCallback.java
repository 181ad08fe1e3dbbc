/*
 * Converts the decrypted JSON string into a BankAccount through ApiRequests.createGson and passes
 * it to the BankAccountHolder's callback.
 */
package app.api.callback;

import app.model.wallet.BankAccount;
import com.google.gson.reflect.TypeToken;

public class CartResultCallback implements ApiRequests.DecryptCallback {
    public final BankAccountHolder parent;

    public CartResultCallback(BankAccountHolder bankAccountHolder) {
        this.parent = bankAccountHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.onSuccess((BankAccount) ApiRequests.createGson().fromJson(md5, new TypeToken<BankAccount>() {
        }.getType()));
    }

    @Override
    public void onFailure() {
        // On failure the same callback receives null in place of an account.
        this.parent.callback.onSuccess(null);
    }
}
