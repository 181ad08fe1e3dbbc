/*
 * Decodes the decrypted account-balance reply into an AccountBalance and forwards it to the
 * AccountBalanceRequest's callback.
 */
package app.api.callback;

import app.model.wallet.AccountBalance;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedBadgeCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AccountBalanceRequest request;

    public ParsedBadgeCallback(ApiRequests.AccountBalanceRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<AccountBalance>() {}.getType();
        AccountBalance balance = (AccountBalance) gson.fromJson(response, type);
        request.callback.onSuccess(balance);
    }

    @Override
    public void onFailure() {
        // The callback gets only null on failure, with no exception or message, so a caller cannot
        // tell a failed decrypt from an empty balance reply.
        request.callback.onSuccess(null);
    }
}
