/*
 * Runs a screen that moves money between the wallet and a linked bank account, in one of two
 * directions chosen by the ordinal of cart (60 or 64). The amount comes from a text field or six
 * preset views. validateInput checks and parses it into the activity-scoped BillPaymentRepository,
 * then the user is sent to a PIN screen. When a PIN arrives through onPinEntered or
 * continueWithPin, submitBankIn or submitBankOut turns the bank code, amount, account number and
 * credentials into JSON, encrypts it and posts it through the repository. Results go through
 * callback to a success summary or to warning screens, and the repository's vendorDetails must be
 * set before any submit.
 */
package app.bank.account;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import app.api.callback.ApiRequests;
import app.billpayment.repository.BillPaymentRepository;
import app.model.wallet.BankTransfer;
import app.model.wallet.TransactionRecord;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.BaseDialogFragment;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;
import core.network.callback.ResultCallback;
import aw.setar.pay.R;
import com.lannora.setar.aw.activity.BankOperationActivity;
import com.google.gson.Gson;
import common.util.StringUtils;
import localization.text.StringResolver;
import okhttp3.RequestBody;

/**
 * Implements OnClickListener so that one onClick method serves the continue button and all six
 * preset amount views.
 */
public class BankInOutFragment extends BaseFragment implements View.OnClickListener {
    /**
     * accountNumberText is filled only by showAccountDetails, and validateInput treats its being
     * empty as no account loaded.
     */
    public TextView accountNumberText, bankNameText;
    public EditText amountEditText;
    public TextView amountTenView,amountFifteenView,amountTwentyFiveView, amountFiftyView,amountSeventyFiveView,amountHundredView;
    public Button continueButton;
    public ImageView bankLogoImage;
    /**
     * Shared with the host activity and its other fragments, because it is fetched with the
     * activity as scope; vendorDetails and amount live here, not in the fragment.
     */
    public BillPaymentRepository viewModel;
    /**
     * bankNameText2 receives the bank code, while bankNameText shows the bank name only when no
     * logo is shown.
     */
    public TextView amountSymbolText, bankOutHeaderText, yourBankText, accountNumberLabel, bankNameText2, bankBalanceValue, bankOutAlertText,bankBalanceText;
    /**
     * Kept as strings because each one is used both to label its preset view and as the text
     * copied into amountEditText on tap.
     */
    public String tenAmountValue = "10", fifteenAmountValue = "15",twentyFiveAmountValue = "25", fiftyAmountValue = "50",seventyFiveAmountValue = "75", hundredAmountValue = "100";

    /**
     * The preset views live inside this included layout, so they are looked up through it rather
     * than through findView.
     */
    public View amountLayout;

    // Used to call the parent screen
    public BaseDialogFragment.Callback operationHandler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity scope lets the instance that holds vendorDetails outlive this fragment's
        // views and be read by the host.
        viewModel = ViewModelProviders.of(activity).get(BillPaymentRepository.class);

        continueButton = (Button)findView(R.id.continueButton);
        amountEditText = (EditText)findView(R.id.userAmountEitTextView);
        accountNumberText = (TextView)findView(R.id.bankAccountNumberTextView);
        bankNameText2 = (TextView)findView(R.id.bankNameTextView);
        amountSymbolText = (TextView)findView(R.id.amountSymble);
        bankOutHeaderText = (TextView)findView(R.id.bankOutHeader);
        yourBankText = (TextView)findView(R.id.yourBank);
        accountNumberLabel = (TextView)findView(R.id.accountNumberTextView);
        amountLayout = findView(R.id.includeAmount);
        // Lookups go through amountLayout because these ids belong to the included layout.
        amountTenView =(TextView)amountLayout.findViewById(R.id.amountTen);
        amountFifteenView =(TextView)amountLayout.findViewById(R.id.amountFifteen);
        amountTwentyFiveView =(TextView)amountLayout.findViewById(R.id.amountTwentyFive);
        amountFiftyView =(TextView)amountLayout.findViewById(R.id.amountFifty);
        amountSeventyFiveView =(TextView)amountLayout.findViewById(R.id.amountSeventyFive);
        amountHundredView =(TextView)amountLayout.findViewById(R.id.amountHundred);
        bankLogoImage = (ImageView)findView(R.id.imageView48);
        bankNameText = (TextView)findView(R.id.bank_name);
        bankBalanceValue = (TextView)findView(R.id.bank_balance);
        bankOutAlertText = (TextView)findView(R.id.bankoutalert);
        bankBalanceText = (TextView)findView(R.id.bank_balance_text);
        bankBalanceText.setText(StringResolver.resolve(59,activity));

        // Handle taps on the button and the preset amounts
        continueButton.setOnClickListener(this);
        amountTenView.setOnClickListener(this);
        amountFifteenView.setOnClickListener(this);
        amountTwentyFiveView.setOnClickListener(this);
        amountFiftyView.setOnClickListener(this);
        amountSeventyFiveView.setOnClickListener(this);
        amountHundredView.setOnClickListener(this);


        amountEditText.setOnTouchListener(new BankTouchListener(this));
        // The keyboard's Done action follows the same path as the continue button: validate, log,
        // then open the PIN confirmation screen.
        amountEditText.setOnEditorActionListener((v,actionId,event)->{
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validateInput()){
                    FirebaseAnalyticsLogger.logEvent("BankInOutPinConformation","Action");
                    CleverTapLogger.pushCleverTapEvent("BankInOutPinConformation","Action");
                    callback.bindView(Screen.PIN_CONFORMATION_BANK_IN_OUT);
                }
                // Returning true marks Done as handled even when validation fails, so the default
                // Done handling is skipped; other actions return false and keep it.
                return true;
            } else {
                return false;
            }
        });

        continueButton.setText(StringResolver.resolve(3, activity));
        amountSymbolText.setText(getResources().getString(R.string.awg));
        amountEditText.setHint(StringResolver.resolve(108, activity));
        bankOutHeaderText.setText(StringResolver.resolve(126, activity));
        yourBankText.setText(StringResolver.resolve(110, activity));
        accountNumberLabel.setText(StringResolver.resolve(111, activity));
        // Each preset label is the prefix "Afl.   " followed by the preset value.
        StringUtils.setAmountText(StringUtils.newBuilder("Afl.   "),tenAmountValue,amountTenView);
        StringUtils.setAmountText(StringUtils.newBuilder("Afl.   "),fifteenAmountValue,amountFifteenView);
        StringUtils.setAmountText(StringUtils.newBuilder("Afl.   "),twentyFiveAmountValue,amountTwentyFiveView);
        StringUtils.setAmountText(StringUtils.newBuilder("Afl.   "),fiftyAmountValue,amountFiftyView);
        StringUtils.setAmountText(StringUtils.newBuilder("Afl.   "),seventyFiveAmountValue,amountSeventyFiveView);
        // The hundred label is built by appending directly, giving "Afl.   100".
        amountHundredView.setText(StringUtils.newBuilder("Afl.   ").append(hundredAmountValue).toString());

        // The host activity must implement BaseDialogFragment.Callback, or this cast throws
        // ClassCastException.
        operationHandler = (BaseDialogFragment.Callback)getActivity();

        // Dont run callback if vendor details are found
        if (viewModel.vendorDetails == null) {
            // With no account loaded yet, the host is sent Screen.BANK_IN_PIN with null arguments;
            // the account and balance views stay blank until showAccountDetails runs.
            operationHandler.onAction(null, Screen.BANK_IN_PIN, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume binds again with the current cart value and an empty tag.
        callback.bindViewWithTag(cart, "");
    }

    /**
     * Returns true only when an account is loaded, the account text is non-empty and the amount
     * parses as a float. It stores the parsed amount in viewModel.amount as a side effect, which
     * both submit methods then read.
     */
    public final Boolean validateInput() {
        try {
            // A missing account fails quietly, with only analytics events and no message to the
            // user.
            if (viewModel.vendorDetails == null || accountNumberText.getText().toString().trim().length() <= 0) {
                FirebaseAnalyticsLogger.logEvent("BankInPin","Action");
                CleverTapLogger.pushCleverTapEvent("BankInPin","Action");
                return false;
            }

            // The trim means an all-space field such as "   " counts as empty and shows the amount
            // message.
            if (amountEditText.getText().toString().trim().length() <= 0) {
                shareText(StringResolver.resolve(112, activity));
                return false;
            }
            // Float.parseFloat ignores surrounding spaces, so " 12.5 " stores 12.5f, while "abc"
            // throws and is caught below. "0" and "-5" parse and pass, since no range is checked
            // here.
            viewModel.amount = Float.parseFloat(amountEditText.getText().toString());

        } catch (NumberFormatException e) {
            // A non-numeric amount shows the same message as an empty one and leaves
            // viewModel.amount unchanged.
            shareText(StringResolver.resolve(112, activity));
            return false;
        }

        return true;
    }

    /**
     * Sends a bank-in request with the given PIN. viewModel.vendorDetails and viewModel.amount
     * must already be set, normally by validateInput or showAccountDetails.
     */
    public void submitBankIn(String pin) {
        AppUtils.showLoadingDialog(activity);
        Gson gson = new Gson();

        // This runs outside the try, so a null vendorDetails throws here before any request is
        // built.
        BankTransfer bankTransfer = new BankTransfer(viewModel.vendorDetails.getBankCode(), viewModel.amount, viewModel.vendorDetails.getAccountNumber(), new BankTransfer.WalletCredentials(StringUtils.getReference(activity), pin));
        String payment = gson.toJson(bankTransfer);
        try {
            String encryptedPayment = CryptoHelper.getInstance(activity).encrypt(payment, false);
            Log.d("Jordan", "payload encrypted");
            // The body carries the encrypted JSON string as text/plain, not as JSON.
            RequestBody paymentDetails = RequestBody.create(ApiRequests.buildMediaType("text/plain"),encryptedPayment);
            // Bank-in uses fetchVendorBill, while bank-out uses refreshVendorBill with the same
            // arguments.
            viewModel.fetchVendorBill(callback.getRenderer(), paymentDetails, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new ResultCallback<TransactionRecord>() {
                @Override
                public void onSuccess(TransactionRecord result) {
                    // The result can arrive after the fragment is detached, so nothing touches the
                    // UI unless it is still added.
                    if (BankInOutFragment.this.isAdded()) {
                        if (result != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", result.getTransactionId());
                            // Float.toString formats the amount without rounding, so 25f is sent
                            // as "25.0" and 12.5f as "12.5".
                            bundle.putString("amount", Float.toString(viewModel.amount));
                            bundle.putLong("transactiondatetime",result.getTransactionDate());
                            FirebaseAnalyticsLogger.logEvent("BankInTransactionSummarySuccessPage","Action");
                            CleverTapLogger.pushCleverTapEvent("BankInTransactionSummarySuccessPage","Action");
                            callback.bindViewWithState(Screen.BANK_INOUT_TRANSACTION_SUMMARY_SUCCESS, bundle);
                        } else {
                            // A successful call with a null record is shown as the same generic
                            // message as a local failure.
                            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), null);
                        }
                    }
                }
                @Override
                public void onError(Throwable error) {
                    // Failures are logged before the isAdded check, so they are recorded even if
                    // the fragment has gone.
                    FirebaseAnalyticsLogger.logEvent("BankInTransactionSummaryFailed","Action");
                    CleverTapLogger.pushCleverTapEvent("BankInTransactionSummaryFailed","Action");
                    if (BankInOutFragment.this.isAdded()) {
                        // handleError decides which listener method to call. Every method leads to
                        // the warning screen, either with a fixed message or the given bundle,
                        // except onPause.
                        ApiRequests.handleError(error, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(319, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResume() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(121, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onStartWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResumeWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onPause() {
                                // onPause alone opens the invalid access token screen, with no
                                // bundle.
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onPauseWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onSaveState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onRestoreState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures thrown while encrypting or building and starting the request; the
            // dialog opened at the start is dismissed before the generic message is shown.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), null);
        }
    }

    /**
     * Mirrors submitBankIn for the other direction. It differs only in calling refreshVendorBill
     * and in its analytics event names, and has the same preconditions on vendorDetails and
     * amount.
     */
    public void submitBankOut(String pin) {
        AppUtils.showLoadingDialog(activity);
        Gson gson = new Gson();
        BankTransfer bankTransfer = new BankTransfer(viewModel.vendorDetails.getBankCode(), viewModel.amount, viewModel.vendorDetails.getAccountNumber(), new BankTransfer.WalletCredentials(StringUtils.getReference(activity), pin));
        String payment = gson.toJson(bankTransfer);
        try {
            String encryptedPayment= CryptoHelper.getInstance(activity).encrypt(payment, false);
            Log.d("Jordan", "payload encrypted");
            RequestBody paymentDetails = RequestBody.create(ApiRequests.buildMediaType("text/plain"),encryptedPayment);
            // Results go to the same success summary screen as bank-in, with the same bundle keys.
            viewModel.refreshVendorBill(callback.getRenderer(), paymentDetails, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new ResultCallback<TransactionRecord>() {
                @Override
                public void onSuccess(TransactionRecord result) {
                    if (BankInOutFragment.this.isAdded()) {
                        if (result != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", result.getTransactionId());
                            bundle.putString("amount", Float.toString(viewModel.amount));
                            bundle.putLong("transactiondatetime",result.getTransactionDate());
                            FirebaseAnalyticsLogger.logEvent("BankOutTransactionSummarySuccessPage","Action");
                            CleverTapLogger.pushCleverTapEvent("BankOutTransactionSummarySuccessPage","Action");
                            callback.bindViewWithState(Screen.BANK_INOUT_TRANSACTION_SUMMARY_SUCCESS, bundle);
                        } else {
                            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), null);
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    // Logged before the isAdded check, as in the bank-in path.
                    FirebaseAnalyticsLogger.logEvent("BankOutTransactionSummaryFailed","Action");
                    CleverTapLogger.pushCleverTapEvent("BankOutTransactionSummaryFailed","Action");
                    if (BankInOutFragment.this.isAdded()) {
                        ApiRequests.handleError(error, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(319, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResume() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", StringResolver.resolve(121, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onStartWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResumeWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onPause() {
                                // As in bank-in, onPause leads to the invalid access token screen
                                // rather than a warning.
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onPauseWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onSaveState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onRestoreState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }
                        });
                    }
                }
            });

        } catch (Exception e) {

            // Only failures raised inside the try reach here; a null vendorDetails fails earlier,
            // above the try.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), null);
        }
    }

    /**
     * Called with the PIN for the current screen. Valid input submits and returns at once. Invalid
     * input on either screen falls through to the host's submitVerificationCode with the PIN, and
     * any other cart ordinal returns with no action.
     */
    public void onPinEntered(String pinData) {
        Bundle bundle;
        // Ordinal 60 is the bank-in screen, 64 the bank-out screen
        switch (cart.ordinal()) {
            // The bundle is assigned in both cases only so that it is definitely set when the code
            // after the switch reads it.
            case 60:
                bundle = new Bundle();
                FirebaseAnalyticsLogger.logEvent("BankIn","Action");
                CleverTapLogger.pushCleverTapEvent("BankIn","Action");
                if (validateInput()) {
                    submitBankIn(pinData);
                    return;
                }
                // Reached only when validateInput failed, so the PIN goes on to the host below.
                break;

            case 64:
                bundle = new Bundle();
                FirebaseAnalyticsLogger.logEvent("BankOut","Action");
                CleverTapLogger.pushCleverTapEvent("BankOut","Action");
                if (validateInput()) {
                    submitBankOut(pinData);
                    return;
                }
                break;

            // Other screens return here and never call the host activity.
            default:
                return;
        }

        // The host must be a BankOperationActivity, or this cast throws ClassCastException.
        BankOperationActivity bankOperationActivity = (BankOperationActivity) getActivity();
        // The bundle is new and empty, so getString returns its default, and the host receives
        // pinData unchanged.
        bankOperationActivity.submitVerificationCode(bundle.getString("pinData", pinData));
    }

    /** The host activity has (re)read the bank account: show it, and pay in or out if an amount is entered. */
    public void continueWithPin(String pin) {
        showAccountDetails(pin);
    }

    /**
     * Fills the account views from viewModel.vendorDetails, which must be non-null, and the
     * balance from PreferenceStore. It then submits right away if the amount field is non-empty
     * and parses.
     */
    public void showAccountDetails(String pin) {
        bankNameText2.setText(viewModel.vendorDetails.getBankCode());
        accountNumberText.setText(viewModel.vendorDetails.getAccountNumber());
        // The balance is rounded to two places in the default locale, so 1234.5 shows as "Afl.
        // 1234.50", or with a comma in locales that use one.
        String bankBalance = "Afl. " + String.valueOf(String.format("%.2f", PreferenceStore.getInstance(activity).getWalletBalance()));
        bankBalanceValue.setText(bankBalance);
        // The bank code is trimmed and compared exactly and case-sensitively: one code shows the
        // logo image and hides the name text, and any other shows the name.
        if (viewModel.vendorDetails.getBankCode().trim().equals("arubabank")) {
            bankLogoImage.setVisibility(View.VISIBLE);
            bankNameText.setVisibility(View.GONE);
        } else {
            bankLogoImage.setVisibility(View.GONE);
            bankNameText.setVisibility(View.VISIBLE);
            bankNameText.setText(viewModel.vendorDetails.getBankName());

        }
        // Ordinal 60 is the bank-in screen, 64 the bank-out screen
        switch (cart.ordinal()) {
            case 60:
                // validateInput is not called on this path; the amount is parsed here directly,
                // and the account fields were filled just above.
                if (StringUtils.textLength(amountEditText) > 0) {
                    try {
                        viewModel.amount = Float.parseFloat(amountEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        shareText(StringResolver.resolve(112, activity));
                        // The break skips submitBankIn, so a bad amount only shows the message.
                        break;
                    }
                    submitBankIn(pin);
                }
                break;

            case 64:
                // The bank-out alert text is set only on this screen.
                bankOutAlertText.setText(StringResolver.resolve(70000111, activity));
                if (StringUtils.textLength(amountEditText) > 0) {
                    try {
                        viewModel.amount = Float.parseFloat(amountEditText.getText().toString());
                    } catch (NumberFormatException e) {
                        shareText(StringResolver.resolve(112, activity));
                        break;
                    }
                    // Reached only after a successful parse, so viewModel.amount holds the new
                    // value.
                    submitBankOut(pin);
                }
                break;

            default:
                break;
        }
    }


    /**
     * The continue button validates and opens the PIN screen. A preset view becomes the
     * highlighted one, the other five are reset, and its value is copied into the amount field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Validation also stores the parsed amount, so the PIN screen can rely on
            // viewModel.amount.
            case R.id.continueButton:
                if (validateInput()){
                    FirebaseAnalyticsLogger.logEvent("BankInOutPinConformation","Action");
                    CleverTapLogger.pushCleverTapEvent("BankInOutPinConformation","Action");
                    callback.bindView(Screen.PIN_CONFORMATION_BANK_IN_OUT);
                }
                break;
            // The tapped preset gets the filled background and white text, and the other five get
            // the gray border and lightBlack text, so exactly one preset looks selected.
            case R.id.amountTen:
                amountTenView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountTenView);
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFifteenView);
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTwentyFiveView);
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFiftyView);
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountSeventyFiveView);
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountHundredView);
                // Only the text changes here; viewModel.amount is set later, when validateInput or
                // showAccountDetails parses the field.
                amountEditText.setText(tenAmountValue);
                break;
            case R.id.amountFifteen:
                amountFifteenView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountFifteenView);
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTenView);
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTwentyFiveView);
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFiftyView);
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountSeventyFiveView);
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountHundredView);
                amountEditText.setText(fifteenAmountValue);
                break;
            case R.id.amountTwentyFive:
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountTwentyFiveView);
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTenView);
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFifteenView);
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFiftyView);
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountSeventyFiveView);
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountHundredView);
                amountEditText.setText(twentyFiveAmountValue);
                break;
            case R.id.amountFifty:
                amountFiftyView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountFiftyView);
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTenView);
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFifteenView);
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTwentyFiveView);
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountSeventyFiveView);
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountHundredView);
                amountEditText.setText(fiftyAmountValue);
                break;
            case R.id.amountSeventyFive:
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountSeventyFiveView);
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTenView);
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFifteenView);
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTwentyFiveView);
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFiftyView);
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountHundredView);
                amountEditText.setText(seventyFiveAmountValue);
                break;
            case R.id.amountHundred:
                amountHundredView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                StringUtils.setTextColorRes(activity,R.color.white,amountHundredView);
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTenView);
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFifteenView);
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountTwentyFiveView);
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountFiftyView);
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                StringUtils.setTextColorRes(activity,R.color.lightBlack,amountSeventyFiveView);
                amountEditText.setText(hundredAmountValue);
                break;
            // Clicks from views with other ids are ignored.
            default:
                break;
        }
    }
}
