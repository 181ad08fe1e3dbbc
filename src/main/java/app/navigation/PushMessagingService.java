package app.navigation;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/*
 * The app's Firebase messaging service. Messages come as data ("title", "body") so that the app builds the
 * notification itself in every state: NotificationHelper's notification keeps the title for the dashboard and
 * reopens the app through the splash. The open dashboard is told through the NOTIFICATION_RECEIVED broadcast.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        NotificationHelper.showTextNotification(title, remoteMessage.getData().get("body"), this);
        boolean paymentRequest = "Payment Request Alert".equalsIgnoreCase(title) || "Alerta de solicitud de pago".equalsIgnoreCase(title);
        if (paymentRequest)
            PreferenceStore.getInstance(this).setWebPaymentAlertFlag(true);
        Intent intent = new Intent("aw.setar.pay.NOTIFICATION_RECEIVED");
        intent.putExtra("NotificationContent", !paymentRequest);
        intent.putExtra("NotificationContentweb", paymentRequest);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
