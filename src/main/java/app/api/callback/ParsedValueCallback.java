/*
 * Reads the decrypted reply of an AccountRequest as a TokenResponse, the same type the
 * TokenRequest path parses, and passes it to the request's callback, or null on failure.
 */
package app.api.callback;

import app.account.model.TokenResponse;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedValueCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.AccountRequest request;

    public ParsedValueCallback(ApiRequests.AccountRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<TokenResponse>() {}.getType();
        // Malformed JSON throws JsonSyntaxException here, before the callback is reached.
        TokenResponse tokenResponse = (TokenResponse) gson.fromJson(response, type);
        request.callback.onSuccess(tokenResponse);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
