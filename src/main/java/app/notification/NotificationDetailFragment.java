package app.notification;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.b.k.m;
import b.v.b0;

import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.listener.RequestHandler;
import app.ui.callback.VisibilityListener;
import app.api.callback.ApiRequests;
import app.notification.viewmodel.NotificationDetailViewModel;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.navigation.AppUtils;
import app.util.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;
import c.h.b.g0;
import c.h.b.h0;
import c.h.b.i0;
import c.h.b.j0;
import c.h.b.j_2;
import c.h.b.k_2;
import c.h.b.n;
import c.h.b.o;
import c.h.b.r;
import c.h.b.y0.c3;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailFragment extends BaseFragment implements View.OnClickListener {
    public TextView accountNumberLabel, accountNumberValue, transactionValue, shareDownloadButton, shareButton, descriptionValue, descriptionLabel, messageValue, messageLabel, statusValue, statusLabel, paymentRefValue, paymentRefLabel, amountValue, amountLabel, payeeValue, payeeLabel, payerValue, payerLabel, transactionIdLabel, timeValue, timeLabel, dateValue, dateLabel, headingLabel, deleteIcon;
    public ImageView backButton;
    public NotificationDetailViewModel presenter;
    public int notificationId;
    public int pendingDeleteId;
    public View errorLayout;
    public String amountText, statusText, paymentRefText, payeeText, payerText, transactionText, accountNumberText, timeText, dateText, messageText;

    public static RecyclerView getRecyclerView(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.recyclerView;
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notificationId = o_2.getInt("id");
        return rootView = inflater.inflate(R.layout.notification_details_fragment, container, false);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        N = true;
        presenter = androidx.lifecycle.ViewModelProviders.of(activity).get(NotificationDetailViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        findView(R.id.bottomLayout);
        backButton = rootView.findViewById(R.id.notificationbck_btn);
        backButton.setOnClickListener(this);
        headingLabel = rootView.findViewById(R.id.notificationheading);
        deleteIcon = rootView.findViewById(R.id.deleteIcon);
        dateLabel = rootView.findViewById(R.id.notificationDateLabel);
        dateValue = rootView.findViewById(R.id.notificationDate);
        timeLabel = rootView.findViewById(R.id.notificationTimeLabel);
        timeValue = rootView.findViewById(R.id.notificationTime);
        transactionIdLabel = rootView.findViewById(R.id.notificationTransactionIDLabel);
        transactionValue = rootView.findViewById(R.id.notificationTransaction);
        payerLabel = rootView.findViewById(R.id.notificationPayerLabel);
        payerValue = rootView.findViewById(R.id.notificationPayer);
        payeeLabel = rootView.findViewById(R.id.notificationPayeeLabel);
        payeeValue = rootView.findViewById(R.id.notificationPayee);
        amountLabel = rootView.findViewById(R.id.notificationAmountLabel);
        amountValue = rootView.findViewById(R.id.notificationAmount);
        paymentRefLabel = rootView.findViewById(R.id.notificationPaymentRefLabel);
        paymentRefValue = rootView.findViewById(R.id.notificationPaymentRef);
        statusLabel = rootView.findViewById(R.id.notificationStatusLabel);
        statusValue = rootView.findViewById(R.id.notificationStatus);
        shareButton = rootView.findViewById(R.id.notificationshareButton);
        shareDownloadButton = rootView.findViewById(R.id.notificationshareDownload);
        messageLabel = rootView.findViewById(R.id.notificationMessageLabel);
        messageValue = rootView.findViewById(R.id.notificationMessage);
        descriptionLabel = rootView.findViewById(R.id.description_MessageLabel);
        descriptionValue = rootView.findViewById(R.id.description_Message);
        accountNumberValue = rootView.findViewById(R.id.notificationAccountNumber);
        accountNumberLabel = rootView.findViewById(R.id.notificationAccountNumberLabel);

        descriptionLabel.setText(b0.a(700031, activity));


        shareButton.setOnClickListener(this);
        shareDownloadButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        shareButton.setText(b0.a(107, activity));
        shareDownloadButton.setText(b0.a(64, activity));


        dateLabel.setText(b0.a(2293, activity));
        timeLabel.setText(b0.a(2294, activity));
        transactionIdLabel.setText(b0.a(2287, activity));
        payerLabel.setText(b0.a(2288, activity));
        payeeLabel.setText(b0.a(2289, activity));
        amountLabel.setText(b0.a(2290, activity));
        paymentRefLabel.setText(b0.a(2291, activity));
        statusLabel.setText(b0.a(2292, activity));
        shareButton.setText(b0.a(107, activity));
        shareDownloadButton.setText(b0.a(64, activity));

        messageLabel.setText(b0.a(6930, activity));

        accountNumberLabel.setText(b0.a(111, activity));

        AppUtils.showLoadingDialog(activity);
        presenter.loadSummary(callback.getRenderer(), notificationId, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new NotificationDetailCallback(this));
    }

    @Override
    public void p0() {
        N = true;
        b.m.a.d_2 h = h();
        h.getClass();
        ((BaseActivity) h).q().e();
    }

    public static RequestHandler getRequestHandlerForError(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.callback;
    }

    public static RequestHandler getRequestHandler(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.callback;
    }

    public static TextView getDateLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.dateLabel;
    }

    public static TextView getTimeLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.timeLabel;
    }

    public static TextView getTransactionIdLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.transactionIdLabel;
    }

    public static TextView getPayerLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.payerLabel;
    }

    public static TextView getPayeeLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.payeeLabel;
    }

    public static TextView getAccountNumberLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.accountNumberLabel;
    }

    public static TextView getAmountLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.amountLabel;
    }

    public static TextView getStatusLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.statusLabel;
    }

    public static TextView getMessageLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.messageLabel;
    }

    public static TextView getDescriptionLabel(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.descriptionLabel;
    }

    public static b.m.a.d_2 getHostActivity(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteIcon:
                Log.d("Hello", "Entered into delete Icon");
                AppUtils.showConfirmDialog(b0.a(777, activity), activity, new VisibilityListener() {
                    @Override
                    public void onShow() {
                        deleteNotification();
                    }

                    @Override
                    public void onHide() {
                    }
                });
                return;
            case R.id.notificationbck_btn:
                b.m.a.d_2 h = h();
                h.getClass();
                ((b.m.a.d_2) h).l().g();
                return;
            case R.id.notificationshareButton:
                FirebaseAnalyticsLogger.logEvent("NotificationDetailShare", "Action");
                CleverTapLogger.pushCleverTapEvent("NotificationDetailShare", "Action");

                if (Build.VERSION.SDK_INT >= 23) {
                    if (b.i.f.a_2.a(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        a(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        return;
                    }
                }

                shareNotification();
                return;
            case R.id.notificationshareDownload:

                FirebaseAnalyticsLogger.logEvent("NotificationDetailDownload", "Action");
                CleverTapLogger.pushCleverTapEvent("NotificationDetailDownload", "Action");

                if (Build.VERSION.SDK_INT >= 23) {
                    if (b.i.f.a_2.a(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        if (b.i.e.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            m.a_2 builder = new m.a_2(activity);

                            //Set Arguments to the Dialog
                            {
                                String title = b0.a(65, activity);
                                builder.a.f = title;
                                String message = b0.a(66, activity);
                                builder.a.h = message;
                            }

                            builder.a(b0.a(12, activity), (dialog, which) -> {
                                // Ask for the permission again
                                b.i.e.a_2.a(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        13942);
                            });
                            builder.a().show();

                        } else {
                            b.i.e.a_2.a(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    13942);
                        }
                        return;
                    } else {
                        // Permission is already available, generate the PDF
                        downloadNotificationPdf(notificationId);
                    }
                } else {
                    downloadNotificationPdf(notificationId);
                }
            default:
                return;
        }
    }


    public void deleteNotification() {
        AppUtils.showLoadingDialog(activity);

        Gson gson = new Gson();
        String s = gson.a(String.valueOf(pendingDeleteId));

        try {
            presenter.deleteNotification(callback.getRenderer(), String.valueOf(notificationId), PreferenceStore.getInstance(activity).getAuthorization(),
                    new d.b.r.a_2() {
                        @Override
                        public void a(Throwable t) {
                            FirebaseAnalyticsLogger.logEvent("NotificationDetailDeleteFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("NotificationDetailDeleteFailed", "Action");

                            if (NotificationDetailFragment.this.Q()) {
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                ApiRequests.handleError(t, activity,
                                        new LifecycleListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onResume() {

                                            }

                                            @Override
                                            public void onPause() {
                                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                            }

                                            @Override
                                            public void onStartWithState(Bundle bundle) {

                                            }

                                            @Override
                                            public void onResumeWithState(Bundle bundle) {
                                            }

                                            @Override
                                            public void onPauseWithState(Bundle bundle) {
                                            }

                                            @Override
                                            public void onSaveState(Bundle bundle) {
                                            }

                                            @Override
                                            public void onRestoreState(Bundle bundle) {
                                            }
                                        });
                            }
                        }

                        @Override
                        public void a(Object result) {
                            int statusCode = ((k.m) result).a.l;
                            if ((statusCode >= 200) && (statusCode < 300)) {
                                FirebaseAnalyticsLogger.logEvent("NotificationDetailDelete", "Action");
                                CleverTapLogger.pushCleverTapEvent("NotificationDetailDelete", "Action");
                                b.m.a.d_2 h = NotificationDetailFragment.this.h();
                                h.getClass();
                                h.l().g();
                            }
                        }
                    });
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity,
                    b0.a(13, activity), null);
        }
    }


    public String generatePdf() throws k_2, IOException {

        String path1 = null;

        j0 pageSize = new j0(g0.a);
        float marginLeft = 30.0f;
        j_2 document = new j_2(pageSize, marginLeft, 0.0f, 150.0f, 0.0f);

        Date now = new Date();

        // Timestamp for the file name
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");

        String month = simpleDateFormat1.format(now);

        path1 = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + "pay.aw";

        File file = new File(path1);
        file.mkdirs();

        file.setReadable(true);

        String pathName = file + "/NotificationDetails" + month
                + ".pdf";

        FileOutputStream fo = new FileOutputStream(pathName);

        c3.a(document, fo);
        document.a();

        Drawable drawable = F().getDrawable(R.drawable.pay_aw_logo);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        byte[] byteArray = stream.toByteArray();
        r logo = r.a(byteArray);

        float imageWidth = logo.p();
        float usableWidth = ((document.m_2.p() - document.n) - document.o) - 0.0f;
        logo.h(usableWidth / imageWidth * 60.0f);
        logo.b(150.0f, 150.0f);

        logo.I = 220.0f;
        logo.J = 730.0f;
        logo.G = 1;

        n background = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 18.0f);
        background.a(157, 156, 161);

        n background_time = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 20.0f);
        background_time.a(125, 125, 128);

        document.a(logo);

        if (dateText != null) {
            i0 body1 = new i0(Float.NaN, b0.a(2293, activity) + "\n", background);
            i0 chunk = new i0(30f, dateText + "\n", background_time);
            h0 t1 = new h0(body1);
            h0 t2 = new h0(chunk);
            t1.w = 60;
            t1.o = 0;
            t2.o = 0;
            document.a(t1);
            document.a(t2);

        }
        if (timeText != null) {
            i0 body2 = new i0(40f, b0.a(2294, activity) + "\n", background);
            i0 chunk2 = new i0(30f, timeText + "\n", background_time);
            h0 time1 = new h0(body2);
            h0 time2 = new h0(chunk2);
            time1.o = 0;
            time2.o = 0;
            document.a(time1);
            document.a(time2);

        }


        if (transactionText != null) {
            i0 body3 = new i0(40f, b0.a(2287, activity) + "\n", background);
            i0 chunk3 = new i0(30f, transactionText + "\n", background_time);
            h0 tran1 = new h0(body3);
            h0 tran2 = new h0(chunk3);
            tran1.o = 0;
            tran2.o = 0;
            document.a(tran1);
            document.a(tran2);
        }
        if (payerText != null) {
            i0 body4 = new i0(40f, b0.a(2288, activity) + "\n", background);
            i0 chunk4 = new i0(30f, payerText + "\n", background_time);
            h0 payer1 = new h0(body4);
            h0 payer2 = new h0(chunk4);
            payer1.o = 0;
            payer2.o = 0;
            document.a(payer1);
            document.a(payer2);
        }

        if (payeeText != null) {
            i0 body5 = new i0(40f, b0.a(2289, activity) + "\n", background);
            i0 chunk5 = new i0(30f, payeeText + "\n", background_time);
            h0 payee1 = new h0(body5);
            h0 payee2 = new h0(chunk5);
            payee1.o = 0;
            payee2.o = 0;
            document.a(payee1);
            document.a(payee2);
        }
        if (accountNumberText != null) {
            i0 body6 = new i0(40f, b0.a(111, activity) + "\n", background);
            i0 chunk6 = new i0(30f, accountNumberText + "\n", background_time);
            h0 acc1 = new h0(body6);
            h0 acc2 = new h0(chunk6);
            acc1.w = 60;
            acc1.o = 0;
            acc2.o = 0;
            document.a(acc1);
            document.a(acc2);
        }

        if (amountText != null) {
            i0 body7 = new i0(40f, b0.a(2290, activity) + "\n", background);
            i0 chunk7 = new i0(30f, amountText + "\n", background_time);
            h0 amount1 = new h0(body7);
            h0 amount2 = new h0(chunk7);
            amount1.o = 0;
            amount2.o = 0;
            document.a(amount1);
            document.a(amount2);
        }

        if (statusText != null) {
            i0 body8 = new i0(40f, b0.a(2292, activity) + "\n", background);
            i0 chunk8 = new i0(30f, statusText + "\n", background_time);
            h0 stat1 = new h0(body8);
            h0 stat2 = new h0(chunk8);
            stat1.o = 0;
            stat2.o = 0;
            document.a(stat1);
            document.a(stat2);
        }
        if (paymentRefText != null) {
            i0 body9 = new i0(40f, b0.a(2291, activity) + "\n", background);
            i0 chunk9 = new i0(30f, paymentRefText + "\n", background_time);
            h0 payRef1 = new h0(body9);
            h0 payRef2 = new h0(chunk9);
            payRef1.o = 0;
            payRef2.o = 0;
            document.a(payRef1);
            document.a(payRef2);
        }
        if (messageText != null) {
            i0 body10 = new i0(40f, b0.a(6930, activity) + "\n", background);
            i0 chunk10 = new i0(30f, messageText + "\n", background_time);
            h0 msg1 = new h0(body10);
            h0 msg2 = new h0(chunk10);
            msg1.o = 0;
            msg2.o = 0;
            document.a(msg1);
            document.a(msg2);
        }

        document.close();
        return pathName;
    }

    public final void shareNotification() {
        String pathName = null;

        try {
            pathName = generatePdf();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (k_2 k) {
            k.printStackTrace();

        }

        AppUtils.shareFileWithNumber(activity, pathName, ShareTarget.EMAIL, notificationId);
    }

    @Override
    public void a(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 13942: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (b.i.f.a_2.a(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadNotificationPdf(notificationId);
                    }
                    return;
                } else {
                    Toast.makeText(activity.getApplicationContext(), b0.a(67, activity), Toast.LENGTH_LONG).show();
                }
                return;

            }
        }
    }

    public void downloadNotificationPdf(final int notificationId) {
        String pathName;
        try {
            pathName = generatePdf();
        } catch (IOException e) {
            pathName = null;
            e.printStackTrace();
        } catch (k_2 k) {
            pathName = null;
            k.printStackTrace();
        }

        String dirPath = "/storage/emulated/0/";
        String fileName = b0.a(6923, activity) + ".pdf";
        String filePath = dirPath + fileName;

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");

        String month = simpleDateFormat1.format(new Date());

        final File file = new File(pathName);

        Toast.makeText(activity.getApplicationContext(), b0.a(293, file.getPath().toString(), activity), Toast.LENGTH_LONG).show();
        NotificationHelper.showPdfNotification(PreferenceStore.getInstance(activity).getUserName(), b0.a(6924, activity) + " #" + Integer.toString(notificationId), file, activity);

    }
}
