/*
 * Runs a multi-step add-money flow and its transaction summary screens from one fragment class,
 * branching everywhere on the ordinal of the Screen stored in cart. newInstance picks the layout
 * from that ordinal. onActivityCreated looks up the views that layout holds, attaches click
 * listeners and sets fixed labels. onResume reports the screen to the host and fills in values.
 * The amount typed on the first screen goes into the activity-scoped BillPaymentRepository so the
 * bank-choice screen and BankInOutCallback can read it, while summary screens read their details
 * from the arguments Bundle. Each view field is bound only for its own ordinals, so every ordinal
 * switch must list the same screens.
 */
package app.pay.addmoney;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import app.text.StringResolver;

import app.billpayment.repository.BillPaymentRepository;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import com.lannora.setar.aw.activity.DashBordActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Only the view fields of the current screen's layout are assigned in onActivityCreated and the
 * rest stay null, so any code that touches a field must run only for the ordinals that bind it.
 */
@SuppressWarnings("FieldCanBeLocal")
public class AddMoneyFragment extends BaseFragment implements View.OnClickListener {
    public TextView timeTextView;
    public TextView yourBankTextView;
    public TextView targetNameTextView;
    public Button addMoneyButton, downloadButton;
    public TextView successTextView;
    public TextView balanceTextView, balanceAmountTextView;
    public TextView transactionIdTextView;
    public TextView transactionMessageTextView, dateTextView, bankToWalletTextView;
    public TextView userMoneyTextView;
    public TextView userBankNameTextView;
    public TextView userAccountNumberTextView, accountNumberTextView, bankInformationTextView;
    public EditText amountEditText;
    /**
     * Obtained from ViewModelProviders.of(activity), so each fragment of the flow hosted by the
     * same activity sees the same instance; amount and vendorDetails written on one screen are
     * read on the next and by BankInOutCallback.
     */
    public BillPaymentRepository viewModel;

    /**
     * Stores the screen in cart and maps its ordinal to a layout, with any unlisted ordinal
     * getting layoutResId 0; adding a summary screen means adding its ordinal here and to each
     * switch in onActivityCreated and onResume.
     */
    public static AddMoneyFragment newInstance(@NonNull Screen screen, @Nullable Bundle bundle) {
        AddMoneyFragment addMoneyFragment = new AddMoneyFragment();
        addMoneyFragment.cart = screen;
        // Screens are told apart by ordinal: 36 amount entry, 37 bank choice, the rest transaction summaries
        switch (screen.ordinal()) {
            case 36:
                addMoneyFragment.layoutResId = R.layout.add_money_fragment;
                break;
            case 37:
                addMoneyFragment.layoutResId = R.layout.add_money_choose_bank;
                break;
            case 39:
            case 45:
            case 64:
            case 81:
            case 104:
            case 107:
                addMoneyFragment.layoutResId = R.layout.pay_bill_success_screen;
                break;
            default:
                addMoneyFragment.layoutResId = 0;
                break;
        }
        // The bundle becomes the fragment arguments; summary screens read keys such as id, amount
        // and transactiondatetime from it in onResume.
        addMoneyFragment.setArguments(bundle);
        return addMoneyFragment;
    }

    @Override
    public void onClick(View view) {
        // Only two ids react: the add-money button, whose action depends on the current screen,
        // and the share button that summary screens bind under downloadTextView.
        switch (view.getId()) {
            case R.id.addMoneyButton:
                boolean validate = true;
                switch (cart.ordinal()) {
                    case 36:
                        try {
                            // Blank input fails the length check before any parse; the parse then
                            // rejects zero and negatives, so "0" and "-5" fail while "12.5"
                            // passes. Double.parseDouble trims whitespace itself, so untrimmed
                            // text such as " 12 " still passes.
                            if (amountEditText.getText().toString().trim().length() > 0 && Double.parseDouble(amountEditText.getText().toString()) > 0) {
                                validate = true;
                            } else {
                                validate = false;
                                shareText(StringResolver.resolve(112, activity));
                            }
                        } catch (NumberFormatException e) {
                            validate = false;
                            shareText(StringResolver.resolve(112, activity));
                        }
                        // On any failed check the click stops here, before anything is stored in
                        // the view model or any navigation happens.
                        if (!validate)
                            return;
                        // The validated text is parsed again as a float for the shared view model,
                        // narrowing the double that was checked; the bank-choice screen and
                        // BankInOutCallback both read this field.
                        viewModel.amount = Float.parseFloat(amountEditText.getText().toString());
                        FirebaseAnalyticsLogger.logEvent("AddMoneyChooseBank", "Action");
                        CleverTapLogger.pushCleverTapEvent("AddMoneyChooseBank", "Action");
                        // Navigation goes through the host callback, and the fragment built for
                        // the next screen reads the amount back from the same activity-scoped view
                        // model.
                        callback.bindView(Screen.ADD_MONEY_CHOOSE_BANK);
                        break;

                    case 37:
                        // A bank must already be chosen into the shared view model; without one a
                        // message is shown and the transaction screen is not opened.
                        if (viewModel.vendorDetails == null) {
                            validate = false;
                            shareText(StringResolver.resolve(44, activity));
                        }
                        if (!validate)
                            return;
                        FirebaseAnalyticsLogger.logEvent("AddMoneyInitTransaction", "Action");
                        CleverTapLogger.pushCleverTapEvent("AddMoneyInitTransaction", "Action");
                        callback.bindView(Screen.ADD_MONEY_INIT_TRANSACTION);
                        break;
                }
                break;
             // Summary screens capture the whole transcationScreen layout and hand it to the base
             // class to share as an image.
             case R.id.downloadTextView:
                 FirebaseAnalyticsLogger.logEvent("AddMoneySuccessShare", "Action");
                 CleverTapLogger.pushCleverTapEvent("AddMoneySuccessShare", "Action");
                 ConstraintLayout screenshotLayout = (ConstraintLayout) findView(R.id.transcationScreen);
                 shareLayoutAsImage(screenshotLayout);
                 break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the current screen to the host first, with a resolved title for the two entry
        // screens and an empty tag for every summary screen, and only then fills the views.
        switch (cart.ordinal()) {
            case 36:
                callback.bindViewWithTag(Screen.ADD_MONEY, StringResolver.resolve(47, activity));
                break;
            case 37:
                callback.bindViewWithTag(Screen.ADD_MONEY_CHOOSE_BANK, StringResolver.resolve(47, activity));
                break;
            case 39:
            case 45:
            case 64:
            case 81:
            case 104:
            case 107:
                callback.bindViewWithTag(Screen.ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS, "");
                break;
        }
        // These stay empty unless a summary branch formats a timestamp; every branch without one
        // returns early, so the setText calls at the end are reached only with formatted values.
        String date = "", time = "";
        switch (cart.ordinal()) {
            case 36:
                // A negative stored balance is shown as zero. The float goes through
                // Float.toString and parseDouble so the double matches the float's short decimal
                // text: 10.1f becomes 10.1, not the 10.100000381... a direct widening would give.
                if (PreferenceStore.getInstance(activity).getWalletBalance() >= 0) {
                    userMoneyTextView.setText(activity.getString(R.string.awg_positive, Double.parseDouble(Float.toString(PreferenceStore.getInstance(activity).getWalletBalance()))));
                } else {
                    userMoneyTextView.setText(activity.getString(R.string.awg_string, "0.00"));
                }
                return;
            case 37:
                // Shows the amount saved on the previous screen together with the bank name and
                // account number taken from the chosen vendorDetails.
                userMoneyTextView.setText(activity.getString(R.string.awg_positive, viewModel.amount));
                userBankNameTextView.setText(viewModel.vendorDetails.getBankName());
                userAccountNumberTextView.setText(viewModel.vendorDetails.getAccountNumber());
                return;
            case 81: {
                final Bundle bnd = getArguments();
                // The IsDataBundle flag picks the wording: true shows an integer data value with
                // mobileNumber, false shows the amount with mobilenumber. The two keys differ in
                // case, so a caller must use the spelling its branch reads.
                if (bnd.getBoolean("IsDataBundle")) {
                    successTextView.setText(StringResolver.resolve(700023, activity));
                    transactionMessageTextView.setText(StringResolver.resolve(700012, String.valueOf(bnd.getInt("data")), bnd.getString("mobileNumber"), activity));
                } else {
                    successTextView.setText(StringResolver.resolve(277, activity));
                    transactionMessageTextView.setText(StringResolver.resolve(700011, Double.parseDouble(bnd.getString("amount", "0")), bnd.getString("mobilenumber"), activity));
                }
                // No target name is shown on this screen; the phone number is carried inside the
                // transaction message instead.
                targetNameTextView.setVisibility(View.GONE);
                SimpleDateFormat sdf, sdf1 = null;
                if (bnd.containsKey("id"))
                    transactionIdTextView.setText(StringResolver.resolve(223, bnd.getString("id"), activity));
                if (bnd.containsKey("amount")) {
                    balanceAmountTextView.setText(StringResolver.resolve(700010, activity));
                }
                if (bnd.containsKey("transactiondatetime")) {
                    // The date pattern keeps its double space after the month and a trailing
                    // space, and the time is 12-hour with an AM/PM marker; both follow the
                    // device's default time zone and locale.
                    sdf = new SimpleDateFormat("MMM  d, yyyy ");
                    String oldTimeStampString = sdf.format(new Date());
                    sdf1 = new SimpleDateFormat("hh:mm a");
                    String oldTimeStampString1 = sdf1.format(new Date());
                    // The timestamp must be stored as epoch milliseconds in a long; Bundle.getLong
                    // returns 0 for a value of another type.
                    long oldTimestamp = bnd.getLong("transactiondatetime");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(oldTimestamp);
                    date = sdf.format(calendar.getTime());
                    time = sdf1.format(calendar.getTime());
                } else {
                    return;
                }
                break;
            }
            case 104: {
                final Bundle bundle = getArguments();
                // Hides the message line and writes the amount without a resolved string: a fixed
                // prefix and two decimals in a larger text size.
                transactionMessageTextView.setVisibility(View.GONE);
                successTextView.setText(StringResolver.resolve(279, activity));
                SimpleDateFormat sdf0 = null, sdf10 = null;
                if (bundle.containsKey("id"))
                    transactionIdTextView.setText(StringResolver.resolve(223, bundle.getString("id"), activity));
                if (bundle.containsKey("amount")) {
                    balanceAmountTextView.setTextSize(26);
                    // The amount arrives as a string and is shown with two decimals, so "7.5"
                    // displays as Afl. 7.50 and "0.126" as Afl. 0.13.
                    DecimalFormat df = new DecimalFormat("#0.00");
                    balanceAmountTextView.setText("Afl. "
                            + df.format(Double.parseDouble(bundle.getString("amount", "0"))));
                }
                if (bundle.containsKey("targetname"))
                    targetNameTextView.setText(bundle.getString("targetname"));
                if (bundle.containsKey("transactiondatetime")) {
                    sdf0 = new SimpleDateFormat("MMM  d, yyyy ");
                    String oldTimeStampString = sdf0.format(new Date());
                    sdf10 = new SimpleDateFormat("hh:mm a");
                    String oldTimeStampString1 = sdf10.format(new Date());
                    long oldTimestamp = bundle.getLong("transactiondatetime");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(oldTimestamp);
                    date = sdf0.format(calendar.getTime());
                    time = sdf10.format(calendar.getTime());
                } else {
                    return;
                }
                break;
            }
            case 107: {
                final Bundle bundle1 = getArguments();
                // Both the message and the target name are hidden; the payee name goes into the
                // amount line instead, with "****" when no name key is present.
                transactionMessageTextView.setVisibility(View.GONE);
                targetNameTextView.setVisibility(View.GONE);
                successTextView.setText(StringResolver.resolve(281, activity));
                SimpleDateFormat sdf01 = null, sdf11 = null;
                // BillPayment true selects case 0, where the id and the timestamp come from
                // separate keys; false selects case 1, where the id carries both, separated by #.
                int cartValue = bundle1.getBoolean("BillPayment") ? 0 : 1;
                switch (cartValue) {
                    case 0:
                        if (bundle1.containsKey("id"))
                            transactionIdTextView.setText(StringResolver.resolve(223, bundle1.getString("id"), activity));
                        if (bundle1.containsKey("amount"))
                            balanceAmountTextView.setText(StringResolver.resolve(282, Double.parseDouble(bundle1.getString("amount", "0")), bundle1.getString("name", "****"), activity));
                        if (bundle1.containsKey("transactiondatetime")) {
                            sdf01 = new SimpleDateFormat("MMM  d, yyyy ");
                            String oldTimeStampString = sdf01.format(new Date());
                            sdf11 = new SimpleDateFormat("hh:mm a");
                            String oldTimeStampString1 = sdf11.format(new Date());
                            long oldTimestamp = bundle1.getLong("transactiondatetime");
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(oldTimestamp);
                            date = sdf01.format(calendar.getTime());
                            time = sdf11.format(calendar.getTime());
                        } else {
                            return;
                        }
                        break;
                    case 1:
                        // For an id such as "ABC#5000" the split gives "ABC" at index 0, shown as
                        // the transaction id, and "5000" at index 1, parsed by Long.parseLong as
                        // the timestamp in epoch milliseconds.
                        String s = bundle1.getString("id");
                        String[] arr = s.split("#");
                        if (bundle1.containsKey("id"))
                            transactionIdTextView.setText(StringResolver.resolve(223, arr[0], activity));
                        if (bundle1.containsKey("amount"))
                            balanceAmountTextView.setText(StringResolver.resolve(282, Double.parseDouble(bundle1.getString("amount", "0")), bundle1.getString("name", "****"), activity));
                        if (bundle1.containsKey("id")) {
                            sdf01 = new SimpleDateFormat("MMM  d, yyyy ");
                            String oldTimeStampString = sdf01.format(new Date());
                            sdf11 = new SimpleDateFormat("hh:mm a");
                            String oldTimeStampString1 = sdf11.format(new Date());
                            long oldTimestamp = Long.parseLong(arr[1]);
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(oldTimestamp);
                            date = sdf01.format(calendar.getTime());
                            time = sdf11.format(calendar.getTime());
                        } else {
                            return;
                        }
                        break;
                }
                break;
            }
            case 64: {
                successTextView.setText(StringResolver.resolve(274, activity));
                final Bundle bn = getArguments();
                targetNameTextView.setVisibility(View.GONE);
                transactionMessageTextView.setVisibility(View.GONE);

                SimpleDateFormat sdf2 = null, sdf12 = null;
                if (bn.containsKey("id")) {
                    final String orderId = bn.getString("id");
                    transactionIdTextView.setText(StringResolver.resolve(223, orderId, activity));
                }
                // When no amount key is present, the transaction id view is given a fixed resolved
                // message in place of the id.
                if (bn.containsKey("amount")) {
                    balanceAmountTextView.setText(StringResolver.resolve(273, Double.parseDouble(bn.getString("amount", "0")), activity));
                } else {
                    transactionIdTextView.setText(StringResolver.resolve(123, activity));
                }
                if (bn.containsKey("transactiondatetime")) {
                    sdf2 = new SimpleDateFormat("MMM  d, yyyy ");
                    sdf12 = new SimpleDateFormat("hh:mm a");
                    long oldTimestamp = bn.getLong("transactiondatetime");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(oldTimestamp);
                    date = sdf2.format(calendar.getTime());
                    time = sdf12.format(calendar.getTime());
                    Log.d("OrderDate", date + ":::" + time);
                } else {
                    return;
                }
                break;
            }
            case 45: {
                successTextView.setText(StringResolver.resolve(275, activity));
                final Bundle b = getArguments();
                // The id is split on # before the branch, because the webpayment branch reads its
                // timestamp from the second part; the other branch shows only the first part and
                // reads transactiondatetime separately.
                String s = b.getString("id");
                String[] arrr = s.split("#");
                boolean booleanCategory = b.getBoolean("webpayment");
                if (!booleanCategory) {
                    transactionMessageTextView.setVisibility(View.GONE);
                    if (b.containsKey("id"))
                        transactionIdTextView.setText(StringResolver.resolve(223, arrr[0], activity));
                    if (b.containsKey("amount")) {
                        balanceAmountTextView.setTextSize(26);
                        DecimalFormat df = new DecimalFormat("#0.00");
                        balanceAmountTextView.setText("Afl. "
                                + df.format(Double.parseDouble(b.getString("amount", "0"))));
                    }
                    if (b.containsKey("targetname"))
                        targetNameTextView.setText(StringResolver.resolve(234, activity) + " " + b.getString("targetname"));
                    if (b.containsKey("transactiondatetime")) {
                        SimpleDateFormat sdf = new SimpleDateFormat("MMM  d, yyyy ");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
                        long oldTimestamp = b.getLong("transactiondatetime");
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(oldTimestamp);
                        date = sdf.format(calendar.getTime());
                        time = sdf1.format(calendar.getTime());
                    } else {
                        return;
                    }
                } else {
                    // For web payments the display matches the other branch, but the timestamp
                    // comes from the text after # in the id rather than from transactiondatetime.
                    SimpleDateFormat sdf2 = null, sdf12 = null;
                    transactionMessageTextView.setVisibility(View.GONE);
                    if (b.containsKey("id"))
                        transactionIdTextView.setText(StringResolver.resolve(223, arrr[0], activity));
                    if (b.containsKey("amount")) {
                        balanceAmountTextView.setTextSize(26);
                        DecimalFormat df = new DecimalFormat("#0.00");
                        balanceAmountTextView.setText("Afl. "
                                + df.format(Double.parseDouble(b.getString("amount", "0"))));
                    }
                    if (b.containsKey("targetname"))
                        targetNameTextView.setText(StringResolver.resolve(234, activity) + " " + b.getString("targetname"));
                    if (b.containsKey("id")) {
                        sdf2 = new SimpleDateFormat("MMM  d, yyyy ");
                        String oldTimeStampString = sdf2.format(new Date());
                        sdf12 = new SimpleDateFormat("hh:mm a");
                        String oldTimeStampString1 = sdf12.format(new Date());
                        long oldTimestamp = Long.parseLong(arrr[1]);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(oldTimestamp);
                        date = sdf2.format(calendar.getTime());
                        time = sdf12.format(calendar.getTime());
                    } else {
                        return;
                    }
                }
                break;
            }
            case 39: {
                successTextView.setText(StringResolver.resolve(272, activity));
                final Bundle b1 = getArguments();
                transactionMessageTextView.setVisibility(View.GONE);
                targetNameTextView.setVisibility(View.GONE);
                SimpleDateFormat sdf = null, sdf1 = null;
                if (b1.containsKey("id"))
                    transactionIdTextView.setText(StringResolver.resolve(223, b1.getString("id"), activity));
                // As on the case 64 screen, a missing amount puts a fixed message in the
                // transaction id view.
                if (b1.containsKey("amount"))
                    balanceAmountTextView.setText(StringResolver.resolve(241, Double.parseDouble(b1.getString("amount", "0")), activity));
                else
                    transactionIdTextView.setText(StringResolver.resolve(123, activity));
                if (b1.containsKey("transactiondatetime")) {
                    sdf = new SimpleDateFormat("MMM  d, yyyy ");
                    String oldTimeStampString = sdf.format(new Date());
                    sdf1 = new SimpleDateFormat("hh:mm a");
                    String oldTimeStampString1 = sdf1.format(new Date());
                    long oldTimestamp = b1.getLong("transactiondatetime");
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(oldTimestamp);
                    date = sdf.format(calendar.getTime());
                    time = sdf1.format(calendar.getTime());
                } else {
                    return;
                }
                break;
            }
            default:
                return;
        }
        // Reached only by summary branches that found and formatted a timestamp.
        dateTextView.setText(date);
        timeTextView.setText(time);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set here, because onResume runs later in the fragment lifecycle and reads amount
        // and vendorDetails from it.
        viewModel = ViewModelProviders.of(activity).get(BillPaymentRepository.class);
        // Each layout holds different ids, so only the views of the current screen's layout are
        // looked up.
        switch (cart.ordinal()) {
            case 36:
                balanceTextView = (TextView) findView(R.id.balanceTextView);
                addMoneyButton = (Button) findView(R.id.addMoneyButton);
                amountEditText = (EditText) findView(R.id.addedMoneyEditTex);
                userMoneyTextView = (TextView) findView(R.id.userMoney);
                break;

            case 37:
                addMoneyButton = (Button) findView(R.id.addMoneyButton);
                userMoneyTextView = (TextView) findView(R.id.textView7);
                userAccountNumberTextView = (TextView) findView(R.id.userAccountNumber);
                userBankNameTextView = (TextView) findView(R.id.userBankName);
                bankToWalletTextView = (TextView) findView(R.id.bankTOWalletTextView);
                yourBankTextView = (TextView) findView(R.id.yourBankTextView);
                accountNumberTextView = (TextView) findView(R.id.accountNumberTextView);
                bankInformationTextView = (TextView) findView(R.id.bankInformationTextView);
                break;
            case 39:
            case 45:
            case 64:
            case 81:
            case 104:
            case 107:
                downloadButton = (Button) findView(R.id.downloadTextView);
                successTextView = (TextView) findView(R.id.successTextView);
                transactionIdTextView = (TextView) findView(R.id.transactionID);
                balanceAmountTextView = (TextView) findView(R.id.blanceAmount);
                transactionMessageTextView = (TextView) findView(R.id.transactionMessage);
                targetNameTextView = (TextView) findView(R.id.transactiontargetName);
                dateTextView = (TextView) findView(R.id.transactionDateTime);
                timeTextView = (TextView) findView(R.id.transactionTime);
                Guideline halfTransaction = (Guideline) findView(R.id.guideline29);
                // Gives the share button of every summary layout a resolved label.
                downloadButton.setText(StringResolver.resolve(107, activity));
                break;
        }

        // Listeners are attached only after the lookups above, since the button fields are null
        // until then.
        switch (cart.ordinal()) {
            case 36:
            case 37:
                addMoneyButton.setOnClickListener(this);
                break;
            case 39:
            case 45:
            case 64:
            case 81:
            case 104:
            case 107:
                downloadButton.setOnClickListener(this);
                break;
        }

        //Text set
        switch (cart.ordinal()) {
            // Fixed labels are set only for the two entry screens; summary screens get their text
            // in onResume from the arguments.
            case 36:
                balanceTextView.setText(StringResolver.resolve(59, activity));
                addMoneyButton.setText(StringResolver.resolve(3, activity));
                break;
            case 37:
                addMoneyButton.setText(StringResolver.resolve(3, activity));
                bankToWalletTextView.setText(StringResolver.resolve(47, activity));
                yourBankTextView.setText(StringResolver.resolve(110, activity));
                accountNumberTextView.setText(StringResolver.resolve(111, activity));
                bankInformationTextView.setText(StringResolver.resolve(126, activity));
                break;
        }

        ((DashBordActivity) getActivity()).applyThemeColor(R.color.colorPrimary);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles only request code 13942. On a grant it captures and shares the summary layout,
        // the same as pressing the share button; a denied or empty result shows a long toast
        // instead.
        switch (requestCode) {
            case 13942: // Write External Permission code
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The permission is checked again through ContextCompat, so the capture runs
                    // only when write storage access is actually granted.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        ConstraintLayout screenshotLayout = (ConstraintLayout) findView(R.id.transcationScreen);
                        shareLayoutAsImage(screenshotLayout);
                    }
                } else {
                    Toast.makeText(activity.getApplicationContext(), StringResolver.resolve(67, activity), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
