/*
 * Posts system notifications whose tap either reopens the app at SplashScreenActivity or opens a
 * saved file in another app. Each show method gets a builder from createNotificationBuilder, which
 * on API 26 and up also creates or updates the app's channel. It then sets title, text, defaults,
 * priority, accent color and a BigTextStyle, and posts with an id from createNotificationId. The
 * file variants turn the File into a Uri and wrap an ACTION_VIEW intent with read permission in a
 * PendingIntent; they differ only in MIME type, large icon and PendingIntent flag.
 */
package app.navigation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import aw.setar.pay.R;

import androidx.core.app.NotificationCompat;

import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {
    public static void showTextNotification(String title, String text, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createNotificationBuilder(context, text);

        // Every text notification also stores its title through PreferenceStore as the web payment
        // alert, a value that resetPreservingSettings keeps.
        PreferenceStore.getInstance(context).setWebPaymentAlert(title);

        Intent dialogIntent = new Intent(context, SplashScreenActivity.class);
        // Tapping starts the splash screen in a new task and first clears any existing task of the
        // app.
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Uses request code 0 and flags 0, so if an equal PendingIntent already exists the system
        // hands that one back; this intent carries no extras, so reuse changes nothing.
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, 0);

        builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setDefaults(1);
        builder.setPriority(2);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingDialogIntent);

        // setColor is applied only from API 21 up.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        }

        // The expanded view repeats the title and shows the whole text, which a collapsed
        // notification cuts to one line.
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);


        // The id comes from the clock, so two notifications posted in the same second share an id,
        // and the later one replaces the earlier.
        mNotifyManager.notify(createNotificationId(), builder.build());
    }

    public static void showPdfNotification(String title, String text, File file, Context context) {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createNotificationBuilder(context, text);

        Uri outputFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFileUri = Uri.fromFile(file);
        } else {
            // The authority must match a FileProvider declared for the app, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            outputFileUri = FileProvider.getUriForFile(context,"aw.setar.pay"+".provider",file);
        }
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dialogIntent.setDataAndType(outputFileUri, "application/pdf");
        // FLAG_CANCEL_CURRENT cancels an earlier equal PendingIntent before making a new one.
        // Equality includes the data Uri, so only an earlier notification for the same file loses
        // its tap action.
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setDefaults(-1);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingDialogIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.build());
    }

    public static void showImageNotification(String title, String text, Bitmap bitmap, File file, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createNotificationBuilder(context, text);

        Uri outputFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFileUri = Uri.fromFile(file);
        } else {
            outputFileUri = FileProvider.getUriForFile(context,"aw.setar.pay"+".provider",file);
        }
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dialogIntent.setDataAndType(outputFileUri, "image/*");
        // With flags 0, an earlier PendingIntent for the same image file is reused rather than
        // cancelled, unlike the pdf and document variants.
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, 0);

        builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        builder.setContentTitle(title);
        builder.setContentText(text);
        // The bitmap appears as the large icon, a preview beside the text.
        builder.setLargeIcon(bitmap);
        builder.setDefaults(-1);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingDialogIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.build());
    }

    /**
     * Same as showPdfNotification, except that the bitmap is shown as the large icon.
     */
    public static void showPdfWithPreviewNotification(String title, String text, Bitmap bitmap, File file, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createNotificationBuilder(context, text);

        Uri outputFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFileUri = Uri.fromFile(file);
        } else {
            outputFileUri = FileProvider.getUriForFile(context,"aw.setar.pay"+".provider",file);
        }
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        dialogIntent.setDataAndType(outputFileUri, "application/pdf");
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(bitmap);
        builder.setDefaults(-1);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingDialogIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.build());
    }

    public static void showDocumentNotification(String title, String text, File file, Context context) {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder = createNotificationBuilder(context, text);

        Uri outputFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFileUri = Uri.fromFile(file);
        } else {
            outputFileUri = FileProvider.getUriForFile(context,"aw.setar.pay"+".provider",file);
        }
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type follows the extension, lower-cased under Locale.US. 'Report.CSV' gives
        // text/csv, while any other name, even 'data.txt', gives application/pdf.
        String mimeType = file.getName().toLowerCase(Locale.US).endsWith(".csv") ? "text/csv" : "application/pdf";
        dialogIntent.setDataAndType(outputFileUri, mimeType);
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setDefaults(-1);
        builder.setPriority(1);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingDialogIntent);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
            builder.setColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            builder.setSmallIcon(R.drawable.ic_dashboard_menu);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(text);
        builder.setStyle(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.build());
    }

    // Id built from the current day of month and time of day
    public static int createNotificationId(){
        Date now = new Date();
        // The 31st at 23:59:59 formats as '31235959', the largest possible value and well inside
        // int range. The 5th at 09:30:07 gives '05093007', which parses as 5093007. Ids repeat
        // every month.
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        return id;
    }

    /**
     * The text only becomes the channel description; callers still set the notification text
     * themselves.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, String text){

        NotificationCompat.Builder builder;
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist from API 26. Creating one with an id that already exists updates its name
        // and description, so each notification resets the description to its own text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
            CharSequence name = context.getString(R.string.app_name);
            String Description = text;
            // High importance lets notifications on this channel make a sound and show as
            // heads-up.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.setShowBadge(true);
            mNotifyManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, mChannel.getId());

        } else {
            // Before API 26 the system ignores this channel id.
            builder = new NotificationCompat.Builder(context, context.getString(R.string.default_notification_channel_id));
        }

        return builder;
    }

    // the name AppUtils uses when it has saved a file (csv or pdf) for the user
    public static void showFileNotification(String title, String text, File file, Context context) {
        showDocumentNotification(title, text, file, context);
    }

    // the name the event ticket screen uses for a saved pdf with its preview
    public static void showSavedFileNotification(String title, String text, Bitmap bitmap, File file, Context context) {
        showPdfWithPreviewNotification(title, text, bitmap, file, context);
    }
}
