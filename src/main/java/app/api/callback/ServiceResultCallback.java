package app.api.callback;

import app.notification.model.TransactionNotification;
import c.g.c.v.a_2;

public class ServiceResultCallback implements ApiRequests.DecryptCallback {
    public final TransactionNotificationHolder parent;

    public ServiceResultCallback(TransactionNotificationHolder transactionNotificationHolder) {
        this.parent = transactionNotificationHolder;
    }

    @Override
    public void onSuccess(String md5) {
        this.parent.callback.a((TransactionNotification) ApiRequests.createGson().a(md5, new a_2<TransactionNotification>() {
        }.b));
    }

    @Override
    public void onFailure() {
        ((d.b.l) this.parent.callback).a((Object) null);
    }
}
