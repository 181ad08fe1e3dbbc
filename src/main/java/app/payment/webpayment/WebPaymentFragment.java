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

import c.h.b.g0;
import c.h.b.i0;
import c.h.b.j0;
import c.h.b.j_2;
import c.h.b.l;
import c.h.b.n;
import c.h.b.o;
import c.h.b.r;
import c.h.b.y0.c3;

import com.google.gson.Gson;

import common.util.StringUtils;

import d.b.k_2;

import h.e0;
import h.h0;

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

public class WebPaymentFragment extends BaseFragment implements ScrollMarker, View.OnClickListener, AnimationMarker {

    public int pageNo;
    public Double minAmount;
    public String targetName;
    public int selectedIndex;
    public View errorLayout;
    public ImageView errorImage;
    public TextView errorMessage;
    public RecyclerView recyclerView5;
    public PaymentHistoryViewModel adapter;
    public TextView pendingTextView, pendingDivider, pastTextView, pastDivider;
    public Button pendingButton, pastButton;
    public SwipeRefreshLayout swipeContainer;
    public HistoryFilter paymentState;
    public String plainText;
    public byte[] cipherBytes;
    public boolean isEncrypted;
    public boolean paymentSucceeded = false;

    // Screen ordinals: 45 is the payment success screen, 109 the web payment list
    public static WebPaymentFragment newInstance(Screen screen, Bundle bundle) {
        WebPaymentFragment webPaymentList = new WebPaymentFragment();
        webPaymentList.screen = screen;

        webPaymentList.layoutResId = screen.ordinal() != 45 ? R.layout.webpayment_list_fragment
                : R.layout.add_money_success;

        webPaymentList.layoutResId = R.layout.webpayment_list_fragment;

        webPaymentList.l(bundle);

        return webPaymentList;
    }

    @Override
    public void a(Bundle savedInstanceState) {

        N = true;

        switch (screen.ordinal()) {
            case 45:
                bindViews();

                break;
            case 109: {

                adapter = androidx.lifecycle.ViewModelProviders.of(activity).get(PaymentHistoryViewModel.class);

                bindViews();

                paymentState = HistoryFilter.PENDING;
                loadPendingPayments();
                setupRecyclerView();

                // Cancel alert notification
                PreferenceStore.getInstance(activity).setWebPaymentAlert("");
                PreferenceStore.getInstance(h()).setWebPaymentAlertFlag(false);
                break;
            }
        }
        h();
        String mKeyName = String.valueOf(R.string.secret_key_name);
        if (Build.VERSION.SDK_INT >= 24) {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(mKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true).setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            KeyGenerator keyGenerator = null;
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
    public void p0() {
        N = true;

        if (screen.ordinal() != 45) {
            callback.bindViewWithTag(Screen.WEB_PAYMENT, StringResolver.getString(2299999, activity));
        } else {
            callback.bindViewWithTag(Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS, StringResolver.getString(2299999, activity));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.pending_payment_button: {

                pastDivider.setHeight(4);
                pastDivider.setBackgroundColor(getResources().getColor(R.color.gray_40));

                pendingDivider.setHeight(2);
                pendingDivider.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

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
            default:
                return;
        }

        setupRecyclerView();
    }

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
                errorMessage = errorLayout.findViewById(R.id.errorMessageTextView);

                errorImage = errorLayout.findViewById(R.id.imageView6);


                swipeContainer = findView(R.id.swipeContainer);
                swipeContainer.setRefreshing(false);
                swipeContainer.setEnabled(false);


                pendingTextView = findView(R.id.pending_payment_tv);
                pendingDivider = findView(R.id.pending_payment_divider);

                pastTextView = findView(R.id.past_payment_tv);
                pastDivider = findView(R.id.past_payment_divider);

                pendingButton = findView(R.id.pending_payment_button);
                pastButton = findView(R.id.past_payment_button);
                ConstraintLayout tabLayout = findView(R.id.restaurentTabs);

                recyclerView5 = rootView.findViewById(R.id.moreRecyclerView);

                pendingTextView.setText(StringResolver.getString(700001, activity));
                pastTextView.setText(StringResolver.getString(375, activity));

                pendingButton.setOnClickListener(this);
                pastButton.setOnClickListener(this);

                pastDivider.setHeight(4);
                pastDivider.setBackgroundColor(getResources().getColor(R.color.gray_40));

                break;
            }
        }
    }

    public final void loadPendingPayments() {
        AppUtils.showLoadingDialog(activity);

        adapter.loadFilteredHistory(
                callback.getRenderer(),
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new d.b.r.a_2() {
                    @Override
                    public void a(Object object) {
                        List response = (List) object;

                        if (response != null) {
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
                    public void a(Throwable throwable) {

                        FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentGetPendingListFailed", "Page");
                        CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentGetPendingListFailed", "Page");

                        if (Q()) {
                            errorLayout.setVisibility(View.VISIBLE);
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

                            ApiRequests.disposables.a();
                        }
                    }
                });
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(r());

        recyclerView5.setLayoutManager(layoutManager1);
        StringUtils.applyRecyclerStyle(recyclerView5);

        recyclerView5.setNestedScrollingEnabled(false);
    }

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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 13942) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (b.i.f.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ==
                        PackageManager.PERMISSION_GRANTED) {
                    openReceipt(Integer.parseInt(adapter.payments.get(selectedIndex).getPaymentId()), selectedIndex);
                }
            } else {
                Context context = activity.getApplicationContext();
                StringUtils.showPermissionToast(67, activity, context, Toast.LENGTH_LONG);
            }
        }
    }

    public void onAnimationRemove(final View view, int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && b.i.f.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    !=
                    PackageManager.PERMISSION_GRANTED) {

            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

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

    public void openReceipt(int id, int pos) {
        String filePath = null;
        try {
            filePath = buildReceiptPdf(pos);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (c.h.b.k_2 e) {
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

    public String buildReceiptPdf(int pos) throws c.h.b.k_2, IOException {
        j0 pageSize = g0.a;
        j0 pageRect = new j0(pageSize);
        j_2 doc = new j_2(pageRect, 30f, 0f, 150f, 0f);
        String curTime = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String directoryPath = StringUtils.joinPath(new StringBuilder()
                        .append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                File.separator,
                "receipts.example");

        File docDirectory = new File(directoryPath);

        docDirectory.mkdirs();
        docDirectory.setReadable(true);

        String filePath = docDirectory + "/" + StringResolver.getString(700006, activity) + curTime + ".pdf";

        c3.a(doc, new FileOutputStream(filePath));
        doc.a();
        Drawable drawable = getResources().getDrawable(R.drawable.pay_aw_logo);
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        java.io.ByteArrayOutputStream stream = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
        r image = r.a(stream.toByteArray());
        float scaler = ((doc.m_2.p() - doc.n
                - doc.o - 0f) / image.p()) * 60f;

        image.h(scaler);
        image.b(150f, 150f);
        image.I = 220f;
        image.J = 730f;
        image.G = 1;
        n detailFont = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 18f);
        detailFont.a(157, 156, 161);

        n detailFontRefId = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        detailFontRefId.a(125, 125, 128);

        n failureFont = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        failureFont.a(255, 0, 0);

        n successFont = o.a("res/font/montserrat_medium.ttf", "Cp1252", true, 20f);
        successFont.a(64, 194, 204);
        String str = "";

        // Adding the logo and the text blocks to the PDF
        doc.a((l) image);


        if (adapter.payments.get(pos).getPaymentId() != null) {
            str = StringUtils.buildLabel(69489, activity, new StringBuilder(), "\n");
            i0 txtId = new i0(Float.NaN, str, detailFont);
            c.h.b.h0 paraId = new c.h.b.h0(txtId);
            String str1 = adapter.payments.get(pos).getPaymentId() + "\n";
            i0 idRef = new i0(30f, str1, detailFontRefId);
            c.h.b.h0 paraRefId = new c.h.b.h0(idRef);

            paraId.w = 60f;
            paraId.o = 0;
            paraRefId.o = 0;
            doc.a(paraId);
            doc.a(paraRefId);
        }

        if (adapter.payments.get(pos).getCreatedAt() != null) {
            str = StringUtils.buildLabel(700028, activity, new StringBuilder(), "\n");
            i0 txtCreatedDate = new i0(40f, str, detailFont);
            c.h.b.h0 paraCreatedDate = new c.h.b.h0(txtCreatedDate);
            String str2 = DateFormatter.format(adapter.payments.get(pos).getCreatedAt()) + "\n";
            i0 strCreatedDate = new i0(30f, str2, detailFontRefId);
            c.h.b.h0 paraRefId = new c.h.b.h0(strCreatedDate);

            paraCreatedDate.o = 0;
            paraRefId.o = 0;
            doc.a(paraCreatedDate);
            doc.a(paraRefId);

        }

        if (adapter.payments.get(pos).getMerchant() != null) {
            str = StringUtils.buildLabel(3860, activity, new StringBuilder(), "\n");
            i0 txtMerchant = new i0(40f, str, detailFont);
            c.h.b.h0 paraTxtMerchnat = new c.h.b.h0(txtMerchant);
            String str2 = adapter.payments.get(pos).getMerchant() + "\n";
            i0 strMerchant = new i0(30f, str2, detailFontRefId);
            c.h.b.h0 paraMerchnat = new c.h.b.h0(strMerchant);

            paraTxtMerchnat.o = 0;
            paraMerchnat.o = 0;
            doc.a(paraTxtMerchnat);
            doc.a(paraMerchnat);
        }

        if (adapter.payments.get(pos).getAccount() != null) {
            str = StringUtils.buildLabel(700003, activity, new StringBuilder(), "\n");
            i0 txtAccount = new i0(40f, str, detailFont);
            c.h.b.h0 paraTxtAccount = new c.h.b.h0(txtAccount);
            String str2 = adapter.payments.get(pos).getAccount() + "\n";
            i0 strAccount = new i0(30f, str2, detailFontRefId);
            c.h.b.h0 paraAccount = new c.h.b.h0(strAccount);
            paraTxtAccount.o = 0;
            paraAccount.o = 0;
            doc.a(paraTxtAccount);
            doc.a(paraAccount);
        }

        if (adapter.payments.get(pos).getStatus() != null) {
            if (adapter.payments.get(pos).getStatus().equalsIgnoreCase("success")) {
                str = StringUtils.buildLabel(2292, activity, new StringBuilder(), "\n");
                i0 txtStatus = new i0(40f, str, detailFont);
                c.h.b.h0 paraTxtStatus = new c.h.b.h0(txtStatus);
                String str2 = adapter.payments.get(pos).getStatus() + "\n" ;
                i0 strStatus = new i0(30f, str2, successFont);
                c.h.b.h0 paraStatus = new c.h.b.h0(strStatus);
                paraTxtStatus.o = 0;
                paraStatus.o = 0;
                doc.a(paraTxtStatus);
                doc.a(paraStatus);
            } else {
                str = StringUtils.buildLabel(2292, activity, new StringBuilder(), "\n");
                i0 txtStatus = new i0(40f, str, detailFont);
                c.h.b.h0 paraTxtStatus = new c.h.b.h0(txtStatus);
                String str2 = adapter.payments.get(pos).getStatus() + "\n" ;
                i0 strStatus = new i0(30f, str2, failureFont);
                c.h.b.h0 paraStatus = new c.h.b.h0(strStatus);
                paraTxtStatus.o = 0;
                paraStatus.o = 0;
                doc.a(paraTxtStatus);
                doc.a(paraStatus);
            }
        }

        if (adapter.payments.get(pos).getAmount() != null) {
            DecimalFormat df = new DecimalFormat("#0.00");

            str = StringUtils.buildLabel(2272, activity, new StringBuilder(), "\n");
            i0 txtAmount = new i0(40f, str, detailFont);
            c.h.b.h0 paraTxtAmount = new c.h.b.h0(txtAmount);
            String str2 = "Afl. " + df.format(adapter.payments.get(pos).getAmount()) + "\n";
            i0 strAmount = new i0(30f, str2, detailFontRefId);
            c.h.b.h0 paraAmount = new c.h.b.h0(strAmount);
            paraTxtAmount.o = 0;
            paraAmount.o = 0;
            doc.a(paraTxtAmount);
            doc.a(paraAmount);

        }

        if (adapter.payments.get(pos).getDescription() != null) {
            str = StringUtils.buildLabel(700031, activity, new StringBuilder(), "\n");
            i0 txtDescription = new i0(40f, str, detailFont);
            c.h.b.h0 paraTxtDescription = new c.h.b.h0(txtDescription);
            String str2 = adapter.payments.get(pos).getDescription() + "\n";
            i0 strDescription = new i0(30f, str2, detailFontRefId);
            c.h.b.h0 paraDescription = new c.h.b.h0(strDescription);
            paraTxtDescription.o = 0;
            paraDescription.o = 0;
            doc.a(paraTxtDescription);
            doc.a(paraDescription);
        }


        doc.close();

        return filePath;
    }

    public void onAnimationStart(final View view, int position) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (b.i.f.a_2.a(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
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

    public void handleApiError(Throwable throwable) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Bundle bundle = new Bundle();
        String defaultMessage = StringResolver.getString(119, activity);

        if (throwable instanceof c.i.a.a.a.c_2) {
            c.i.a.a.a.c_2 httpError = (c.i.a.a.a.c_2) throwable;
            int code = httpError.j;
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
            if (throwable instanceof UnknownHostException) {
                bundle.putString("warningMessage", StringResolver.getString(121, activity));
            } else if (throwable instanceof IOException) {
                bundle.putString("warningMessage", defaultMessage);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            } else {
                bundle.putString("warningMessage", defaultMessage);
            }
        } else {
            bundle.putString("warningMessage", StringResolver.getString(120, activity));
        }
        callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    public final void shareReceipt(int position) {
        String filePath = null;
        try {
            filePath = buildReceiptPdf(position);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (c.h.b.k_2 e) {
            e.printStackTrace();
        }

        AppUtils.shareFileWithNumber(activity, filePath, ShareTarget.EMAIL,Integer.parseInt(adapter.payments.get(position).getPaymentId()));
    }

    public final void sendPaymentRequest(String orderPin) {
        AppUtils.showLoadingDialog(activity);
        final OrderPayment payRequest = new OrderPayment(pageNo,minAmount, new WalletAuth(StringUtils.getReferenceNumber(activity), orderPin));
        adapter.filter = payRequest;
        String filter = new Gson().toJson(adapter.filter);
        try {
            String encryptedData = CryptoHelper.getInstance(activity).encrypt(filter, false);
            final e0 body = e0.a(
                    ApiRequests.buildMediaType("text/plain"),
                    encryptedData);
            d.b.r.a_2 addCartCallback = new d.b.r.a_2() {
                @Override
                public void a(Object object) {
                    OrderPaymentResult response = (OrderPaymentResult) object;

                    if (response != null) {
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

                        AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
                    }
                }

                @Override
                public void a(Throwable throwable) {
                    FirebaseAnalyticsLogger.logEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");
                    CleverTapLogger.pushCleverTapEvent("PayModuleWebPaymentPendingPayFailedPage", "Action");

                    if (Q()) {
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


            k_2<h0> observable = callback.getRenderer()
                    .placeOrder(body,
                            PreferenceStore.getInstance(activity).getAuthorization())
                    .b(d.b.s.b_2.a())
                    .a(d.b.m.a.a_2.a());

            AddCartTask addCartTask = new AddCartTask(addCartCallback, CryptoHelper.getInstance(activity));
            observable.a(addCartTask);

            ApiRequests.disposables.c(addCartTask);
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.getString(13, activity), null);
        }
    }

    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.c_2 result) {
            if (isEncrypted)
            {
                try {
                    cipherBytes=result.a.b.doFinal(cipherBytes);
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
                cipherBytes = new byte[0];

                try {
                    cipherBytes = result.a.b.doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
}
