/*
 * Reads the decrypted reply of an ObjectRequest as one NotificationEntry and hands it to the
 * request's callback; on failure the callback is given null.
 */
package app.api.callback;

import app.notification.model.NotificationEntry;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class ParsedObjectCallback implements ApiRequests.DecryptCallback {
    public final ApiRequests.ObjectRequest request;

    public ParsedObjectCallback(ApiRequests.ObjectRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        Gson gson = ApiRequests.createGson();
        Type type = new TypeToken<NotificationEntry>() {}.getType();
        // Malformed JSON throws JsonSyntaxException out of this method, so neither the entry nor
        // null reaches the callback.
        NotificationEntry notificationResponse = (NotificationEntry) gson.fromJson(response, type);
        request.callback.onSuccess(notificationResponse);
    }

    @Override
    public void onFailure() {
        request.callback.onSuccess(null);
    }
}
