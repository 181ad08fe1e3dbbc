/*
 * Drives two screens from one fragment: a web-payment list with pending and past tabs, and a
 * payment-success layout, chosen by the screen ordinal. In list mode, an activity-scoped
 * PaymentHistoryViewModel loads the history into its payments list, and PaymentListAdapter renders
 * that list. Row actions then call back here by position: pay, reject, download receipt and share
 * receipt. Paying first stores the chosen order's id, amount and outlet name, then opens the PIN
 * screen. Entering a PIN, or a successful biometric prompt, calls sendPaymentRequest, which
 * encrypts a JSON OrderPayment and posts it. Receipts are written as PDF files with the
 * com.lowagie classes into the public Downloads directory, then shown in a notification or shared
 * by e-mail.
 */
package app.payment.webpayment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.payments.PaymentListAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.AddCartTask;
import app.api.callback.ApiRequests;
import app.ui.callback.AnimationMarker;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ScrollMarker;
import app.ui.callback.ViewBinder;
import app.ui.badge.CryptoHelper;
import app.model.order.OrderPayment;
import app.model.order.OrderPaymentResult;
import app.model.wallet.WalletAuth;
import app.navigation.AppUtils;
import app.navigation.DateFormatter;
import app.navigation.HistoryFilter;
import app.navigation.NotificationHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.ShareTarget;
import app.ui.main.BaseFragment;
import app.profile.ui.BiometricCallback;
import c.e.a.a.c.n.webpayment.history.PaymentHistoryViewModel;

import aw.setar.pay.R;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

import com.google.gson.Gson;

import common.util.StringUtils;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import localization.strings.StringResolver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * PaymentListAdapter calls back into this class when a row's button is tapped. setupAdapter passes
 * the fragment as a ScrollMarker for the pending tab and as an AnimationMarker for the past tab.
 */
public class WebPaymentFragment extends BaseFragment implements ScrollMarker, View.OnClickListener, AnimationMarker {

    /**
     * Holds the order id parsed from the pending row chosen in onScroll. sendPaymentRequest passes
     * it as the first argument of OrderPayment, so onScroll must run before a payment is sent.
     */
    public int pageNo;
    /**
     * Order amount of the row chosen in onScroll. It stays null until a row has been picked.
     */
    public Double minAmount;
    /**
     * Outlet name of the chosen row. It is copied into the success bundle under "targetname".
     */
    public String targetName;
    /**
     * Position of the last row acted on. The permission result has no row index of its own, so
     * onRequestPermissionsResult reads this field to resume the download for the same row.
     */
    public int selectedIndex;
    public View errorLayout;
    public ImageView errorImage;
    public TextView errorMessage;
    public RecyclerView recyclerView5;
    /**
     * Activity-scoped view model. Its payments list is the one list that every position-based
     * lookup here reads. Its filter field keeps the last OrderPayment that was sent.
     */
    public PaymentHistoryViewModel adapter;
    public TextView pendingTextView, pendingDivider, pastTextView, pastDivider;
    public Button pendingButton, pastButton;
    public SwipeRefreshLayout swipeContainer;
    /**
     * Decides which PaymentListAdapter setupAdapter builds. It must be set before results arrive.
     */
    public HistoryFilter paymentState;
    /**
     * plainText, cipherBytes and isEncrypted are used only by biometricCallback. isEncrypted
     * switches each successful prompt between the encrypting pass and the doFinal-on-stored-bytes
     * pass.
     */
    public String plainText;
    public byte[] cipherBytes;
    public boolean isEncrypted;
    /**
     * Set to true only on a non-null payment result, and passed on under "webpayment" in the
     * success bundle.
     */
    public boolean paymentSucceeded = false;

    // Screen ordinals: 45 is the payment success screen, 109 the web payment list
    public static WebPaymentFragment newInstance(Screen screen, Bundle bundle) {
        WebPaymentFragment webPaymentList = new WebPaymentFragment();
        webPaymentList.screen = screen;

        // Every screen except ordinal 45 gets the list layout. Only ordinal 45 inflates the
        // add-money success layout.
        webPaymentList.layoutResId = screen.ordinal() != 45 ? R.layout.webpayment_list_fragment
                : R.layout.add_money_success;

        if (screen.ordinal() != 45) {
            webPaymentList.layoutResId = R.layout.webpayment_list_fragment;
        }

        webPaymentList.setArguments(bundle);

        return webPaymentList;
    }

    /**
     * Setup depends on the screen. The success screen only looks up its views. The list screen
     * must fetch the view model and bind its views before loadPendingPayments, because that load
     * and its callbacks read both.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        switch (screen.ordinal()) {
            case 45:
                bindViews();

                break;
            case 109: {

                // Scoping to the activity, not the fragment, means fragments of the same activity
                // share this instance and its payments list.
                adapter = androidx.lifecycle.ViewModelProviders.of(activity).get(PaymentHistoryViewModel.class);

                bindViews();

                // PENDING is set before the load starts, so setupAdapter builds the pending
                // adapter when the results come in.
                paymentState = HistoryFilter.PENDING;
                loadPendingPayments();
                // This gives the list its layout manager. The adapter itself is attached only in
                // the load's success callback.
                setupRecyclerView();

                // Cancel alert notification
                PreferenceStore.getInstance(activity).setWebPaymentAlert("");
                PreferenceStore.getInstance(getActivity()).setWebPaymentAlertFlag(false);
                break;
            }
        }
        getActivity();
        // String.valueOf turns the resource id number into decimal text, and that text becomes the
        // keystore alias. The string resource's content is not read.
        String mKeyName = String.valueOf(R.string.secret_key_name);
        // The key spec uses setInvalidatedByBiometricEnrollment, which needs API 24, so older
        // devices skip key creation entirely.
        if (Build.VERSION.SDK_INT >= 24) {
            // Builds an AES key in the Android Keystore for CBC with PKCS7 padding. A validity of
            // -1 means every use of the key needs fresh user authentication, such as a
            // BiometricPrompt CryptoObject. Enrolling new biometrics makes the key invalid.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(mKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true).setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            KeyGenerator keyGenerator = null;
            // Failures are only printed. The fragment carries on with no key generated.
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(keyGenParameterSpec);
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The tag given to the host binder matches the layout: WEB_PAYMENT for the list, and the
        // transaction-summary screen for ordinal 45. Both use the same title string.
        if (screen.ordinal() != 45) {
            callback.bindViewWithTag(Screen.WEB_PAYMENT, StringResolver.getString(2299999, activity));
        } else {
            callback.bindViewWithTag(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS, StringResolver.getString(2299999, activity));
        }
    }

    /**
     * Handles the two tab buttons. The selected tab's divider becomes 2 high in the primary colour
     * and the other becomes 4 high in gray.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pending_payment_button: {

                pastDivider.setHeight(4);
                pastDivider.setBackgroundColor(getResources().getColor(R.color.gray_40));

                pendingDivider.setHeight(2);
                pendingDivider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // The pending tab reloads through loadPendingPayments, which fills
                // adapter.payments and attaches the pending adapter itself.
                paymentState = HistoryFilter.PENDING;
                FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPage", "Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPage", "Action");

                loadPendingPayments();
                break;
            }
            case R.id.past_payment_button: {

                pendingDivider.setHeight(4);
                pendingDivider.setBackgroundColor(getResources().getColor(R.color.gray_40));

                pastDivider.setHeight(2);
                pastDivider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                // The past tab loads through loadHistory. The result is handed to a
                // PastPaymentsCallback bound to this fragment, not to the inline observer used for
                // pending items.
                paymentState = HistoryFilter.PENDING_PAST;
                FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPastPage", "Action");
                CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPastPage", "Action");
                AppUtils.showLoadingDialog(activity);

                adapter.loadHistory(
                        callback.getRenderer(),
                        PreferenceStore.getInstance(activity).getAuthorization(),
                        CryptoHelper.getInstance(activity),
                        new PastPaymentsCallback(this));
                break;
            }
            // Any other view id returns early, so the layout manager below is rebuilt only after a
            // real tab switch.
            default:
                return;
        }

        // A fresh LinearLayoutManager is installed on every tab switch.
        setupRecyclerView();
    }

    /**
     * Must run before any load. The load callbacks and click handlers dereference the fields
     * assigned here, so skipping it would leave them null.
     */
    public final void bindViews() {
        switch (screen.ordinal()) {
            case 45: {

                TextView merchanthistory = findView(R.id.downloadTextView);
                TextView textTextView = findView(R.id.successTextView);

                //Transaction Id TV
                TextView transactionID = findView(R.id.transactionID);

                //Transaction Amount TV
                TextView blanceAmount = findView(R.id.blanceAmount);


                //Transaction MessageTV
                TextView transactionMessage = findView(R.id.transactionMessage);

                break;
            }
            case 109: {

                // Views
                errorLayout = findView(R.id.errorLayout);
                // The error text and image are looked up inside errorLayout, not the whole root
                // view, so those ids resolve within the error block.
                errorMessage = errorLayout.findViewById(R.id.errorMessageTextView);

                errorImage = errorLayout.findViewById(R.id.imageView6);


                swipeContainer = findView(R.id.swipeContainer);
                // Pull-to-refresh is switched off. The container is used only to show or hide the
                // list area.
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(false);


                pendingTextView = findView(R.id.pending_payment_tv);
                pendingDivider = findView(R.id.pending_payment_divider);

                pastTextView = findView(R.id.past_payment_tv);
                pastDivider = findView(R.id.past_payment_divider);

                pendingButton = findView(R.id.pending_payment_button);
                pastButton = findView(R.id.past_payment_button);
                ConstraintLayout tabLayout = findView(R.id.restaurentTabs);

                // The list is looked up on rootView directly, not through findView.
                recyclerView5 = rootView.findViewById(R.id.moreRecyclerView);

                pendingTextView.setText(StringResolver.getString(700001, activity));
                pastTextView.setText(StringResolver.getString(375, activity));

                pendingButton.setOnClickListener(this);
                pastButton.setOnClickListener(this);

                // Starting state: the past divider is gray at height 4, and the pending divider
                // keeps whatever the layout gives it.
                pastDivider.setHeight(4);
                pastDivider.setBackgroundColor(getResources().getColor(R.color.gray_40));

                break;
            }
        }
    }

    /**
     * Shows the loading dialog, then requests the filtered history. A non-null, non-empty list is
     * stored and shown. An empty list shows the no-pending message. A null response shows a
     * server-error view and leaves adapter.payments as it was.
     */
    public final void loadPendingPayments() {
        AppUtils.showLoadingDialog(activity);

        adapter.loadFilteredHistory(
                callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new DisposableSingleObserver() {
                    @Override
                    public void onSuccess(Object object) {
                        List response = (List) object;

                        if (response != null) {
                            // The list must be on the view model before setupAdapter, because
                            // setupAdapter reads fragment.adapter.payments when it builds the
                            // adapter.
                            adapter.payments = response;

                            if (adapter.payments.size() > 0) {
                                recyclerView5.setVisibility(View.VISIBLE);
                                swipeContainer.setVisibility(View.VISIBLE);
                                setupAdapter(WebPaymentFragment.this);
                            } else {
                                recyclerView5.setVisibility(View.GONE);
                                swipeContainer.setVisibility(View.GONE);
                                errorLayout.setVisibility(View.VISIBLE);
                                errorMessage.setText(" No Pending Payments Available!");
                                errorImage.setImageResource(R.drawable.ic_no_transactions);
                            }
                        } else {
                            recyclerView5.setVisibility(View.GONE);

                            errorLayout.setVisibility(View.VISIBLE);
                            errorMessage.setText(StringResolver.getString(319, activity));
                            errorImage.setImageResource(R.drawable.ic_internal_server_error);
                        }

                        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentGetPendingList", "Page");
                        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentGetPendingList", "Page");
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentGetPendingListFailed", "Page");
                        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentGetPendingListFailed", "Page");

                        // The reply can arrive after the fragment is detached. The isAdded check
                        // stops it from touching views or an activity it no longer has.
                        if (isAdded()) {
                            errorLayout.setVisibility(View.VISIBLE);
                            // ApiRequests.handleError decides which listener method to call. Here
                            // only onPause reacts, by opening the invalid-access-token screen. The
                            // other methods leave the error layout showing.
                            ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onStartWithState(Bundle savedInstanceState) {

                                }

                                @Override
                                public void onResume() {

                                }

                                @Override
                                public void onResumeWithState(Bundle savedInstanceState) {

                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                                @Override
                                public void onPauseWithState(Bundle savedInstanceState) {

                                }

                                @Override
                                public void onSaveState(Bundle outState) {

                                }

                                @Override
                                public void onRestoreState(Bundle savedInstanceState) {

                                }
                            });

                            // Empties the shared ApiRequests.disposables collection. That
                            // collection includes subscriptions added elsewhere, such as the
                            // payment request's AddCartTask.
                            ApiRequests.disposables.clear();
                        }
                    }
                });
    }

    /**
     * The layout manager is created from getContext(), so it needs the fragment to be attached.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(getContext());

        recyclerView5.setLayoutManager(layoutManager1);
        StringUtils.applyRecyclerStyle(recyclerView5);

        // The list opts out of nested scrolling with its parent.
        recyclerView5.setNestedScrollingEnabled(false);
    }

    /**
     * Builds the adapter from paymentState. PENDING gives the pending adapter with the fragment as
     * a ScrollMarker. PENDING_PAST gives the past adapter with the fragment as an AnimationMarker.
     * Any other value gives a PaymentListAdapter built only from the activity, with no payment
     * list passed.
     */
    public static void setupAdapter(WebPaymentFragment fragment) {

        fragment.recyclerView5.setAdapter(
                fragment.paymentState == HistoryFilter.PENDING || fragment.paymentState == HistoryFilter.PENDING_PAST ?
                        fragment.paymentState == HistoryFilter.PENDING ?
                                new
                                        PaymentListAdapter(
                                        fragment.activity,
                                        (ScrollMarker) fragment,
                                        HistoryFilter.PENDING,
                                        fragment.adapter.payments) :
                                new
                                        PaymentListAdapter(fragment.activity,
                                        (AnimationMarker) fragment,
                                        HistoryFilter.PENDING_PAST,
                                        fragment.adapter.payments) :
                        new
                                PaymentListAdapter(fragment.activity));
    }

    /**
     * Only request code 13942 is handled here, which is the one the download path asks for. Code
     * 111 from onAnimationStart has no branch in this method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 13942) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ==
                        PackageManager.PERMISSION_GRANTED) {
                    // Resumes the download for the row kept in selectedIndex. A payment id that is
                    // not a plain int makes Integer.parseInt throw NumberFormatException.
                    openReceipt(Integer.parseInt(adapter.payments.get(selectedIndex).getPaymentId()), selectedIndex);
                }
            } else {
                Context context = activity.getApplicationContext();
                // An empty result array, which happens when the request is cancelled, also lands
                // here and shows the permission toast.
                StringUtils.showPermissionToast(67, activity, context, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Download-receipt action for a row. On devices below M, or when storage write permission is
     * already granted, it opens the receipt at once. Otherwise it asks for permission first,
     * showing a rationale dialog when the platform says one is due.
     */
    public void onAnimationRemove(final View view, int position) {
        // Stored before asking for permission, so the later permission result knows which row to
        // open.
        selectedIndex = position;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=
                    PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                // Permission is requested only from the dialog's positive button. Dismissing the
                // dialog asks for nothing.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(StringResolver.getString(65, activity))
                        .setMessage(StringResolver.getString(66, activity))
                        .setPositiveButton(StringResolver.getString(12, activity), (dialog1, which) -> ActivityCompat.requestPermissions(activity,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                13942)).create();

                dialog.show();

            } else {
                // Permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        13942);
            }
        } else {
            openReceipt(Integer.parseInt(adapter.payments.get(position).getPaymentId()), position);
        }
    }

    /**
     * Builds the receipt PDF for row pos. If building fails, filePath stays null and the method
     * returns without any message. Otherwise it toasts the saved path and posts a notification for
     * the file. That notification is titled with a localized label plus " #" and id, under the
     * stored user name.
     */
    public void openReceipt(int id, int pos) {
        String filePath = null;
        try {
            filePath = buildReceiptPdf(pos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        if (filePath == null) {
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File file = new File(filePath);
        Toast.makeText(activity.getApplicationContext(), StringResolver.getString(293, file.getPath().toString(), activity), Toast.LENGTH_LONG).show();

        NotificationHelper.showPdfNotification(PreferenceStore.getInstance(activity).getUserName(), StringResolver.getString(6918, activity) + " #" + Integer.toString(id), file, activity);

    }

    /**
     * Writes one A4 receipt for row pos and returns its path. The file name is a localized prefix
     * plus a yyyyMMdd_HHmmss timestamp plus ".pdf". Two receipts made in the same second get the
     * same name, and FileOutputStream overwrites the first. Errors are thrown to the caller.
     */
    public String buildReceiptPdf(int pos) throws DocumentException, IOException {
        Rectangle pageSize = PageSize.A4;
        Rectangle pageRect = new Rectangle(pageSize);
        // Margins are left 30, right 0, top 150, bottom 0. On A4, which is 842 points tall, text
        // therefore starts at 692 points up, below the logo placed from 730.
        Document doc = new Document(pageRect, 30f, 0f, 150f, 0f);
        String curTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String directoryPath = StringUtils.joinPath(new StringBuilder()
                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                File.separator,
                "receipts.example");

        File docDirectory = new File(directoryPath);

        // The result of mkdirs is ignored. If the folder cannot be made, opening the
        // FileOutputStream throws FileNotFoundException, which is an IOException the callers
        // catch.
        docDirectory.mkdirs();
        docDirectory.setReadable(true);

        String filePath = docDirectory + "/" + StringResolver.getString(700006, activity) + curTime + ".pdf";

        // The writer must be tied to the document before open(), or the added content goes to no
        // file.
        PdfWriter.getInstance(doc, new FileOutputStream(filePath));
        doc.open();
        Drawable drawable = getResources().getDrawable(R.drawable.pay_aw_logo);
        // The logo resource must be a BitmapDrawable, or this cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 50 here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        Image image = Image.getInstance(stream.toByteArray());
        // This scale works out as (595 − 30 − 0) / imageWidth × 60. For an image 565 wide it gives
        // 60 percent. The later scaleAbsolute call sets the final size to 150 by 150 points.
        float scaler = ((doc.getPageSize().getWidth() - doc.leftMargin()
                - doc.rightMargin() - 0f) / image.getWidth()) * 60f;

        image.scalePercent(scaler);
        image.scaleAbsolute(150f, 150f);
        // The position counts from the page's bottom-left corner. An absolutely placed image does
        // not move the text flow, which is why the top margin leaves room for it.
        image.setAbsolutePosition(220f, 730f);
        // Alignment value 1 is centre alignment in this library's Element constants.
        image.setAlignment(1);
        // All four fonts use the same font file, with Cp1252 encoding, and are embedded. Labels
        // are 18 pt gray. Values are 20 pt darker gray, or the success or red colour for the
        // status line.
        Font detailFont = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 18f);
        detailFont.setColor(157, 156, 161);

        Font detailFontRefId = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        detailFontRefId.setColor(125, 125, 128);

        Font failureFont = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        failureFont.setColor(255, 0, 0);

        Font successFont = FontFactory.getFont("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        successFont.setColor(64, 194, 204);
        String str = "";

        // Adding the logo and the text blocks to the PDF
        doc.add((Element) image);


        // Each block (payment id, created date, merchant, account, status, amount, description) is
        // added only when its field is non-null, so the receipt can be shorter. Each block has a
        // label line from buildLabel followed by a value line with leading 30.
        if (adapter.payments.get(pos).getPaymentId() != null) {
            str = StringUtils.buildLabel(69489, activity, new StringBuilder(), "\n");
            Phrase txtId = new Phrase(Float.NaN, str, detailFont);
            Paragraph paraId = new Paragraph(txtId);
            String str1 = adapter.payments.get(pos).getPaymentId() + "\n";
            Phrase idRef = new Phrase(30f, str1, detailFontRefId);
            Paragraph paraRefId = new Paragraph(idRef);

            // Only the first block gets 60 points of extra space above it, which pushes the text
            // further below the logo.
            paraId.setSpacingBefore(60f);
            paraId.setAlignment(0);
            paraRefId.setAlignment(0);
            doc.add(paraId);
            doc.add(paraRefId);
        }

        if (adapter.payments.get(pos).getCreatedAt() != null) {
            str = StringUtils.buildLabel(700028, activity, new StringBuilder(), "\n");
            Phrase txtCreatedDate = new Phrase(40f, str, detailFont);
            Paragraph paraCreatedDate = new Paragraph(txtCreatedDate);
            // The created date is written through DateFormatter, not as the raw value.
            String str2 = DateFormatter.format(adapter.payments.get(pos).getCreatedAt()) + "\n";
            Phrase strCreatedDate = new Phrase(30f, str2, detailFontRefId);
            Paragraph paraRefId = new Paragraph(strCreatedDate);

            paraCreatedDate.setAlignment(0);
            paraRefId.setAlignment(0);
            doc.add(paraCreatedDate);
            doc.add(paraRefId);

        }

        if (adapter.payments.get(pos).getMerchant() != null) {
            str = StringUtils.buildLabel(3860, activity, new StringBuilder(), "\n");
            Phrase txtMerchant = new Phrase(40f, str, detailFont);
            Paragraph paraTxtMerchnat = new Paragraph(txtMerchant);
            String str2 = adapter.payments.get(pos).getMerchant() + "\n";
            Phrase strMerchant = new Phrase(30f, str2, detailFontRefId);
            Paragraph paraMerchnat = new Paragraph(strMerchant);

            paraTxtMerchnat.setAlignment(0);
            paraMerchnat.setAlignment(0);
            doc.add(paraTxtMerchnat);
            doc.add(paraMerchnat);
        }

        if (adapter.payments.get(pos).getAccount() != null) {
            str = StringUtils.buildLabel(700003, activity, new StringBuilder(), "\n");
            Phrase txtAccount = new Phrase(40f, str, detailFont);
            Paragraph paraTxtAccount = new Paragraph(txtAccount);
            String str2 = adapter.payments.get(pos).getAccount() + "\n";
            Phrase strAccount = new Phrase(30f, str2, detailFontRefId);
            Paragraph paraAccount = new Paragraph(strAccount);
            paraTxtAccount.setAlignment(0);
            paraAccount.setAlignment(0);
            doc.add(paraTxtAccount);
            doc.add(paraAccount);
        }

        if (adapter.payments.get(pos).getStatus() != null) {
            // A status equal to "success", in any letter case, is drawn in the success colour. Any
            // other non-null status is drawn in red.
            if (adapter.payments.get(pos).getStatus().equalsIgnoreCase("success")) {
                str = StringUtils.buildLabel(2292, activity, new StringBuilder(), "\n");
                Phrase txtStatus = new Phrase(40f, str, detailFont);
                Paragraph paraTxtStatus = new Paragraph(txtStatus);
                String str2 = adapter.payments.get(pos).getStatus() + "\n" ;
                Phrase strStatus = new Phrase(30f, str2, successFont);
                Paragraph paraStatus = new Paragraph(strStatus);
                paraTxtStatus.setAlignment(0);
                paraStatus.setAlignment(0);
                doc.add(paraTxtStatus);
                doc.add(paraStatus);
            } else {
                str = StringUtils.buildLabel(2292, activity, new StringBuilder(), "\n");
                Phrase txtStatus = new Phrase(40f, str, detailFont);
                Paragraph paraTxtStatus = new Paragraph(txtStatus);
                String str2 = adapter.payments.get(pos).getStatus() + "\n" ;
                Phrase strStatus = new Phrase(30f, str2, failureFont);
                Paragraph paraStatus = new Paragraph(strStatus);
                paraTxtStatus.setAlignment(0);
                paraStatus.setAlignment(0);
                doc.add(paraTxtStatus);
                doc.add(paraStatus);
            }
        }

        if (adapter.payments.get(pos).getAmount() != null) {
            // The pattern "#0.00" always gives two decimals and no grouping. For example, 5
            // becomes "5.00" and 1234.5 becomes "1234.50", after the currency prefix.
            DecimalFormat df = new DecimalFormat("#0.00");

            str = StringUtils.buildLabel(2272, activity, new StringBuilder(), "\n");
            Phrase txtAmount = new Phrase(40f, str, detailFont);
            Paragraph paraTxtAmount = new Paragraph(txtAmount);
            String str2 = "Afl. " + df.format(adapter.payments.get(pos).getAmount()) + "\n";
            Phrase strAmount = new Phrase(30f, str2, detailFontRefId);
            Paragraph paraAmount = new Paragraph(strAmount);
            paraTxtAmount.setAlignment(0);
            paraAmount.setAlignment(0);
            doc.add(paraTxtAmount);
            doc.add(paraAmount);

        }

        if (adapter.payments.get(pos).getDescription() != null) {
            str = StringUtils.buildLabel(700031, activity, new StringBuilder(), "\n");
            Phrase txtDescription = new Phrase(40f, str, detailFont);
            Paragraph paraTxtDescription = new Paragraph(txtDescription);
            String str2 = adapter.payments.get(pos).getDescription() + "\n";
            Phrase strDescription = new Phrase(30f, str2, detailFontRefId);
            Paragraph paraDescription = new Paragraph(strDescription);
            paraTxtDescription.setAlignment(0);
            paraDescription.setAlignment(0);
            doc.add(paraTxtDescription);
            doc.add(paraDescription);
        }


        // Closing the document finishes the file. The path is returned only after that step
        // succeeds.
        doc.close();

        return filePath;
    }

    /**
     * Share-receipt action for a row. Unlike the download path, it asks for permission through the
     * fragment's own requestPermissions with code 111, and it shows no rationale dialog.
     */
    public void onAnimationStart(final View view, int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=
                    PackageManager.PERMISSION_GRANTED) {
                // Permission has not been granted yet. Request it directly.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        111);

            } else {
                shareReceipt(position);
            }

        } else {
            shareReceipt(position);
        }
    }

    /**
     * Turns a failed call into a warning screen. HTTP 401 opens the invalid-token screen and
     * stops. HTTP 500 shows the message ApiRequests.parseError reads from the body, decrypted with
     * CryptoHelper. Other HTTP codes show the default text. A socket timeout and an unknown host
     * each get their own string. Any other error gets the default text.
     */
    public void handleApiError(Throwable throwable) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, IOException {
        Bundle bundle = new Bundle();
        String defaultMessage = StringResolver.getString(119, activity);

        if (throwable instanceof HttpException) {
            HttpException httpError = (HttpException) throwable;
            int code = httpError.code();
            if (code == 401) {
                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                return;
            }
            if (code != 500) {
                bundle.putString("warningMessage", defaultMessage);
            } else {
                bundle.putString("warningMessage",
                        ApiRequests.parseError(httpError, CryptoHelper.getInstance(activity)).getMessage());
            }
        } else if (!(throwable instanceof SocketTimeoutException)) {
            // UnknownHostException is a subclass of IOException, so it must be tested before the
            // general IOException branch, or it would get the default message.
            if (throwable instanceof UnknownHostException) {
                bundle.putString("warningMessage", StringResolver.getString(121, activity));
            } else if (throwable instanceof IOException) {
                bundle.putString("warningMessage", defaultMessage);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            } else {
                bundle.putString("warningMessage", defaultMessage);
            }
        } else {
            // SocketTimeoutException is also an IOException. It reaches this branch because the
            // outer test excludes it before any IOException check.
            bundle.putString("warningMessage", StringResolver.getString(120, activity));
        }
        callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    /** Pay now on a pending payment: the order and its amount are kept for the payment, then the PIN is asked for (PAY_WEB_PIN). */
    @Override
    public void onScroll(View view, int position) {
        selectedIndex = position;
        // The order id must be a plain int. Otherwise Integer.parseInt throws
        // NumberFormatException before navigation.
        pageNo = Integer.parseInt(adapter.payments.get(position).getOrderId());
        minAmount = adapter.payments.get(position).getOrderAmount();
        targetName = adapter.payments.get(position).getOutletName();
        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPayPin", "Action");
        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPayPin", "Action");
        // The fields set above must be in place before this call, because the PIN or biometric
        // step later sends them without reading the row again.
        callback.bindView(Screen.PAY_WEB_PIN);
    }

    /** Reject a pending payment, once the user confirms it (PayNowAction sends the rejection). */
    @Override
    public void onReject(View view, int position) {
        // The position is passed to PayNowAction, which runs only if the user confirms the dialog.
        selectedIndex = position;
        AppUtils.showConfirmDialog(StringResolver.getString(700099, activity), activity, new PayNowAction(this, position));
    }

    /** The PIN (Screen.PAY_WEB_PIN) was entered: pay the selected order with it. */
    public void onPinEntered(String pin) {
        sendPaymentRequest(pin);
    }

    public void handlePaymentError(Throwable throwable) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, IOException {
        // Payment errors use the same warning mapping as handleApiError.
        handleApiError(throwable);
    }

    /**
     * Builds a new PDF on every share, not reusing an earlier file, then shares it by e-mail with
     * the payment id as an int. If the build fails, nothing is shared.
     */
    public final void shareReceipt(int position) {
        String filePath = null;
        try {
            filePath = buildReceiptPdf(position);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        if (filePath != null) {
            AppUtils.shareFileWithNumber(activity, filePath, ShareTarget.EMAIL,Integer.parseInt(adapter.payments.get(position).getPaymentId()));
        }
    }

    /**
     * Builds an OrderPayment from pageNo, minAmount and a WalletAuth with the device reference
     * number and the PIN. It keeps that request on the view model, converts it to JSON with Gson,
     * encrypts it, and posts it as a text/plain body. Each step from encryption to subscription
     * sits in the try block, so a failure there dismisses the loading dialog and shows the generic
     * message.
     */
    public final void sendPaymentRequest(String orderPin) {
        AppUtils.showLoadingDialog(activity);
        final OrderPayment payRequest = new OrderPayment(pageNo,minAmount, new WalletAuth(StringUtils.getReferenceNumber(activity), orderPin));
        // The request is kept on the view model's filter field, and the JSON sent is built from
        // that field, not from the local variable.
        adapter.filter = payRequest;
        String filter = new Gson().toJson(adapter.filter);
        try {
            String encryptedData = CryptoHelper.getInstance(activity).encrypt(filter, false);
            final RequestBody body = RequestBody.create(
                    ApiRequests.buildMediaType("text/plain"),
                    encryptedData);
            DisposableSingleObserver addCartCallback = new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object object) {
                    OrderPaymentResult response = (OrderPaymentResult) object;

                    if (response != null) {
                        // "id" and "transId" both carry the transaction id. "id" goes through
                        // String.valueOf, so a null id becomes the text "null" there.
                        paymentSucceeded = true;
                        Bundle payResult = new Bundle();
                        payResult.putString("id", String.valueOf(response.getTransactionId()));
                        payResult.putString("amount", String.valueOf(response.getAmount()));
                        payResult.putString("targetname", targetName);
                        payResult.putString("transId", response.getTransactionId());
                        payResult.putBoolean("webpayment", paymentSucceeded);

                        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPaySuccessPage", "Action");
                        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPaySuccessPage", "Action");

                        callback.bindViewWithState(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS, payResult);
                    } else {
                        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");
                        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");

                        // A null result counts as a failed payment and shows the generic message
                        // dialog. The app does not navigate in that case.
                        AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");

                    // Failures that arrive after the fragment is detached are logged to analytics
                    // only.
                    if (isAdded()) {
                        // ApiRequests.handleError picks the listener method. onStart shows one
                        // fixed string and onResume another. The state variants read
                        // "warningMessage" from their bundle, with a fallback string. onPause
                        // opens the invalid-access-token screen.
                        ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                Bundle args = new Bundle();
                                args.putString("warningMessage",
                                        StringResolver.getString(319, activity));

                                AppUtils.showMessageDialog(activity, args.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onStartWithState(Bundle savedInstanceState) {
                                AppUtils.showMessageDialog(activity, savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onResume() {

                                Bundle args = new Bundle();
                                args.putString("warningMessage",
                                        StringResolver.getString(121, activity));

                                AppUtils.showMessageDialog(activity, args.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onResumeWithState(Bundle savedInstanceState) {
                                AppUtils.showMessageDialog(activity, savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onPause() {
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onPauseWithState(Bundle savedInstanceState) {
                                AppUtils.showMessageDialog(activity, savedInstanceState.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onSaveState(Bundle outState) {
                                AppUtils.showMessageDialog(activity, outState.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }

                            @Override
                            public void onRestoreState(Bundle savedState) {
                                AppUtils.showMessageDialog(activity, savedState.getString("warningMessage", StringResolver.getString(206, activity)), null);
                            }
                        });
                    }
                }
            };


            // The network call runs on the io scheduler, and results come back on the main thread
            // so the callbacks can touch views and dialogs.
            Single<ResponseBody> observable = callback.getRenderer()
                    .placeOrder(body,
                            PreferenceStore.getInstance(activity).getAuthorization())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

            // AddCartTask is subscribed, and it forwards to addCartCallback, using CryptoHelper.
            // Adding it to ApiRequests.disposables lets a later clear() of that shared collection
            // cancel this request.
            AddCartTask addCartTask = new AddCartTask(addCartCallback, CryptoHelper.getInstance(activity));
            observable.subscribe(addCartTask);

            ApiRequests.disposables.add(addCartTask);
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
        }
    }

    /**
     * Each successful prompt takes the opposite branch to the last one. When isEncrypted is false,
     * it encrypts StringUtils.getPlainText with the prompt's cipher, sets the flag, and pays using
     * the stored user password as the PIN. When the flag is true, it runs doFinal on the stored
     * bytes with the prompt's cipher and clears the flag.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            if (isEncrypted)
            {
                try {
                    cipherBytes=result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                new String(cipherBytes, StandardCharsets.UTF_8);

                isEncrypted=false;
            }
            else
            {
                plainText = StringUtils.getPlainText(activity);
                // cipherBytes is reset first, so a failed doFinal leaves an empty array, not bytes
                // from an earlier pass.
                cipherBytes = new byte[0];

                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Raw cipher bytes are often not valid UTF-8, so this string, used only for the
                // log line, may contain replacement characters.
                String encrypted = new String(cipherBytes, StandardCharsets.UTF_8);
                StringUtils.logMessage("Encrypted string: ", encrypted, "MY_APP_TAG");
                isEncrypted=true;
                String pin=PreferenceStore.getInstance(activity).getUserPassword();
                sendPaymentRequest(pin);

            }
        }

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            callback.bindView(Screen.PAY_WEB_PIN);
        }
    };

    /** After a rejection the pending list is loaded again. */
    public static void refreshPending(WebPaymentFragment fragment) {
        // Reloads through loadPendingPayments, which shows the loading dialog again and replaces
        // adapter.payments when a non-null list comes back.
        fragment.loadPendingPayments();
    }

    /**
     * These static accessors let code outside the instance reach the fragment's host. Every
     * Context and FragmentActivity variant returns the same activity field, whatever its name
     * suggests.
     */
    public static Context getFragmentContext(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static Context getContextForError(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static Context getStartContext(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static Context getResumeContext(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    /**
     * Same activity as the Context accessors above, typed as FragmentActivity for callers that
     * need it.
     */
    public static FragmentActivity getActivityForResponse(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForWarning(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForBankWarning(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForPinWarning(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForTransferWarning(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForDismissWarning(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForTokenResponse(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForTokenError(WebPaymentFragment fragment) {
        return fragment.activity;
    }

    /**
     * Both navigator accessors return the same callback the fragment uses for screen changes.
     */
    public static ViewBinder getSessionNavigator(WebPaymentFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigator(WebPaymentFragment fragment) {
        return fragment.callback;
    }
}
