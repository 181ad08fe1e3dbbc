package app.api.callback;

import app.notification.model.NotificationEntry;
import c.g.c.v.a_2;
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
        Type type = new a_2<NotificationEntry>() {}.b;
        NotificationEntry notificationResponse = (NotificationEntry) gson.a(response, type);
        request.callback.a(notificationResponse);
    }

    @Override
    public void onFailure() {
        ((d.b.l) request.callback).a((Object) null);
    }
}
