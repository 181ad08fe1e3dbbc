/*
 * Shows two history lists in one screen: order transactions filtered by a from/to date-time range,
 * and payments fetched with a password. The range lives in the activity-scoped PaymentViewModel,
 * with pagingParams as the start bound and pagingResult as the end bound. selectTab switches the
 * tab styling and starts the matching load. loadOrderHistory sends the range as milliseconds.
 * loadPayments encrypts a JSON body of password and device id with CryptoHelper before sending it.
 * Both loads report back through DisposableSingleObserver callbacks, which store the rows in the
 * view model, rebuild the adapter, and either toggle the empty state or route failures through
 * ApiRequests.handleError to a retry error layout or the invalid-token screen. onActivityCreated
 * must run first, because it binds every view and the view model that the other methods use.
 */
package app.order.details2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import b.v.b0;

import c.a.a.a.StringUtils;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.SelectionMarker;
import app.ui.callback.ViewBinder;
import app.order.details.TransactionHistoryAdapter;
import app.api.callback.ApiRequests;
import app.model.wallet.SourceWallet;
import app.common.model.DateTimeSelector;
import app.navigation.AppUtils;
import app.navigation.DateTimeField;
import app.navigation.ErrorKind;
import app.navigation.HistoryType;
import app.navigation.Screen;
import app.navigation.SessionManager;
import app.profile.ui.BiometricCallback;
import app.ui.badge.CryptoHelper;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

/**
 * Handles all tab, picker and download clicks through the single onClick switch. Each of these
 * views registers this fragment as its listener in onActivityCreated.
 */
public class TransactionHistoryFragment extends BaseFragment
        implements ItemClickListener, View.OnClickListener {

    private static final String TAG = "MY_APP_TAG";

    /**
     * Scoped to the host activity through ViewModelProviders.of(activity), not to this fragment.
     * transactionList and paymentList hold the rows that the adapter callbacks index by position.
     */
    public PaymentViewModel viewModel;
    public TextView fromDateView;
    public TextView toDateView;
    public TextView fromTimeView;
    public TextView toTimeView;
    public TextView errorMessageView;
    public View noTransactionsView;
    public TextView paymentsDividerView;
    public TextView orderDividerView;
    public TextView paymentsNameView;
    public TextView orderNameView;
    public ConstraintLayout dateFromToLayout;
    public Button downloadPaymentsButton;
    /** The download button, as the host activity names it. */
    public Button actionButton;
    /**
     * Records which tab is active. newInstance sets it first, and every selectTab call overwrites
     * it. onResume and onRefresh read it to decide what to reload.
     */
    public HistoryType orderType;
    public AlertDialog.Builder alertDialogBuilder;
    public AlertDialog calendarDialog;
    public View errorLayout;
    /**
     * Decides which way authCallback uses its cipher: false means the next success encrypts, true
     * means it decrypts cipherBytes.
     */
    public boolean encryptedState;
    /**
     * Holds the ciphertext between an encrypting and a decrypting biometric success, then the
     * decrypted bytes afterwards.
     */
    public byte[] cipherBytes;
    public String plainText;

    public TransactionHistoryFragment() {
    }

    /**
     * Only BY_PAYMENT makes onResume open the payment tab. null or BY_ORDER open the order tab.
     */
    public static TransactionHistoryFragment newInstance(HistoryType orderType) {
        TransactionHistoryFragment fragment = new TransactionHistoryFragment();
        fragment.layoutResId = R.layout.transaction_history_fragment;
        fragment.orderType = orderType;
        return fragment;
    }

    /**
     * Runs on every resume, so the active tab is requested again each time the screen comes back.
     * In the payment case it reuses the password stored in SessionManager rather than asking
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.TRANSACTION_HISTORY, b0.a(62, activity));
        // A null orderType fails the first test and falls through to the order tab.
        if((orderType != null) && (orderType == HistoryType.BY_PAYMENT)){
            downloadPaymentsButton.setClickable(true);
            selectTab(false, SessionManager.getInstance(activity).getUserPassword());
        }else{
            selectTab(true, null);
        }
    }

    /**
     * Order matters here. The view model is fetched and its paging bounds reset before
     * updateDateTimeViews reads them. All views are bound before selectTab touches their
     * visibility and styling.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(PaymentViewModel.class);
        viewModel.resetPagingParams();
        errorMessageView = (TextView) findView(R.id.errorMessageTextView);
        noTransactionsView = findView(R.id.noTransactions);
        errorLayout = findView(R.id.errorLayout);
        orderDividerView = (TextView) findView(R.id.orderDivider);
        orderNameView = (TextView) findView(R.id.orderName);
        orderNameView.setText(b0.a(232, activity));
        paymentsDividerView = (TextView) findView(R.id.paymentsDivider);
        paymentsNameView = (TextView) findView(R.id.paymentsName);
        paymentsNameView.setText(b0.a(231, activity));

        dateFromToLayout = (ConstraintLayout) findView(R.id.dateFromTOLayout);

        fromDateView = (TextView) findView(R.id.fromDateTextView);
        fromTimeView = (TextView) findView(R.id.fromTimeTextView);
        toTimeView = (TextView) findView(R.id.toTimeTextView);
        toDateView = (TextView) findView(R.id.toDateTextView);

        TextView fromTextView = (TextView) findView(R.id.fromTextView);
        fromTextView.setText(b0.a(233, activity));
        TextView toTextView = (TextView) findView(R.id.toTextView);
        toTextView.setText(b0.a(234, activity));

        downloadPaymentsButton = (Button) findView(R.id.downloadPaymentsButton);
        // Both fields point at the same Button, so changes through either reference affect one
        // view.
        actionButton = downloadPaymentsButton;
        downloadPaymentsButton.setText(b0.a(64, activity));

        // In onClick, paymentsButton opens the BY_ORDER tab and ordersButton opens the BY_PAYMENT
        // tab.
        findView(R.id.paymentsButton).setOnClickListener(this);
        findView(R.id.ordersButton).setOnClickListener(this);

        findView(R.id.dateFromButton).setOnClickListener(this);
        findView(R.id.dateToButton).setOnClickListener(this);

        findView(R.id.timeFromButton).setOnClickListener(this);
        findView(R.id.timeToButton).setOnClickListener(this);
        downloadPaymentsButton.setOnClickListener(this);

        updateDateTimeViews();
        initViews();
        setupLinearList();
        getActivity();

        // Creates the AES key in the Android keystore, bound to user authentication
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            // The key spec allows AES/CBC/PKCS7 encryption and decryption only after user
            // authentication. A validity duration of -1 requires authentication for every single
            // cipher operation. Enrolling a new biometric invalidates the key.
            // setInvalidatedByBiometricEnrollment needs API 24, which explains the version guard.
            // Because this runs in every onActivityCreated, the key under this alias is generated
            // again each time the fragment's activity is created.
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(String.valueOf(R.string.secret_key_name),
                            KeyProperties.PURPOSE_ENCRYPT|
                            KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .setUserAuthenticationRequired(true)
                            .setInvalidatedByBiometricEnrollment(true)
                            .setUserAuthenticationValidityDurationSeconds(-1)
                           .build();

                try {
                    // Any failure here is only printed, and creation of the fragment continues
                    // without a key.
                    KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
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

        // "OrderTabSearch" is a one-shot flag. When it is true, the order tab opens and the flag
        // is cleared, so the next creation falls back to the payment tab. When it is false or
        // absent, the payment tab opens with the stored password.
        Boolean saveMoneyItem = Boolean.valueOf(SessionManager.getInstance(activity).prefs.getBoolean("OrderTabSearch", false));

        if (saveMoneyItem) {
            selectTab(true,null);
            SessionManager.getInstance(activity).prefs.edit().putBoolean("OrderTabSearch", false).apply();
        }else {
            downloadPaymentsButton.setClickable(true);
            selectTab(false, SessionManager.getInstance(activity).getUserPassword());
        }

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.transaction_history_fragment, container, false);
        return rootView;
    }

    /**
     * status true means rows exist: the empty view is hidden and the swipe-refresh list shown.
     * false hides the list and shows message in errorMessageView. The message is ignored when
     * status is true, so callers pass "".
     */
    public final void setEmptyState(Boolean status, String message) {
        if (status) {
            noTransactionsView.setVisibility(View.GONE);
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            noTransactionsView.setVisibility(View.VISIBLE);
            errorMessageView.setText(message);
            swipeRefresh.setVisibility(View.GONE);
        }
    }

    /**
     * The date and time buttons only open pickers here. The actual reload happens when the user
     * confirms a picker, which writes the new bound into the view model first. The download button
     * hands over to the DOWNLOAD_FILTER_DOCUMENT screen.
     */
    @Override
    public void onClick(View v) {
        DateTimeField field;
        switch (v.getId()) {
            case R.id.paymentsButton:
                selectTab(true,null);
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderHomePage", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderHomePage", "Action");
                break;
            case R.id.ordersButton:
                downloadPaymentsButton.setClickable(true);
                selectTab(false, SessionManager.getInstance(activity).getUserPassword());
                break;
            case R.id.timeFromButton:
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderFromTime", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderFromTime", "Action");
                field = DateTimeField.FROM_TIME;
                showTimePicker(field);
                break;
            case R.id.timeToButton:
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderToTime", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderToTime", "Action");
                field = DateTimeField.TO_TIME;
                showTimePicker(field);
                break;
            case R.id.dateFromButton:
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrdertFromDate", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrdertFromDate", "Action");
                field = DateTimeField.FROM_DATE;
                showDatePicker(field);
                break;
            case R.id.dateToButton:
                FirebaseAnalyticsLogger.logEvent("TransactionModuleOrderToDate", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleOrderToDate", "Action");
                field = DateTimeField.TO_DATE;
                showDatePicker(field);
                break;
            case R.id.downloadPaymentsButton:
                callback.bindView(Screen.DOWNLOAD_FILTER_DOCUMENT);
                break;
        }
    }

    /**
     * A new adapter is built after every load. Its callbacks index viewModel.transactionList
     * (BY_ORDER) or viewModel.paymentList (BY_PAYMENT) by position, so that list must be assigned
     * before this is called, and positions must stay within it.
     */
    public final void setupAdapter(HistoryType orderType) {
        TransactionHistoryAdapter adapter = new TransactionHistoryAdapter(
                new SelectionMarker() {
                    @Override
                    public void onSendOrderDetails(int position, HistoryType orderType1) {

                        // orderType1 must not be null, because switching on a null enum throws
                        // NullPointerException.
                        switch (orderType1) {
                            case BY_ORDER:
                                // Shows one row through AppUtils.showAuthError. Order rows use
                                // label, the b0.a(362) text and number; payment rows use label,
                                // the b0.a(211) text and detail.
                                AppUtils.showAuthError(TransactionHistoryFragment.this.activity,
                                        viewModel.transactionList.get(position).getLabel()
                                        + b0.a(362, TransactionHistoryFragment.this.activity)
                                        + viewModel.transactionList.get(position).getNumber());
                                break;
                            case BY_PAYMENT:
                                AppUtils.showAuthError(TransactionHistoryFragment.this.activity,
                                        viewModel.paymentList.get(position).getLabel()
                                                + b0.a(211, activity)
                                        +viewModel.paymentList.get(position).getDetail());
                                break;
                        }
                    }

                    @Override
                    public void onShareOrderDetails(int position, HistoryType orderType1) {
                        switch (orderType1) {
                            case BY_ORDER:
                                // Sharing calls the four-argument form of b0.a with the row's
                                // label and its number (converted with Integer.toString) or
                                // detail. AppUtils.shareText sends the returned text.
                                AppUtils.shareText(TransactionHistoryFragment.this.activity,
                                        b0.a(362,
                                                viewModel.transactionList.get(position).getLabel(),
                                                Integer.toString(viewModel.transactionList.get(position).getNumber()),
                                                TransactionHistoryFragment.this.activity));
                                break;
                            case BY_PAYMENT:
                                AppUtils.shareText(TransactionHistoryFragment.this.activity,
                                        b0.a(211,
                                                viewModel.paymentList.get(position).getLabel(),
                                                viewModel.paymentList.get(position).getDetail(),
                                                activity));
                                break;
                        }
                    }

                    // Row taps do nothing; only the send and share actions react.
                    @Override
                    public void onRowClick(int position, HistoryType orderType1) {
                    }

                },
                activity,
                orderType
        );
        recyclerView.setAdapter(adapter);
    }

    /**
     * Dates are written as day-month-year with no zero padding. For example, day 5 and month 3
     * give "5-3-" followed by the year. Months are stored 1-based here.
     */
    @SuppressLint("SetTextI18n")
    public final void updateDateTimeViews() {
        fromDateView.setText(viewModel.pagingParams.day + "-" + viewModel.pagingParams.month + "-" +
                viewModel.pagingParams.year);

        // If formatting the from time throws ParseException, the to-time line is skipped. The to
        // date below is still written, because it sits outside the try.
        try {
            fromTimeView.setText(viewModel.pagingParams.getFormattedTime());
            toTimeView.setText(viewModel.pagingResult.getFormattedTime());

        } catch (ParseException e) {
            e.printStackTrace();
        }
        toDateView.setText(viewModel.pagingResult.day + "-" + viewModel.pagingResult.month + "-" +
                viewModel.pagingResult.year);
    }

    /**
     * true selects BY_ORDER: the date range row is shown, the download button hidden,
     * paymentsNameView highlighted, and orders loaded; password is ignored. false selects
     * BY_PAYMENT: the range row becomes INVISIBLE (it keeps its space), the download button is
     * shown, orderNameView highlighted, and payments loaded with password.
     */
    public final void selectTab(Boolean status, String password) {
        if (status) {
            orderType = HistoryType.BY_ORDER;
            paymentsDividerView.setVisibility(View.VISIBLE);
            orderDividerView.setVisibility(View.INVISIBLE);
            dateFromToLayout.setVisibility(View.VISIBLE);
            downloadPaymentsButton.setVisibility(View.GONE);
            paymentsNameView.setTextColor(getResources().getColor(R.color.colorAccent));
            paymentsNameView.setTextAppearance(getContext(), R.style.montserratSemiBold);
            orderNameView.setTextColor(getResources().getColor(R.color.lightBlack));
            orderNameView.setTextAppearance(getContext(), R.style.montserratMedium);
            // A ParseException from building the range is only printed, so the order list keeps
            // whatever it showed before.
            try {
                loadOrderHistory();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            orderType = HistoryType.BY_PAYMENT;
            paymentsDividerView.setVisibility(View.INVISIBLE);
            orderDividerView.setVisibility(View.VISIBLE);
            dateFromToLayout.setVisibility(View.INVISIBLE);
            downloadPaymentsButton.setVisibility(View.VISIBLE);
            orderNameView.setTextColor(getResources().getColor(R.color.colorAccent));
            orderNameView.setTextAppearance(getContext(), R.style.montserratSemiBold);
            paymentsNameView.setTextColor(getResources().getColor(R.color.lightBlack));
            paymentsNameView.setTextAppearance(getContext(), R.style.montserratMedium);
            loadPayments(password);
        }
    }

    /**
     * The server receives no plain JSON. SourceWallet(password, device id) is serialised with
     * Gson, encrypted by CryptoHelper.encrypt(json, false), and sent as a text/plain body.
     * PaymentHistoryCallback keeps password so that every retry path resends the same value.
     */
    public final void loadPayments(String password) {

        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        noTransactionsView.setVisibility(View.GONE);

        Gson gson = new Gson();
        SourceWallet  sourceWallet=new SourceWallet(password, StringUtils.getDeviceId(activity));
        String jsonString = gson.toJson(sourceWallet);
        try{

            String payloadKey = CryptoHelper.getInstance(activity).encrypt(jsonString, false);
            CryptoHelper.getInstance(activity).decrypt(payloadKey);
            Log.d("PaymentDebug","decrypted======>> [hidden]");
            String payload = payloadKey;
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), payload);

            viewModel.loadPaymentHistory(callback.getRenderer(), body,  SessionManager.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),new PaymentHistoryCallback(this,password));
        }catch (Exception e){
            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadPayments(password));
        }
    }

    /**
     * The swipe spinner stops at once. Progress is shown by the loading dialog that each load
     * opens.
     */
    @Override
    public void onRefresh(int position) {
        swipeRefresh.setRefreshing(false);
        // orderType is set by every selectTab call, so after onActivityCreated it is never null
        // here.
        switch (orderType) {
            case BY_ORDER:
                try {
                    loadOrderHistory();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Payments are reloaded through selectTab, not loadPayments directly, which also
            // reapplies the payment-tab styling.
            case BY_PAYMENT:
                downloadPaymentsButton.setClickable(true);
                selectTab(false, SessionManager.getInstance(activity).getUserPassword());
                break;
        }
    }

    @Override
    public void onPageSelected(View view, int position) {
    }

    /**
     * The range is sent as pagingParams.toMillis() to pagingResult.toMillis(). A ParseException
     * from either call propagates to the caller before any request is made, but only after the
     * loading dialog is shown and the error views are hidden.
     */
    public final void loadOrderHistory() throws ParseException {

        AppUtils.showLoadingDialog(activity);
        errorLayout.setVisibility(View.GONE);
        noTransactionsView.setVisibility(View.GONE);
        viewModel.loadOrderTransactions(callback.getRenderer(), viewModel.pagingParams.toMillis(), viewModel.pagingResult.toMillis(), SessionManager.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),  new DisposableSingleObserver() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast unchecked. A non-List value would throw ClassCastException
                // inside onSuccess.
                List result = (List) o;

                if (result != null) {
                    // The list is only stored and the adapter only rebuilt while the fragment is
                    // still attached, since the response can arrive after it has been removed.
                    if (isAdded()) {
                        viewModel.transactionList = result;
                        setupAdapter(HistoryType.BY_ORDER);
                        if (viewModel.transactionList.size() > 0) {
                            setEmptyState(true, "");
                        } else {
                            setEmptyState(false, b0.a(210, activity));
                        }
                    }
                } else {
                    // A null result counts as a server error. The list is emptied so that adapter
                    // positions cannot point at old rows, and a retry is offered.
                    viewModel.transactionList = new ArrayList<>();
                    setupAdapter(HistoryType.BY_ORDER);
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                        try {
                            // The retry lambdas swallow ParseException silently, unlike the other
                            // callers, which print it.
                            loadOrderHistory();
                        } catch (ParseException e) {
                        }
                    });
                }
                FirebaseAnalyticsLogger.logEvent("TransactionModuleGetOrderTransactionHistory", "Action");
                CleverTapLogger.pushCleverTapEvent("TransactionModuleGetOrderTransactionHistory", "Action");
            }

            // The list is reset before handleError chooses a LifecycleListener method. Which
            // method runs is decided by ApiRequests.handleError. onResume shows NO_INTERNET,
            // onPause opens the INVALID_ACCESS_TOKEN screen, and the other six methods show
            // SERVER_ERROR, each with a retry that reloads orders.
            @Override
            public void onError(Throwable error) {
                if (isAdded()) {
                    FirebaseAnalyticsLogger.logEvent("TransactionModuleGetOrderTransactionHistoryFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("TransactionModuleGetOrderTransactionHistoryFailed", "Action");
                    viewModel.transactionList = new ArrayList<>();
                    setupAdapter(HistoryType.BY_ORDER);
                    ApiRequests.handleError(error, activity, new LifecycleListener() {
                        @Override
                        public void onStartWithState(Bundle state) {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onResumeWithState(Bundle state) {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onPauseWithState(Bundle state) {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onSaveState(Bundle state) {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onRestoreState(Bundle savedState) {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onStart() {

                            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onResume() {

                            b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, v -> {
                                try {
                                    loadOrderHistory();
                                } catch (ParseException e) {
                                }
                            });
                        }

                        @Override
                        public void onPause() {

                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                        }
                    });
                }
            }
        });
    }

    /**
     * DatePickerDialog uses 0-based months while the view model stores 1-based months, so the
     * value is lowered by one going in and raised by one coming back. For example, a stored 3
     * opens the picker on 2, and picking 2 stores 3 again.
     */
    public final void showDatePicker(final DateTimeField field) {
        int year, month, day;
        if (field == DateTimeField.FROM_DATE) {
            year = viewModel.pagingParams.year;
            month = viewModel.pagingParams.month - 1;
            day = viewModel.pagingParams.day;
        } else {
            year = viewModel.pagingResult.year;
            month = viewModel.pagingResult.month - 1;
            day = viewModel.pagingResult.day;
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                activity,
                (view1, year1, month1, dayOfMonth) -> {
                    // Update view
                    DateTimeSelector target;
                    if (field == DateTimeField.FROM_DATE) {
                        target = viewModel.pagingParams;
                    } else {
                        target = viewModel.pagingResult;
                    }
                    target.year = year1;
                    target.month = month1 + 1;
                    target.day = dayOfMonth;
                    updateDateTimeViews();

                    // Warn when the start date lies after the end date
                    Calendar usersCalendar = Calendar.getInstance();
                    Calendar fromCalendar = (Calendar) usersCalendar.clone();
                    usersCalendar.set(viewModel.pagingParams.year,viewModel.pagingParams.month - 1,viewModel.pagingParams.day,0,0,0);
                    fromCalendar.set(viewModel.pagingResult.year,viewModel.pagingResult.month - 1,viewModel.pagingResult.day, 0, 0, 0);

                    if (usersCalendar.after(fromCalendar)) {
                        alertDialogBuilder = new AlertDialog.Builder(activity);
                        LayoutInflater inflater = TransactionHistoryFragment.this.getLayoutInflater();
                        // Back does not dismiss the warning, but a touch outside does
                        // (setCanceledOnTouchOutside(true)), and so does the close button.
                        alertDialogBuilder.setCancelable(false);
                        View view2 = inflater.inflate(R.layout.calander_alert_dialog_box, null);
                        alertDialogBuilder.setView(view2);
                        Button close_button = view2.findViewById(R.id.close_button);
                        TextView verifyTitle = (TextView) view2.findViewById(R.id.verifyTitle);
                        verifyTitle.setText(b0.a(22899,activity));
                        close_button.setText(b0.a(12,activity));
                        alertDialogBuilder.create();
                        calendarDialog = alertDialogBuilder.show();
                        calendarDialog.setCanceledOnTouchOutside(true);
                        close_button.setOnClickListener(view3 -> calendarDialog.dismiss());
                    }
                    // The reload runs whether or not the warning was shown, so a reversed range is
                    // still sent.
                    try {
                        loadOrderHistory();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                },
                year, month, day);
        datePickerDialog.show();
    }

    /**
     * The picker is shown in 12-hour mode (false), but hourOfDay still comes back in the 0–23
     * range. Unlike the date picker, no start/end ordering check is made before the reload.
     */
    public final void showTimePicker(final DateTimeField field) {
        int hours, minutes;
        if (field == DateTimeField.FROM_TIME) {
            hours = viewModel.pagingParams.hour;
            minutes = viewModel.pagingParams.minute;
        } else {
            hours = viewModel.pagingResult.hour;
            minutes = viewModel.pagingResult.minute;
        }
        TimePickerDialog timePickerDialog = new TimePickerDialog(
                activity,
                (view1, hourOfDay, minute) -> {
                    // Update view
                    DateTimeSelector target;
                    if (field == DateTimeField.FROM_TIME) {
                        target = viewModel.pagingParams;
                    } else {
                        target = viewModel.pagingResult;
                    }
                    target.hour = hourOfDay;
                    target.minute = minute;
                    updateDateTimeViews();
                    try {
                        loadOrderHistory();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                },
                hours,
                minutes,
                false);
        timePickerDialog.show();
    }

  /**
   * Acts both as the result observer for loadPayments and as the LifecycleListener that
   * handleError calls back, passing itself as this. As an inner class, its uses of viewModel,
   * errorLayout and activity refer to the enclosing fragment, which is the same instance as
   * fragment when created in loadPayments.
   */
  private class PaymentHistoryCallback extends DisposableSingleObserver implements LifecycleListener {

        private final TransactionHistoryFragment fragment;
        final  private  String password;

        public PaymentHistoryCallback(
                TransactionHistoryFragment fragment,
                String password
        ) {
            this.fragment = fragment;
            this.password = password;
        }

        /**
         * Mirrors the order path. A non-null list is stored and shown only while the fragment is
         * attached. A null list empties paymentList and offers a retry with the same password. No
         * analytics events are logged here.
         */
        @Override
        public void onSuccess(Object o) {
            List result = (List) o;

            if (result != null) {

                if (fragment.isAdded()) {
                    viewModel.paymentList = result;
                    fragment.setupAdapter(HistoryType.BY_PAYMENT);
                    if (viewModel.paymentList.size() > 0) {
                        fragment.setEmptyState(true,"");
                    } else {
                        fragment.setEmptyState(false, b0.a(210,fragment.activity));
                    }
                }
            } else {
                viewModel.paymentList = new ArrayList<>();
                fragment.setupAdapter(HistoryType.BY_PAYMENT);
                b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadPayments(password));
            }
        }

        /**
         * When the fragment is detached, errors are dropped. Otherwise the list is emptied before
         * handleError selects one of the listener methods below.
         */
        @Override
        public void onError(Throwable error) {
            if (fragment.isAdded()) {
                viewModel.paymentList = new ArrayList<>();
                fragment.setupAdapter(HistoryType.BY_PAYMENT);
                ApiRequests.handleError(error, fragment.activity, this);
            }
        }

        /**
         * Five of the listener methods do nothing, so those error outcomes leave only the emptied
         * list and no error layout.
         */
        @Override
        public void onStartWithState(Bundle state) {

        }

        @Override
        public void onResumeWithState(Bundle state) {

        }

        @Override
        public void onPauseWithState(Bundle state) {

        }

        @Override
        public void onSaveState(Bundle state) {

        }

        @Override
        public void onRestoreState(Bundle savedState) {

        }

        /**
         * Only onStart, onResume and onPause react. onStart and onResume show the SERVER_ERROR or
         * NO_INTERNET layout with a retry; onPause opens INVALID_ACCESS_TOKEN.
         */
        @Override
        public void onStart() {
            b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, v -> loadPayments(password));
        }

        @Override
        public void onResume() {
            b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, v -> loadPayments(password));
        }

        @Override
        public void onPause() {
            fragment.callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
        }
    }

    /**
     * Only request code 120 is handled. A grant opens TRANSACTION_HISTORY_DOWNLOAD_PIN, but only
     * after WRITE_EXTERNAL_STORAGE is checked again. Empty results, as when the request is
     * cancelled, or a denial show StringUtils.showMessage(67, …) as a long toast. Other codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 120: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        callback.bindView(Screen.TRANSACTION_HISTORY_DOWNLOAD_PIN);
                    }
                } else {
                    StringUtils.showMessage(67, activity, activity.getApplicationContext(), Toast.LENGTH_LONG);
                }

            }
        }
    }

    /**
     * Alternates on encryptedState. The prompt must carry a CryptoObject whose cipher is set up
     * for encryption when encryptedState is false and for decryption when it is true. Each success
     * flips the state and then reloads the payment tab with the stored password.
     */
    public BiometricCallback authCallback = new BiometricCallback() {

        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {

            // If doFinal throws, cipherBytes keeps the ciphertext, but the state still flips back
            // to false.
            if (encryptedState) {
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                new String(cipherBytes, StandardCharsets.UTF_8);
                encryptedState = false;
                selectTab(false,SessionManager.getInstance(activity).getUserPassword());
            } else {
                // On the encrypt side, cipherBytes is first set to an empty array, so it is an
                // empty array, not null, if the cipher call throws.
                plainText = StringUtils.generatePlainText(activity);
                cipherBytes = new byte[0];
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }catch (Exception e) {
                    e.printStackTrace();
                }
                StringUtils.logMessage("Encrypted string: ", new String(cipherBytes, StandardCharsets.UTF_8),TAG);
                encryptedState = true;
                selectTab(false,SessionManager.getInstance(activity).getUserPassword());
            }
        }

        // If biometric authentication fails, the PIN screen opens instead, and its result comes
        // back through onPinResult.
        @Override
        public void onError() {
            Log.e(TAG, "Error in authenticating biometric");
            callback.bindView(Screen.TRANSACTION_HISTORY_PIN);
        }
    };

    /** The PIN for the payments list (Screen.TRANSACTION_HISTORY_PIN) was entered. */
    public void onPinResult(Boolean status, String password) {
        selectTab(status, password);
    }

    /**
     * The static helpers below are direct pass-throughs. fetchPayments starts a payment load, and
     * the others return the fragment's activity field or its callback (the same ViewBinder for
     * every callback getter), for code outside this class.
     */
    public static void fetchPayments(TransactionHistoryFragment fragment, String password) {
        fragment.loadPayments(password);
    }

    public static Context getContext(TransactionHistoryFragment fragment) {
        return fragment.activity;
    }

    /**
     * This overload takes the fragment as a parameter and returns its activity field, unlike the
     * no-argument Fragment.getActivity().
     */
    public static FragmentActivity getActivity(TransactionHistoryFragment fragment) {
        return fragment.activity;
    }

    public static Context getErrorContext(TransactionHistoryFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getWarningActivity(TransactionHistoryFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getNetworkActivity(TransactionHistoryFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getPresenterForOrders(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getTokenCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getErrorCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPrimaryCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSecondaryCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getTertiaryCallback(TransactionHistoryFragment fragment) {
        return fragment.callback;
    }
}
