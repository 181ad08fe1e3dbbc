/*
 * Shows the chosen biller account, loads its name and amount due, and checks the amount the user
 * enters before moving to the PIN step. It relies on viewModel.selectedOption having been set by
 * AccountLookupCallback. onActivityCreated writes that account number into a view, reads it back
 * and passes it to loadSelectedOption, whose AccountInfoCallback fills in the name and total due.
 * The confirm button and the keyboard Done action both run isAmountValid. Only when that passes do
 * they log an event and bind DASHBOARD_OPTION_BILL_PAYMENTS_PIN. The static accessors hand the
 * activity and view binder to AccountInfoCallback and PaySecurelyCallback.
 */
package app.bill.payment.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import b.v.b0;

import app.donation.data.DonationViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;

/**
 * Handles clicks on accountListButton and confirmButton; the Done action on amountInput is handled
 * by a separate lambda.
 */
public class BillerAccountInfoFragment extends BaseFragment implements View.OnClickListener {

    public TextView accountNameLabel;
    /**
     * The value views are filled from request results or selectedOption; the label views get their
     * text from b0.a in onActivityCreated.
     */
    public TextView accountNameValue;
    public TextView accountNumberLabel;
    public TextView accountNumberValue;
    public TextView totalDueLabel;
    public TextView totalDueValue;
    public TextView payableAmountLabel;
    public ImageButton accountListButton;
    public Button confirmButton;

    public EditText amountInput;

    /**
     * Activity-scoped: this is the same instance that BillPaymentFragment and its callbacks write
     * to.
     */
    public DonationViewModel viewModel;

    public BillerAccountInfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bill_payment_account_info, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(DonationViewModel.class);

        // All of these fields stay null until this method runs, so the callbacks that touch them
        // depend on it having finished.
        accountNameLabel = (TextView) findView(R.id.accountNameTextView);
        accountNameValue = (TextView) findView(R.id.accountName);
        accountNumberLabel = (TextView) findView(R.id.accountNumberTextView);
        accountNumberValue = (TextView) findView(R.id.accountNumber);
        totalDueLabel = (TextView) findView(R.id.totalDueTextView);
        totalDueValue = (TextView) findView(R.id.totalDue);
        payableAmountLabel = (TextView) findView(R.id.payableAmountTextView);
        accountListButton = (ImageButton) findView(R.id.accountListIcon);
        confirmButton = (Button) findView(R.id.confirmAndContinue);
        amountInput = (EditText) findView(R.id.addedMoneyEditTex);

        confirmButton.setOnClickListener(this);
        accountListButton.setOnClickListener(this);
        // Returning true consumes the Done action even when validation fails, so the default Done
        // handling does not run; any other action returns false and keeps the default.
        amountInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (isAmountValid()) {
                    FirebaseAnalyticsLogger.logEvent("BillPaymentSetarPaymentPin", "Action");
                    CleverTapLogger.pushCleverTapEvent("BillPaymentSetarPaymentPin", "Action");
                    callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                }
                return true;
            }
            return false;
        });

        accountNameLabel.setText(b0.a(141, activity));
        accountNumberLabel.setText(b0.a(111, activity));
        totalDueLabel.setText(b0.a(142, activity));
        payableAmountLabel.setText(b0.a(143, activity));

        confirmButton.setText(b0.a(3, activity));
        // Needs selectedOption to be non-null here; AccountLookupCallback sets it before routing
        // to this screen.
        accountNumberValue.setText(viewModel.selectedOption.getAccountNo());
        // The account number is read back from the view, so the request uses exactly the text that
        // is shown.
        String accountNumber = accountNumberValue.getText().toString();

        AppUtils.showLoadingDialog(activity);
        // AccountInfoCallback stores the reply as viewModel.userAccount and shows its name and its
        // balance as the total due.
        viewModel.loadSelectedOption(callback.getRenderer(),
                accountNumber,
                PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity),
                new AccountInfoCallback(this));

    }

    @Override
    public void navigateBack() {
        super.navigateBack();
        // After the base back handling runs, the binder is asked for BILLER_ACCOUNT_INFO with a
        // tag taken from b0.a.
        callback.bindViewWithTag(Screen.BILLER_ACCOUNT_INFO, b0.a(139, activity));
    }

    /**
     * Static accessors for the callback classes. Every ...Router accessor and getNavigator returns
     * callback, and every ...Activity accessor returns activity.
     */
    public static FragmentActivity getFragmentActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigator(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getHostActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getSecureRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getSecureActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getParentActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getAccountRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getErrorRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getWarningRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSuccessRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getOwnerActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getPinRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getLimitRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getDetailsActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getContextActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getRetryRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getCancelRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDismissRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getConfirmRouter(BillerAccountInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getDialogActivity(BillerAccountInfoFragment fragment) {
        return fragment.activity;
    }

    /*
    Check if the amount input field has valid value
    if the value is empty or not above 0 we return false otherwise true
     */
    public final Boolean isAmountValid() {
        // If c.a.a.a.a_2.a gives zero or less for the input, the b0.a(137) message goes to
        // shareText and the method stops before any parsing.
        int length = c.a.a.a.a_2.a(amountInput);
        String message;
        if (length <= 0) {
            message = b0.a(137, activity);
            shareText(message);
            return false;
        }

        String amountString = amountInput.getText().toString();
        double amount;
        // Text that is not a number, e.g. "12,5" or "-", throws here and is treated as 0, so it
        // fails the next check.
        try {
            amount = Double.parseDouble(amountString);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        // Zero and negative amounts fail with the b0.a(112) message; e.g. "0.00" parses to 0.0 and
        // is rejected, while "25.5" passes.
        if (amount <= 0) {
            message = b0.a(112, activity);
            shareText(message);
            return false;
        }
        // Only the literals true and false are ever returned, so unboxing the Boolean in the
        // callers never meets null.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountListIcon:
                Bundle bundle = new Bundle();
                // Opens BILL_ACCOUNT_INFO_SCREEN with an empty bundle; this button does not check
                // the amount.
                callback.bindViewWithState(Screen.BILL_ACCOUNT_INFO_SCREEN, bundle);
                break;
            case R.id.confirmAndContinue:
                // Same check, events and PIN screen as the keyboard Done action in
                // onActivityCreated; a change to one path should be made to the other too.
                if (isAmountValid()) {
                    FirebaseAnalyticsLogger.logEvent("BillPaymentSetarPaymentPin", "Action");
                    CleverTapLogger.pushCleverTapEvent("BillPaymentSetarPaymentPin","Action");
                    callback.bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_PIN);
                }
                break;
            default:
                break;
        }
    }
}
