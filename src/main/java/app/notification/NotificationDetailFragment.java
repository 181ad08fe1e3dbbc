/*
 * Shows the details of one notification, chosen by the "id" argument, and lets the user delete it,
 * share it, or save it as a PDF. onCreateView reads the id and inflates the layout, and
 * onActivityCreated binds the views, sets the label texts and asks the activity-scoped
 * NotificationViewModel to load the summary, handing it a NotificationDetailCallback built on this
 * fragment. The static accessors let that callback reach the fragment's labels, request handler,
 * host activity and recycler view. generatePdf turns the ten *Text fields into a PDF. Share and
 * download both call it after a storage permission check, and download also posts a system
 * notification for the file.
 */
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import b.v.b0;

import app.ui.base.BaseActivity;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.listener.RequestHandler;
import app.ui.callback.VisibilityListener;
import app.api.callback.ApiRequests;
import app.notifications.viewmodel.NotificationViewModel;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.navigation.AppUtils;
import app.navigation.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import io.reactivex.observers.DisposableSingleObserver;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements View.OnClickListener itself, so one onClick switch on the view id handles the back,
 * delete, share and download buttons.
 */
public class NotificationDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Label and value TextViews come in pairs. onActivityCreated fills in every label, and the
     * value views are only bound here, so their text comes from outside this class.
     */
    public TextView accountNumberLabel, accountNumberValue, transactionValue, shareDownloadButton, shareButton, descriptionValue, descriptionLabel, messageValue, messageLabel, statusValue, statusLabel, paymentRefValue, paymentRefLabel, amountValue, amountLabel, payeeValue, payeeLabel, payerValue, payerLabel, transactionIdLabel, timeValue, timeLabel, dateValue, dateLabel, headingLabel, deleteIcon;
    public ImageView backButton;
    /**
     * Obtained through ViewModelProviders.of(activity), so the instance is scoped to the host
     * activity and shared with any other fragment of that activity that asks for
     * NotificationViewModel.
     */
    public NotificationViewModel presenter;
    /**
     * Set once in onCreateView and then used for the load request, the delete request, the share
     * call and the title of the download notification.
     */
    public int notificationId;
    public int pendingDeleteId;
    public View errorLayout;
    /**
     * Read only by generatePdf. Any field still null when the PDF is built is left out together
     * with its heading.
     */
    public String amountText, statusText, paymentRefText, payeeText, payerText, transactionText, accountNumberText, timeText, dateText, messageText;

    /**
     * Gives outside code the recyclerView inherited from BaseFragment, which a helper cannot reach
     * directly.
     */
    public static RecyclerView getRecyclerView(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.recyclerView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments bundle. Without one, getArguments()
        // returns null and this line throws. A bundle with no "id" entry gives 0.
        notificationId = getArguments().getInt("id");
        // Stores the inflated root in rootView so that the findViewById calls in onActivityCreated
        // can bind the child views.
        return rootView = inflater.inflate(R.layout.notification_details_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is looked up once the activity exists, because it is keyed on activity
        // and not on this fragment.
        presenter = androidx.lifecycle.ViewModelProviders.of(activity).get(NotificationViewModel.class);
        errorLayout = findView(R.id.errorLayout);
        findView(R.id.bottomLayout);
        backButton = rootView.findViewById(R.id.notificationbck_btn);
        // onClick routes on the view id, so every view that gets this listener needs its own case
        // in the switch.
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

        // The same b0.a keys are passed again in generatePdf (2293, 2294, 2287, 2288, 2289, 111,
        // 2290, 2292, 2291, 6930), so the PDF headings match the labels shown on screen. A key
        // changed here should be changed there too.
        descriptionLabel.setText(b0.a(700031, activity));


        shareButton.setOnClickListener(this);
        shareDownloadButton.setOnClickListener(this);
        // Deleting is only offered through this icon and handleMenuAction, and both go through the
        // confirmation dialog in onClick.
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

        // The loading dialog opens before the request goes out. Nothing in this method closes it;
        // the load result goes to NotificationDetailCallback.
        AppUtils.showLoadingDialog(activity);
        // The request carries the renderer of the inherited callback, the notification id, the
        // stored authorization value and the CryptoHelper instance. The NotificationDetailCallback
        // holds this fragment so it can reach the static accessors below.
        presenter.loadSummary(callback.getRenderer(), notificationId, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new NotificationDetailCallback(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity h = getActivity();
        // getClass() is a null check: it throws NullPointerException at this point if the fragment
        // is no longer attached to an activity.
        h.getClass();
        ((BaseActivity) h).getSupportActionBar().hide();
    }

    /**
     * Returns the same callback object as getRequestHandler, under a second name.
     */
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

    /**
     * Gives the callback the host activity, for example to build dialogs or read preferences
     * outside this class.
     */
    public static FragmentActivity getHostActivity(NotificationDetailFragment notificationDetailFragment) {
        return notificationDetailFragment.activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.deleteIcon:
                Log.d("Hello", "Entered into delete Icon");
                // The notification is deleted only from onShow, that is once the user confirms.
                // onHide is empty, so cancelling just closes the dialog.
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
                FragmentActivity h = getActivity();
                // Same null check as in onResume: it throws if the fragment is detached when the
                // back button is tapped.
                h.getClass();
                ((FragmentActivity) h).getSupportFragmentManager().popBackStackImmediate();
                return;
            case R.id.notificationshareButton:
                FirebaseAnalyticsLogger.logEvent("NotificationDetailShare", "Action");
                CleverTapLogger.pushCleverTapEvent("NotificationDetailShare", "Action");

                // Runtime permission checks only apply from API 23 on. Below that, the write
                // permission is granted when the app is installed, so sharing goes straight ahead.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // The request goes through the fragment with code 111.
                        // onRequestPermissionsResult only acts on 13942, so after this request is
                        // granted, sharing starts only when the user taps share again.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                        return;
                    }
                }

                shareNotification();
                return;
            case R.id.notificationshareDownload:

                FirebaseAnalyticsLogger.logEvent("NotificationDetailDownload", "Action");
                CleverTapLogger.pushCleverTapEvent("NotificationDetailDownload", "Action");

                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                        // The rationale dialog is shown only when the system reports that the user
                        // has already refused once. On a first request the system prompt is shown
                        // directly.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                            //Set Arguments to the Dialog
                            {
                                String title = b0.a(65, activity);
                                builder.setTitle(title);
                                String message = b0.a(66, activity);
                                builder.setMessage(message);
                            }

                            // Only a positive button is set. Dismissing the dialog any other way
                            // leaves the permission unrequested and nothing is downloaded.
                            builder.setPositiveButton(b0.a(12, activity), (dialog, which) -> {
                                // Ask for the permission again
                                ActivityCompat.requestPermissions(activity,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        13942);
                            });
                            builder.create().show();

                        } else {
                            // Code 13942 is the one that onRequestPermissionsResult checks before
                            // it starts the download.
                            ActivityCompat.requestPermissions(activity,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    13942);
                        }
                        return;
                    } else {
                        // Permission is already available, generate the PDF
                        downloadNotificationPdf(notificationId);
                    }
                } else {
                    // Below API 23 no runtime check is needed. After the download this case has no
                    // return of its own and continues into default, which returns.
                    downloadNotificationPdf(notificationId);
                }
            default:
                return;
        }
    }


    /** The host's menu action on this screen (GeneralActivity): the same as the delete icon, asks and deletes. */
    public void handleMenuAction() {
        // Passing deleteIcon makes onClick take the delete branch, so the menu action shows the
        // same confirmation dialog before anything is removed.
        onClick(deleteIcon);
    }

    public void deleteNotification() {
        // Shown before the request is sent. Neither the success path nor the error path in this
        // method dismisses it; only the synchronous catch below does.
        AppUtils.showLoadingDialog(activity);

        Gson gson = new Gson();
        String s = gson.toJson(String.valueOf(pendingDeleteId));

        try {
            // The server is sent the id of the notification on screen, as a string, along with the
            // stored authorization value.
            presenter.deleteNotification(callback.getRenderer(), String.valueOf(notificationId), PreferenceStore.getInstance(activity).getAuthorization(),
                    new DisposableSingleObserver() {
                        @Override
                        public void onError(Throwable t) {
                            FirebaseAnalyticsLogger.logEvent("NotificationDetailDeleteFailed", "Action");
                            CleverTapLogger.pushCleverTapEvent("NotificationDetailDeleteFailed", "Action");

                            // The error can arrive after the fragment has been removed. The
                            // isAdded check keeps it from touching views or the activity in that
                            // case.
                            if (NotificationDetailFragment.this.isAdded()) {
                                // Hides the inherited list, pull-to-refresh and swipe views and
                                // shows errorLayout in their place, so a failed delete turns the
                                // whole screen into the error view.
                                recyclerView.setVisibility(View.GONE);
                                pullToRefreshView.setVisibility(View.GONE);
                                swipeRefresh.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                // Only onPause in this listener does anything: it binds the
                                // INVALID_ACCESS_TOKEN screen through the inherited callback.
                                // Every other lifecycle hook is left empty.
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
                        public void onSuccess(Object result) {
                            // The result is expected to be a retrofit2 Response. Any other type
                            // throws ClassCastException here.
                            int statusCode = ((retrofit2.Response) result).code();
                            // Only 2xx codes count as success. For example, 204 closes the screen,
                            // while 404 or 500 reach onSuccess but leave the screen as it is.
                            if ((statusCode >= 200) && (statusCode < 300)) {
                                FirebaseAnalyticsLogger.logEvent("NotificationDetailDelete", "Action");
                                CleverTapLogger.pushCleverTapEvent("NotificationDetailDelete", "Action");
                                FragmentActivity h = NotificationDetailFragment.this.getActivity();
                                h.getClass();
                                // Popping the back stack returns to the previous screen once the
                                // server has accepted the delete.
                                h.getSupportFragmentManager().popBackStackImmediate();
                            }
                        }
                    });
        } catch (Exception e) {
            // This catch only covers exceptions thrown while the request is being set up. Network
            // and HTTP failures arrive later in onError.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity,
                    b0.a(13, activity), null);
        }
    }


    /**
     * Builds a one-page A4 document with the logo and a heading/value pair for each non-null *Text
     * field, writes it to the Downloads directory and returns the file path. I/O and PDF errors
     * are passed to the caller, which treats them as a failed export.
     */
    public String generatePdf() throws DocumentException, IOException {

        String path1 = null;

        Rectangle pageSize = new Rectangle(PageSize.A4);
        float marginLeft = 30.0f;
        // The margins are 30 points on the left, 0 on the right, 150 at the top and 0 at the
        // bottom. On an A4 page 842 points high, flowing text therefore starts 150 points from the
        // top, below the logo area.
        Document document = new Document(pageSize, marginLeft, 0.0f, 150.0f, 0.0f);

        Date now = new Date();

        // Timestamp for the file name
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");

        // The "yyyyMMdd_HHmmss" stamp makes each file name unique to the second. Two exports
        // within the same second write to the same path, and the later one replaces the earlier.
        String month = simpleDateFormat1.format(now);

        // The folder is a fixed subfolder of the shared public Downloads directory, which is why
        // the storage write permission is checked before this method runs.
        path1 = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + File.separator + "pay.aw";

        File file = new File(path1);
        // The boolean result of mkdirs is ignored. If the folder cannot be created, the
        // FileOutputStream below throws IOException, and the callers report that as a failed
        // export.
        file.mkdirs();

        file.setReadable(true);

        String pathName = file + "/NotificationDetails" + month
                + ".pdf";

        FileOutputStream fo = new FileOutputStream(pathName);

        // The writer must be attached to the document before open(). Content added without a
        // writer is not written to the file.
        PdfWriter.getInstance(document, fo);
        document.open();

        Drawable drawable = getResources().getDrawable(R.drawable.pay_aw_logo);
        // The cast requires pay_aw_logo to resolve to a bitmap drawable. A vector or other
        // drawable type would throw ClassCastException here.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 50 has no effect on the result.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        byte[] byteArray = stream.toByteArray();
        Image logo = Image.getInstance(byteArray);

        float imageWidth = logo.getWidth();
        // For A4 (595 points wide) with a 30-point left margin and a 0-point right margin,
        // usableWidth is 565.
        float usableWidth = ((document.getPageSize().getWidth() - document.leftMargin()) - document.rightMargin()) - 0.0f;
        // With a 300-pixel-wide logo this would set 565 / 300 * 60 ≈ 113 percent. The scaleToFit
        // call on the next line then sets the final size.
        logo.scalePercent(usableWidth / imageWidth * 60.0f);
        // scaleToFit sets the final size so that the logo fits inside a 150 by 150 point box and
        // keeps its aspect ratio.
        logo.scaleToFit(150.0f, 150.0f);

        // Absolute coordinates are measured from the bottom-left corner of the page, so x 220 and
        // y 730 put the logo near the top, roughly in the centre, independent of the margins.
        logo.setAbsolutePosition(220.0f, 730.0f);
        logo.setAlignment(1);

        // Headings use this 18-point font in a lighter grey. Values use the 20-point, darker grey
        // font defined next, so each pair reads as a caption above its value.
        Font background = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 18.0f);
        background.setColor(157, 156, 161);

        Font background_time = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 20.0f);
        background_time.setColor(125, 125, 128);

        document.add(logo);

        // Each block below follows the same pattern: a heading phrase and a value phrase, each in
        // its own left-aligned paragraph. A null field skips both, so no empty heading appears.
        if (dateText != null) {
            Phrase body1 = new Phrase(Float.NaN, b0.a(2293, activity) + "\n", background);
            Phrase chunk = new Phrase(30f, dateText + "\n", background_time);
            Paragraph t1 = new Paragraph(body1);
            Paragraph t2 = new Paragraph(chunk);
            // The 60-point spacing puts the first block clear of the absolutely placed logo.
            t1.setSpacingBefore(60);
            t1.setAlignment(0);
            t2.setAlignment(0);
            document.add(t1);
            document.add(t2);

        }
        if (timeText != null) {
            // A leading of 40 on headings and 30 on values sets the vertical rhythm of the block.
            Phrase body2 = new Phrase(40f, b0.a(2294, activity) + "\n", background);
            Phrase chunk2 = new Phrase(30f, timeText + "\n", background_time);
            Paragraph time1 = new Paragraph(body2);
            Paragraph time2 = new Paragraph(chunk2);
            time1.setAlignment(0);
            time2.setAlignment(0);
            document.add(time1);
            document.add(time2);

        }


        if (transactionText != null) {
            Phrase body3 = new Phrase(40f, b0.a(2287, activity) + "\n", background);
            Phrase chunk3 = new Phrase(30f, transactionText + "\n", background_time);
            Paragraph tran1 = new Paragraph(body3);
            Paragraph tran2 = new Paragraph(chunk3);
            tran1.setAlignment(0);
            tran2.setAlignment(0);
            document.add(tran1);
            document.add(tran2);
        }
        if (payerText != null) {
            Phrase body4 = new Phrase(40f, b0.a(2288, activity) + "\n", background);
            Phrase chunk4 = new Phrase(30f, payerText + "\n", background_time);
            Paragraph payer1 = new Paragraph(body4);
            Paragraph payer2 = new Paragraph(chunk4);
            payer1.setAlignment(0);
            payer2.setAlignment(0);
            document.add(payer1);
            document.add(payer2);
        }

        if (payeeText != null) {
            Phrase body5 = new Phrase(40f, b0.a(2289, activity) + "\n", background);
            Phrase chunk5 = new Phrase(30f, payeeText + "\n", background_time);
            Paragraph payee1 = new Paragraph(body5);
            Paragraph payee2 = new Paragraph(chunk5);
            payee1.setAlignment(0);
            payee2.setAlignment(0);
            document.add(payee1);
            document.add(payee2);
        }
        if (accountNumberText != null) {
            Phrase body6 = new Phrase(40f, b0.a(111, activity) + "\n", background);
            Phrase chunk6 = new Phrase(30f, accountNumberText + "\n", background_time);
            Paragraph acc1 = new Paragraph(body6);
            Paragraph acc2 = new Paragraph(chunk6);
            // Like the date block, the account block gets 60 points of space before it, which
            // starts a visibly separate second group of fields.
            acc1.setSpacingBefore(60);
            acc1.setAlignment(0);
            acc2.setAlignment(0);
            document.add(acc1);
            document.add(acc2);
        }

        if (amountText != null) {
            Phrase body7 = new Phrase(40f, b0.a(2290, activity) + "\n", background);
            Phrase chunk7 = new Phrase(30f, amountText + "\n", background_time);
            Paragraph amount1 = new Paragraph(body7);
            Paragraph amount2 = new Paragraph(chunk7);
            amount1.setAlignment(0);
            amount2.setAlignment(0);
            document.add(amount1);
            document.add(amount2);
        }

        if (statusText != null) {
            Phrase body8 = new Phrase(40f, b0.a(2292, activity) + "\n", background);
            Phrase chunk8 = new Phrase(30f, statusText + "\n", background_time);
            Paragraph stat1 = new Paragraph(body8);
            Paragraph stat2 = new Paragraph(chunk8);
            stat1.setAlignment(0);
            stat2.setAlignment(0);
            document.add(stat1);
            document.add(stat2);
        }
        if (paymentRefText != null) {
            Phrase body9 = new Phrase(40f, b0.a(2291, activity) + "\n", background);
            Phrase chunk9 = new Phrase(30f, paymentRefText + "\n", background_time);
            Paragraph payRef1 = new Paragraph(body9);
            Paragraph payRef2 = new Paragraph(chunk9);
            payRef1.setAlignment(0);
            payRef2.setAlignment(0);
            document.add(payRef1);
            document.add(payRef2);
        }
        if (messageText != null) {
            Phrase body10 = new Phrase(40f, b0.a(6930, activity) + "\n", background);
            Phrase chunk10 = new Phrase(30f, messageText + "\n", background_time);
            Paragraph msg1 = new Paragraph(body10);
            Paragraph msg2 = new Paragraph(chunk10);
            msg1.setAlignment(0);
            msg2.setAlignment(0);
            document.add(msg1);
            document.add(msg2);
        }

        // close() finishes the PDF and closes the FileOutputStream opened above. Until then the
        // file on disk is incomplete.
        document.close();
        return pathName;
    }

    /**
     * Builds the PDF and hands it to the share helper. Any failure shows the generic error dialog
     * instead of sharing.
     */
    public final void shareNotification() {
        String pathName = null;

        try {
            pathName = generatePdf();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException k) {
            k.printStackTrace();

        }

        // pathName stays null only when generatePdf threw, because on success it returns a
        // non-null path.
        if (pathName == null) {
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
            return;
        }
        // The file is handed to the share helper with the EMAIL target and the notification id.
        AppUtils.shareFileWithNumber(activity, pathName, ShareTarget.EMAIL, notificationId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 13942, from the download button, is handled here. Any other code,
        // including 111 from the share button, is ignored.
        switch (requestCode) {
            case 13942: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is checked a second time before the download starts, so the PDF
                    // is written only when the write permission is in effect.
                    if (ContextCompat.checkSelfPermission(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadNotificationPdf(notificationId);
                    }
                    return;
                } else {
                    // A denied or cancelled request, where the result arrays can be empty, ends
                    // with a long toast and no file.
                    Toast.makeText(activity.getApplicationContext(), b0.a(67, activity), Toast.LENGTH_LONG).show();
                }
                return;

            }
        }
    }

    /**
     * The parameter has the same name as the field and hides it inside this method. Only the title
     * of the posted notification uses it.
     */
    public void downloadNotificationPdf(final int notificationId) {
        String pathName;
        try {
            pathName = generatePdf();
        } catch (IOException e) {
            pathName = null;
            e.printStackTrace();
        } catch (DocumentException k) {
            pathName = null;
            k.printStackTrace();
        }

        // Same rule as in shareNotification: a null path means generatePdf threw, so an error
        // dialog is shown and no notification is posted.
        if (pathName == null) {
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
            return;
        }

        String dirPath = "/storage/emulated/0/";
        String fileName = b0.a(6923, activity) + ".pdf";
        String filePath = dirPath + fileName;

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMdd_HHmmss");

        String month = simpleDateFormat1.format(new Date());

        final File file = new File(pathName);

        // The toast text is built with b0.a from key 293 and the path of the file that was
        // written.
        Toast.makeText(activity.getApplicationContext(), b0.a(293, file.getPath().toString(), activity), Toast.LENGTH_LONG).show();
        // The notification title ends in " #" plus the id, so id 42 gives a title ending in "
        // #42". The stored user name and the written file are passed along with it.
        NotificationHelper.showPdfNotification(PreferenceStore.getInstance(activity).getUserName(), b0.a(6924, activity) + " #" + Integer.toString(notificationId), file, activity);

    }
}
