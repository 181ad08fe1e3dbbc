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

import b.i.e.g_2;
import b.i.e.h_2;

import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotificationHelper {
    public static void showTextNotification(String title, String text, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        h_2 builder = createNotificationBuilder(context, text);

        PreferenceStore.getInstance(context).setWebPaymentAlert(title);

        Intent dialogIntent = new Intent(context, SplashScreenActivity.class);
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, 0);

        builder.O.icon = R.drawable.ic_dashboard_menu;
        builder.b(title);
        builder.a(text);
        builder.a(1);
        builder.l = 2;
        builder.a(true);
        builder.f = pendingDialogIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.O.icon = R.drawable.ic_dashboard_menu;
            builder.C = context.getResources().getColor(R.color.colorAccent);
        } else {
            builder.O.icon = R.drawable.ic_dashboard_menu;
        }

        g_2 bigTextStyle = new g_2();
        bigTextStyle.b(title);
        bigTextStyle.a(text);
        builder.a(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.a());
    }

    public static void showPdfNotification(String title, String text, File file, Context context) {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        h_2 builder = createNotificationBuilder(context, text);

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

        builder.O.icon = R.drawable.ic_dashboard_menu;
        builder.b(title);
        builder.a(text);
        builder.a(-1);
        builder.l = 1;
        builder.a(true);
        builder.f = pendingDialogIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.O.icon = R.drawable.ic_dashboard_menu;
            builder.C = context.getResources().getColor(R.color.colorAccent);
        } else {
            builder.O.icon = R.drawable.ic_dashboard_menu;
        }

        g_2 bigTextStyle = new g_2();
        bigTextStyle.b(title);
        bigTextStyle.a(text);
        builder.a(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.a());
    }

    public static void showImageNotification(String title, String text, Bitmap bitmap, File file, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        h_2 builder = createNotificationBuilder(context, text);

        Uri outputFileUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            outputFileUri = Uri.fromFile(file);
        } else {
            outputFileUri = Uri.parse(file.getPath());
        }
        Intent dialogIntent = new Intent(Intent.ACTION_VIEW);
        dialogIntent.setDataAndType(outputFileUri, "image/*");
        PendingIntent pendingDialogIntent = PendingIntent.getActivity(context, 0,
                dialogIntent, 0);

        builder.O.icon = R.drawable.ic_dashboard_menu;
        builder.b(title);
        builder.a(text);
        builder.a(bitmap);
        builder.a(-1);
        builder.l = 1;
        builder.a(true);
        builder.f = pendingDialogIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.O.icon = R.drawable.ic_dashboard_menu;
            builder.C = context.getResources().getColor(R.color.colorAccent);
        } else {
            builder.O.icon = R.drawable.ic_dashboard_menu;
        }

        g_2 bigTextStyle = new g_2();
        bigTextStyle.b(title);
        bigTextStyle.a(text);
        builder.a(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.a());
    }

    public static void showPdfWithPreviewNotification(String title, String text, Bitmap bitmap, File file, Context context){
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        h_2 builder = createNotificationBuilder(context, text);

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

        builder.O.icon = R.drawable.ic_dashboard_menu;
        builder.b(title);
        builder.a(text);
        builder.a(bitmap);
        builder.a(-1);
        builder.l = 1;
        builder.a(true);
        builder.f = pendingDialogIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.O.icon = R.drawable.ic_dashboard_menu;
            builder.C = context.getResources().getColor(R.color.colorAccent);
        } else {
            builder.O.icon = R.drawable.ic_dashboard_menu;
        }

        g_2 bigTextStyle = new g_2();
        bigTextStyle.b(title);
        bigTextStyle.a(text);
        builder.a(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.a());
    }

    public static void showDocumentNotification(String title, String text, File file, Context context) {
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        h_2 builder = createNotificationBuilder(context, text);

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

        builder.O.icon = R.drawable.ic_dashboard_menu;
        builder.b(title);
        builder.a(text);
        builder.a(-1);
        builder.l = 1;
        builder.a(true);
        builder.f = pendingDialogIntent;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            builder.O.icon = R.drawable.ic_dashboard_menu;
            builder.C = context.getResources().getColor(R.color.colorAccent);
        } else {
            builder.O.icon = R.drawable.ic_dashboard_menu;
        }

        g_2 bigTextStyle = new g_2();
        bigTextStyle.b(title);
        bigTextStyle.a(text);
        builder.a(bigTextStyle);


        mNotifyManager.notify(createNotificationId(), builder.a());
    }

    // Id built from the current day of month and time of day
    public static int createNotificationId(){
        Date now = new Date();
        int id = Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(now));
        return id;
    }

    public static h_2 createNotificationBuilder(Context context, String text){

        h_2 builder;
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = context.getString(R.string.default_notification_channel_id);
            CharSequence name = context.getString(R.string.app_name);
            String Description = text;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.setShowBadge(true);
            mNotifyManager.createNotificationChannel(mChannel);
            builder = new h_2(context, mChannel.getId());

        } else {
            builder = new h_2(context, context.getString(R.string.default_notification_channel_id));
        }

        return builder;
    }
}
