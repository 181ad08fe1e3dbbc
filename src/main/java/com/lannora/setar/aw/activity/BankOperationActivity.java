/*
 * Hosts a set of bank-account, wallet top-up, bill-payment, recharge, donation and history
 * screens, and picks which fragment, dialog or finishing result to show from an ordinal of the
 * Screen enum. Navigation requests arrive through three methods: bindView stores the screen in
 * screenName and reopens it, bindViewWithState carries a Bundle on as fragment arguments or result
 * extras, and bindViewWithTag sets up the action bar. A PIN dialog opened for a screen reports
 * back through onAction, which hands the PIN to the fragment on top or to submitBankDetails and
 * submitVerificationCode. Those two send encrypted JSON bodies through the Retrofit service kept
 * in sessionHelper. The paths share screenName, currentFragment, bankIn, verifyRequest and the
 * BillPaymentRepository view model.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import aw.setar.pay.R;

import app.ui.base.BaseActivity;
import app.ui.base.BankOperationCallback;
import app.ui.main.BaseFragment;
import app.api.callback.ApiClient;
import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.rentatro.ui.GasHomeFragment;
import app.rentatro.ui.GasOrderDetailsFragment;
import app.rentatro.ui.GasOrderEntryFragment;
import app.bank.account.BankAccountListingFragment;
import app.bank.account.BankInOutFragment;
import app.bank.account.BankSettingsFragment;
import app.bank.account.PinKeyboardSheet;
import app.billpayment.invoices.BillPaymentFragment;
import app.billpayment.invoices.VendorInvoicesFragment;
import app.billpayment.repository.BillPaymentRepository;
import app.bill.payment.account.AddAccountFragment;
import app.bill.payment.account.BillAccountInputFragment;
import app.bill.payment.account.BillPaymentMainFragment;
import app.bill.payment.account.BillerAccountFragment;
import app.bill.payment.account.BillerAccountInfoFragment;
import app.bill.payment.account.ConfirmBillPaymentFragment;
import app.bill.payment.account.PaySecurelyCallback;
import c.e.a.a.c.i.dashboard.DashboardMoreFragment;
import app.donation.ui.DonationFragment;
import app.donation.ui.DonationsListFragment;
import app.order.details2.TransactionHistoryFragment;
import app.changepin.ui.ForgetPassInitialFragment;
import app.changepin.ui.ForgetPassOtpFragment;
import app.login.help.TroubleLoginFragment;
import app.payment.history.PaymentHistoryFragment;
import app.payment.history.PaymentHistoryFragment2;
import app.profile.ui.QrCodeFragment;
import app.pin.change.PinChangeFragment;
import app.payment.webpayment.WebPaymentFragment;
import app.payments.download.DownloadFilterFragment;
import app.contacts.search.ContactSearchFragment;
import app.payment.dialog.BankListDialog;
import app.payment.dialog.ComingSoonDialog;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.pay.addmoney.BankInOutCallback;
import app.pay.enteramount.EnterAmountFragment;
import app.pay.enteramount.PayMoneyFragment;
import pay.recharge.ui.FoodListFragment;
import pay.recharge.ui.FoodListFragment2;
import pay.recharge.ui.RechargeAmountFragment;
import pay.recharge.ui.RechargeAmountFragment2;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.HistoryType;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.model.wallet.BankAccount;
import app.model.wallet.BankTransfer;
import app.model.wallet.SourceWallet;
import app.model.wallet.TransferRequest;
import app.invoice.PaymentPayload;
import app.invoice.PaymentRequest;
import app.util.StringUtils;
import b.v.b0;
import okhttp3.RequestBody;
import retrofit2.Response;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

/**
 * Registers itself as the click listener of the two toolbar menu items, so their clicks arrive at
 * onMenuItemClick below and not only at onOptionsItemSelected.
 */
public class BankOperationActivity extends BaseActivity implements ViewBinder,
        BaseDialogFragment.Callback,
        MenuItem.OnMenuItemClickListener {

    /**
     * Set in onCreateOptionsMenu. Clicking it opens the bill-payment input screen, and
     * onPrepareOptionsMenu shows it, with a QR icon, only while the biller account info fragment
     * is on top.
     */
    public MenuItem notificationItem;
    /**
     * Set in onCreateOptionsMenu. Clicking it opens the add-account screen, and
     * onPrepareOptionsMenu shows it, with an add icon, only while the saved-accounts fragment is
     * on top.
     */
    public MenuItem cartItem;
    /**
     * Built when the verification-code dialog is submitted, and set back to null by
     * submitVerificationCode once serialized. onAction uses null versus non-null to decide whether
     * a PIN for ordinal 53 sends the code or goes to the account listing.
     */
    public TransferRequest verifyRequest;
    /**
     * Points at the code field of the most recently shown verification dialog; that dialog's
     * submit handler reads it.
     */
    public TextInputEditText verificationCodeInput;
    /**
     * JSON of verifyRequest. submitVerificationCode rewrites it after putting in a source wallet
     * with the PIN entered last, and that string is what gets encrypted and sent.
     */
    public String requestJson;
    /**
     * Obtained from ViewModelProviders in onCreate, so it is scoped to this activity and outlives
     * configuration changes. submitBankDetails writes vendorDetails into it, and ordinal 216 reads
     * its cache.
     */
    public BillPaymentRepository viewModel;
    /**
     * Direction of the bank transfer screen: true after ordinal 60 opens it, false after 64.
     * submitBankDetails reads it through isBankIn to decide which account check applies.
     */
    public boolean bankIn;

    // The activity's own observer of a server call: the error-body and result callbacks (app.ui.base.BankOperation*)
    // reach the activity, and the PIN the call was made with, through it.
    public abstract class OperationObserver extends DisposableSingleObserver {
        /**
         * Lets code that holds only the observer reach the activity, because inside an anonymous
         * subclass this refers to the observer, not to BankOperationActivity.
         */
        public final BankOperationActivity activity = BankOperationActivity.this;
        public String action;
    }

    /**
     * Opens whatever screenName holds, so callers set that field first, as bindView does. Each
     * case does one of three things: it builds a fragment and breaks to the single pushFragment at
     * the end; it shows a dialog and returns; or it finishes with an Intent whose "successMessage"
     * extra holds a fixed code or a Screen. For example, ordinal 36 puts the wallet balance under
     * "walletMoney" and pushes AddMoneyFragment, while ordinal 17 finishes with 993. Ordinals not
     * listed return without changing anything.
     */
    public final void openCurrentScreen() {
        BaseFragment nextScreen;
        Intent intent;
        // Filled only by the cases that need it. Where it is attached to a result Intent, as in 17
        // and 128, it is still empty at that point.
        Bundle data = new Bundle();
        // the cases are ordinals of Screen
        switch (screenName.ordinal()) {
            case 3:
                nextScreen = new QrCodeFragment();
                nextScreen.layoutResId = R.layout.my_qrcode_fragment;
                break;
            case 12:
                nextScreen = new TroubleLoginFragment();
                nextScreen.layoutResId = R.layout.trouble_loggin_fragment;
                break;
            case 13:
                nextScreen = new ForgetPassInitialFragment();
                nextScreen.layoutResId = R.layout.forget_pass_initial_screen;
                break;
            case 14:
                nextScreen = new ForgetPassOtpFragment();
                nextScreen.cart = Screen.FORGET_PASS_OTP_SCREEN;
                nextScreen.layoutResId = R.layout.forget_pass_otp_screen;
                break;
            case 15:
                nextScreen = PinChangeFragment.newInstance(Screen.FORGET_PASS_CHANGE_PIN_SCREEN);
                break;
            case 17:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", 993);
                finishWithResult(intent);
                return;
            // The dialog's period field tells it which screen it was opened for. Returning here
            // skips the push at the end.
            case 34: {
                BankListDialog registerUserBankListDialog = new BankListDialog();
                registerUserBankListDialog.period = Screen.REGISTER_USER_CHOOSE_BANK_LIST;
                showDialog(registerUserBankListDialog);
                return;
            }
            // getWalletMoney reads the balance from the launching Intent and gives 0 when the key
            // is absent; the fragment receives the value as an argument.
            case 36:
                data.putFloat("walletMoney", getWalletMoney());
                nextScreen = AddMoneyFragment.newInstance(Screen.ADD_MONEY, data);
                break;
            // Every one of these ordinals asks for a PIN first. The dialog is given the current
            // screenName, and the PIN comes back to onAction with that same screen, whose switch
            // decides which fragment or request receives it. For example, ordinal 147 ends in
            // BankInOutFragment.onPinEntered.
            case 37:
            case 40:
            case 43:
            case 44:
            case 51:
            case 53:
            case 54:
            case 63:
            case 85:
            case 103:
            case 116:
            case 146:
            case 147:
                showDialog(PinDialogFragment.newInstance(screenName, DataSource.LOCAL));
                return;
            // Unlike the numeric codes, this result carries a Screen value. Enums are
            // Serializable, so putExtra stores the constant itself.
            case 39:
                intent = new Intent();
                intent.putExtra("successMessage", Screen.ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS);
                finishWithResult(intent);
                return;
            case 41:
                data.putFloat("walletMoney", getWalletMoney());
                nextScreen = new PayMoneyFragment();
                nextScreen.layoutResId = R.layout.pay_money_fragment;
                nextScreen.setArguments(data);
                break;
            case 42:
                nextScreen = new EnterAmountFragment();
                nextScreen.layoutResId = R.layout.enter_amount_pay_fragment;
                break;
            case 52:
                nextScreen = new BankAccountListingFragment();
                nextScreen.layoutResId = R.layout.user_bank_listing_fragment;
                break;
            case 55:
                nextScreen = new BankSettingsFragment();
                nextScreen.layoutResId = R.layout.bank_settings_fragment;
                break;
            case 56:
                intent = new Intent();
                intent.putExtra("successMessage", 996);
                finishWithResult(intent);
                return;
            case 59:
                intent = new Intent();
                intent.putExtra("successMessage", 993);
                finishWithResult(intent);
                return;
            // Both directions share one fragment. The ordinal check picks BANK_IN or BANK_OUT for
            // the fragment's cart field and records the direction in bankIn, which
            // submitBankDetails reads later.
            case 60:
            case 64: {
                Screen currentBankScreen;
                if (screenName.ordinal() == 60) {
                    bankIn = true;
                    currentBankScreen = Screen.BANK_IN;
                } else {
                    bankIn = false;
                    currentBankScreen = Screen.BANK_OUT;
                }
                nextScreen = new BankInOutFragment();
                nextScreen.cart = currentBankScreen;
                nextScreen.layoutResId = R.layout.bank_in_out_fragment_new;
                break;
            }
            case 68:
                nextScreen = TransactionHistoryFragment.newInstance(HistoryType.BY_ORDER);
                break;
            case 69:
                nextScreen = TransactionHistoryFragment.newInstance(HistoryType.BY_PAYMENT);
                break;
            // These two ordinals push and return inside the case instead of breaking. The empty
            // bundle still gives the fragment non-null arguments.
            case 80:
            case 144: {
                Bundle bundle = new Bundle();
                nextScreen = new FoodListFragment2();
                nextScreen.layoutResId = R.layout.food_list_fragment;
                nextScreen.setArguments(bundle);
                pushFragment(nextScreen);
                return;
            }
            // Both ordinals open the same donations list on the shared more-dashboard layout.
            case 101:
            case 139:
                nextScreen = new DonationsListFragment();
                nextScreen.layoutResId = R.layout.dash_board_more_fragment;
                break;
            case 104:
                intent = new Intent();
                intent.putExtra("successMessage", 994);
                finishWithResult(intent);
                return;
            case 106:
                nextScreen = new DashboardMoreFragment();
                nextScreen.layoutResId = R.layout.dash_board_more_fragment;
                break;
            case 107:
                nextScreen = new BillPaymentMainFragment();
                nextScreen.layoutResId = R.layout.bill_payment_fragment;
                break;
            case 108:
                nextScreen = WebPaymentFragment.newInstance(Screen.WEB_PAYMENT, data);
                break;
            // The empty tag makes the action bar visible with a blank title before the fragment is
            // built.
            case 111: {
                bindViewWithTag(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT, "");
                // inputScreen is fixed to the ordinal this case handles, so the check below
                // selects biller_information_fragment. The same screen is handed to the fragment
                // through cart.
                Screen inputScreen = Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT;
                nextScreen = new BillAccountInputFragment();
                // the layout follows the screen the input fragment is opened for
                int layout = 0;
                if (inputScreen.ordinal() == 111) {
                    layout = R.layout.biller_information_fragment;
                } else if (inputScreen.ordinal() == 118) {
                    layout = R.layout.confirm_bill_payment_fragment;
                }
                nextScreen.layoutResId = layout;
                nextScreen.cart = inputScreen;
                break;
            }
            // 112 clears the action bar title first. 118 below opens the same fragment and layout
            // but leaves the title untouched.
            case 112:
                bindViewWithTag(Screen.BILLER_ACCOUNT_INFO, "");
                nextScreen = new BillerAccountInfoFragment();
                nextScreen.layoutResId = R.layout.bill_payment_account_info;
                break;
            case 118:
                nextScreen = new BillerAccountInfoFragment();
                nextScreen.layoutResId = R.layout.bill_payment_account_info;
                break;
            case 119:
                intent = new Intent();
                intent.putExtra("successMessage", 992);
                finishWithResult(intent);
                return;
            case 122:
                nextScreen = new PaymentHistoryFragment2();
                nextScreen.layoutResId = R.layout.dash_board_more_fragment;
                break;
            case 123:
                nextScreen = new VendorInvoicesFragment();
                nextScreen.layoutResId = R.layout.dash_board_more_fragment;
                break;
            case 124:
                nextScreen = new PaymentHistoryFragment();
                nextScreen.layoutResId = R.layout.payment_history;
                break;
            case 125:
                nextScreen = GasOrderEntryFragment.newInstance();
                break;
            case 126:
                nextScreen = new GasHomeFragment();
                nextScreen.layoutResId = R.layout.aurogas_initial_fragment;
                break;
            case 127:
                nextScreen = GasOrderDetailsFragment.newInstance();
                break;
            case 128:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", 9840);
                finishWithResult(intent);
                return;
            case 172: {
                ComingSoonDialog comingSoonDialog = new ComingSoonDialog();
                showDialog(comingSoonDialog);
                return;
            }
            case 186:
                nextScreen = new DownloadFilterFragment();
                break;
            // Builds the PIN keyboard's arguments from the view model's cache, so the cache must
            // already hold an amount, a comment and both usernames. A null current username would
            // throw on the comparison.
            case 216:
                data.putDouble("amount", viewModel.cache.getAmount());
                data.putString("comment", viewModel.cache.getComment());
                // A payment to oneself is sent with an empty username. With current "Ana" and
                // target "ana", the comparison ignores case and "username" becomes empty; a target
                // of "Ben" is passed as is.
                if (viewModel.cache.getCurrentUsername().equalsIgnoreCase(viewModel.cache.getUsername())) {
                    data.putString("username", "");
                } else {
                    data.putString("username", viewModel.cache.getUsername());
                }
                nextScreen = new PinKeyboardSheet();
                nextScreen.setArguments(data);
                break;
            default:
                return;
        }

        // Reached only by cases that break. Every return above has already shown a dialog,
        // finished, or pushed on its own.
        pushFragment(nextScreen);
    }

    /**
     * Takes the screen as a parameter and leaves screenName unchanged, unlike bindView. The
     * caller's Bundle travels on in one of three ways: as arguments of the pushed fragment, as
     * extras of the result Intent, or as the content of a dialog. Ordinals not listed are ignored.
     */
    @Override
    public void bindViewWithState(Screen screen, Bundle data) {
        BaseFragment nextScreen;
        Intent intent;
        // the cases are ordinals of Screen
        switch (screen.ordinal()) {
            // putExtras merges the bundle into the Intent's extras, so the order of calls matters.
            // Here the explicit "successMessage" is set last and wins over any same key in data.
            // In cases 56 and 59, data is merged afterwards and would replace it.
            case 17:
            case 105:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", 993);
                finishWithResult(intent);
                return;
            case 45:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS);
                finishWithResult(intent);
                return;
            case 47:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", Screen.BULKSCREEN_SUCCESS);
                finishWithResult(intent);
                return;
            case 56:
                intent = new Intent();
                intent.putExtra("successMessage", 996);
                intent.putExtras(data);
                finishWithResult(intent);
                return;
            // Both ordinals open the verification-code dialog with the PIN saved under "pinData"
            // (a fixed fallback when the key is missing) and the registered account parcel. The
            // account must be present, since the dialog's submit button reads its account number.
            case 57:
            case 58:
                showVerifyBankDialog(data.getString("pinData", "00000"), screen,
                        (BankAccount) data.getParcelable("userRegisteredBankInfoPojo"));
                return;
            case 59:
                intent = new Intent();
                intent.putExtra("successMessage", 997);
                intent.putExtras(data);
                finishWithResult(intent);
                return;
            case 81:
                intent = new Intent();
                intent.putExtra("successMessage", 986);
                finishWithResult(intent);
                return;
            case 82:
                nextScreen = new RechargeAmountFragment2();
                nextScreen.layoutResId = R.layout.recharge_amount_fragment;
                nextScreen.setArguments(data);
                break;
            case 83:
                nextScreen = new FoodListFragment();
                nextScreen.layoutResId = R.layout.food_list_fragment;
                nextScreen.setArguments(data);
                break;
            case 84:
                nextScreen = new RechargeAmountFragment();
                nextScreen.layoutResId = R.layout.recharge_amount_fragment;
                nextScreen.setArguments(data);
                break;
            case 102:
                nextScreen = new DonationFragment();
                nextScreen.layoutResId = R.layout.red_cross_donation_fragment;
                nextScreen.setArguments(data);
                break;
            case 109:
                nextScreen = WebPaymentFragment.newInstance(Screen.WEB_PAYMENT, data);
                break;
            // popBackStackImmediate with a name and flags 0 removes the entries above the newest
            // entry with that name and returns true. It returns false when no such entry exists,
            // and a new list is then pushed instead.
            case 113:
                // back to the saved accounts after an account was added or edited: the list shows it
                if (getSupportFragmentManager().popBackStackImmediate(BillerAccountFragment.class.getName(), 0)) {
                    ((BillerAccountFragment) findCurrentFragment()).refreshAccounts();
                    return;
                }
                new Bundle();
                nextScreen = new BillerAccountFragment();
                nextScreen.layoutResId = R.layout.biller_account_info_fragment;
                break;
            // If a saved-accounts list is on top it is refreshed; otherwise a new one is pushed.
            // In both cases AddAccountFragment, with the caller's data, is then pushed above it.
            case 114:
                if (findCurrentFragment() instanceof BillerAccountFragment) {
                    Log.d("TobiasKR", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    ((BillerAccountFragment) currentFragment).refreshAccounts();
                } else {
                    Log.d("TobiasKR", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                    nextScreen = new BillerAccountFragment();
                    nextScreen.layoutResId = R.layout.biller_account_info_fragment;
                    pushFragment(nextScreen);
                }
                nextScreen = new AddAccountFragment();
                nextScreen.layoutResId = R.layout.add_account_info_fragment;
                nextScreen.setArguments(data);
                break;
            case 119:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", 992);
                finishWithResult(intent);
                return;
            case 122:
                nextScreen = new PaymentHistoryFragment2();
                nextScreen.layoutResId = R.layout.dash_board_more_fragment;
                nextScreen.setArguments(data);
                break;
            case 128:
                intent = new Intent();
                intent.putExtras(data);
                intent.putExtra("successMessage", 9840);
                finishWithResult(intent);
                return;
            // Logs the user out through AppUtils and shows nothing else from here.
            case 167:
                AppUtils.logout(this);
                return;
            // 173 goes through the shared push at the end, while 174 and 175 use showFragment and
            // return.
            case 173:
                nextScreen = ContactSearchFragment.newInstance(Screen.READ_CONTACTS_PAY);
                break;
            case 174:
                showFragment(ContactSearchFragment.newInstance(Screen.READ_CONTACTS_RECHARGE));
                return;
            case 175:
                showFragment(ContactSearchFragment.newInstance(Screen.READ_CONTACTS_DATA_BUNDLE));
                return;
            // The bundle is shown as it is; callers in this class put the text under
            // "warningMessage".
            case 179:
                showDialog(WarningDialogFragment.newInstance(data));
                return;
            // The result Intent is handed to finishWithResult first, and the filter fragment is
            // still pushed afterwards.
            case 186: {
                Intent downloadIntent = new Intent();
                downloadIntent.putExtras(data);
                downloadIntent.putExtra("successMessage", 98401);
                finishWithResult(downloadIntent);
                nextScreen = new DownloadFilterFragment();
                break;
            }
            // Unlike ordinal 216 in openCurrentScreen, the sheet's arguments come from the caller,
            // not from the view model cache.
            case 216:
                nextScreen = new PinKeyboardSheet();
                nextScreen.setArguments(data);
                break;
            case 217:
                // the listing's account was verified (submitVerificationCode): show it again, which asks the PIN
                bindView(Screen.BANK_REGISTER_ACCOUNT_LISTING_PIN);
                return;
            case 218:
                // a new account was verified from the bank settings: its summary, as for ADD_NEW_BANK_PIN_VERIFICATION
                if (findCurrentFragment() instanceof BankSettingsFragment) {
                    ((BankSettingsFragment) currentFragment).onBankVerified();
                }
                return;
            default:
                return;
        }
        pushFragment(nextScreen);
    }

    /**
     * A static marker on DownloadFilterFragment equal to "backstack" turns the press into
     * finishing with code 98401. The marker is then reset to a single space, so later presses take
     * the normal path. Otherwise an open scanner is closed first, and when one back-stack entry is
     * left that entry is popped before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (DownloadFilterFragment.screenName.equals("backstack")) {
            Bundle data = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(data);
            intent.putExtra("successMessage", 98401);

            finishWithResult(intent);
            DownloadFilterFragment.screenName = " ";
        } else {
            int fragmentsCount = getSupportFragmentManager().getBackStackEntryCount();
            currentFragment = findCurrentFragment();

            if (currentFragment instanceof PayMoneyFragment) {
                PayMoneyFragment tempFragment = (PayMoneyFragment) currentFragment;
                // With scanning off, the visibility is taken as GONE and the scanner layout is not
                // consulted; only INVISIBLE counts as an open scanner here. scanEnabled is a
                // Boolean that gets unboxed, so it must not be null.
                int visibility = (tempFragment.scanEnabled.booleanValue() ?
                        tempFragment.scanQRCodeLayout.getVisibility()
                        : View.GONE);
                if (visibility == View.INVISIBLE) {
                    ((PayMoneyFragment) currentFragment).closeScanner();
                    return;
                } else if (fragmentsCount == 1) {
                    getSupportFragmentManager().popBackStack();
                }
            } else if (currentFragment instanceof BillAccountInputFragment) {
                // Same rule as the pay-money branch, with isScanning deciding whether the scanner
                // layout is checked.
                BillAccountInputFragment tempFragment = (BillAccountInputFragment) currentFragment;
                int visibility = (tempFragment.isScanning.booleanValue() ?
                        tempFragment.scanQRCodeLayout.getVisibility()
                        : View.GONE);

                if (visibility == View.INVISIBLE) {
                    ((BillAccountInputFragment) currentFragment).closeScanner();
                    return;
                } else if (fragmentsCount == 1) {
                    getSupportFragmentManager().popBackStack();
                }
            } else if (fragmentsCount == 1) {
                getSupportFragmentManager().popBackStack();
            }

            // Runs for every press that did not close a scanner, after any pop above.
            super.onBackPressed();
        }
    }

    /**
     * Receives the PIN from a PIN dialog together with the screen the dialog was opened for (see
     * the PIN cases in openCurrentScreen) and routes it. Most branches check the fragment type
     * before casting, so a PIN whose fragment is no longer on top is dropped without notice.
     * Ordinals not listed are ignored.
     */
    @Override
    public void onAction(String pin, Screen screenName, Bundle data) {
        findCurrentFragment();
        // the cases are ordinals of Screen
        switch (screenName.ordinal()) {
            // The PIN and the dialog's extra data both go to the bank settings fragment.
            case 34:
                if (currentFragment instanceof BankSettingsFragment) {
                    ((BankSettingsFragment) currentFragment).onPinEnteredWithData(pin, data);
                }
                break;
            // 37 and 63 first load the registered bank account with this PIN; submitBankDetails
            // then uses the same ordinal to decide what comes next.
            case 37:
            case 63:
                submitBankDetails(pin, data, screenName);
                break;
            case 40:
                if (currentFragment instanceof AddMoneyFragment) {
                    AddMoneyFragment fragment = (AddMoneyFragment) currentFragment;
                    AppUtils.showLoadingDialog(fragment.activity);
                    // Builds the transfer from the bank id and account number held in the
                    // fragment's vendorDetails, the entered amount, and the wallet id plus the
                    // PIN.
                    BankTransfer bankTransfer = new BankTransfer(
                            fragment.viewModel.vendorDetails.getBankId(),
                            fragment.viewModel.amount, fragment.viewModel.vendorDetails.getAccountNumber(),
                            new BankTransfer.WalletCredentials(
                                    StringUtils.getWalletId(fragment.activity),
                                    pin
                            )
                    );

                    // The JSON is encrypted and sent as a text/plain body, and
                    // BankInOutCallback(fragment) receives the outcome. Here the loading dialog
                    // shown above is dismissed only when building or sending throws.
                    String income = new Gson().toJson(bankTransfer);
                    try {
                        String reqEncrypted = CryptoHelper.getInstance(fragment.activity).encrypt(income, false);

                        RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), reqEncrypted);
                        fragment.viewModel.submit(
                                fragment.callback.getRenderer(),
                                body,
                                PreferenceStore.getInstance(fragment.activity).getAuthorization(),
                                CryptoHelper.getInstance(fragment.activity),
                                new BankInOutCallback(fragment)
                        );
                    } catch (Exception e) {
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(
                                fragment.activity,
                                b0.a(13, fragment.activity),
                                null);
                    }
                }
                break;
            case 43:
                if (currentFragment instanceof EnterAmountFragment) {
                    ((EnterAmountFragment) currentFragment).onPinEntered(pin);
                }
                break;
            case 44:
                if (currentFragment instanceof WebPaymentFragment) {
                    ((WebPaymentFragment) currentFragment).onPinEntered(pin);
                }
                break;
            case 51:
                if (currentFragment instanceof BankAccountListingFragment) {
                    ((BankAccountListingFragment) currentFragment).onPinEntered(pin);
                }
                break;
            case 53:
                // verifyRequest is non-null only between submitting the verification dialog and
                // the call to submitVerificationCode.
                if (verifyRequest != null) {
                    // the PIN asked after the listing's verification-code dialog: send the code
                    submitVerificationCode(pin);
                } else if (currentFragment instanceof BankAccountListingFragment) {
                    ((BankAccountListingFragment) currentFragment).onConfirmPinEntered(pin);
                }
                break;
            case 54:
                // Requires the verifyRequest built by the verification dialog, because
                // submitVerificationCode uses it first.
                submitVerificationCode(pin);
                break;
            case 85:
                // Either recharge fragment variant accepts the PIN; RechargeAmountFragment2 is
                // checked first.
                if (currentFragment instanceof RechargeAmountFragment2) {
                    ((RechargeAmountFragment2) currentFragment).onPinEntered(pin);
                } else if (currentFragment instanceof RechargeAmountFragment) {
                    ((RechargeAmountFragment) currentFragment).onPinEntered(pin);
                }
                break;
            case 103:
                if (currentFragment instanceof DonationFragment) {
                    ((DonationFragment) currentFragment).onPinEntered(pin);
                }
                break;
            // Four fragment types can ask for a PIN under this ordinal, and the first matching
            // type wins: confirm bill, bill payment, gas order details, then biller account info.
            case 116:
                if (currentFragment instanceof ConfirmBillPaymentFragment) {
                    ConfirmBillPaymentFragment confirmBillHolder = (ConfirmBillPaymentFragment) currentFragment;
                    // The confirm screen's transfer request takes the PIN, the amount text and, as
                    // the invoice number, its own account number, before payBill sends it.
                    confirmBillHolder.viewModel.transferRequest.setPin(pin);
                    confirmBillHolder.viewModel.transferRequest.setAmount(confirmBillHolder.amountInput.getText().toString());
                    confirmBillHolder.viewModel.transferRequest.setInvoiceNo(confirmBillHolder.viewModel.transferRequest.getAccountNo());
                    confirmBillHolder.payBill(pin);
                } else if (findCurrentFragment() instanceof BillPaymentFragment) {
                    BillPaymentFragment billPaymentFragment = (BillPaymentFragment) currentFragment;
                    // The amount text must parse as a double. The parse happens while the request
                    // is built, before the try below, which covers only submitPayment.
                    billPaymentFragment.paymentRequest = new PaymentRequest(
                            billPaymentFragment.invoiceId,
                            new PaymentPayload(
                                    pin, Double.parseDouble(
                            billPaymentFragment.amountInput.getText().toString()
                            )
                            ),
                            billPaymentFragment.wallet
                    );

                    try {
                        billPaymentFragment.submitPayment(billPaymentFragment.paymentRequest);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (findCurrentFragment() instanceof GasOrderDetailsFragment) {
                    ((GasOrderDetailsFragment) currentFragment).onPinEntered(pin);
                } else if (currentFragment instanceof BillerAccountInfoFragment) {
                    // Same encrypt-and-submit pattern as ordinal 40. The amount and account number
                    // are read from the fragment's fields, and PaySecurelyCallback receives the
                    // result.
                    BillerAccountInfoFragment billPaymentFragment = (BillerAccountInfoFragment) currentFragment;
                    AppUtils.showLoadingDialog(billPaymentFragment.activity);
                    BillAccountInputFragment.PaymentRequest request = new BillAccountInputFragment.PaymentRequest();
                    request.setAmount(billPaymentFragment.amountInput.getText().toString());
                    request.setAccountNo(billPaymentFragment.accountNumberValue.getText().toString());
                    request.setPin(pin);

                    String income = new Gson().toJson(request);
                    try {
                        String reqEncrypted = CryptoHelper.getInstance(billPaymentFragment.activity).encrypt(income, false);

                        RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), reqEncrypted);
                        billPaymentFragment.viewModel.submit(
                                billPaymentFragment.callback.getRenderer(),
                                body,
                                PreferenceStore.getInstance(billPaymentFragment.activity).getAuthorization(),
                                CryptoHelper.getInstance(billPaymentFragment.activity),
                                new PaySecurelyCallback(billPaymentFragment)
                        );
                    } catch (Exception e) {
                        AppUtils.dismissLoadingDialog();
                        AppUtils.showMessageDialog(
                                billPaymentFragment.activity,
                                b0.a(13, billPaymentFragment.activity),
                                null);
                    }
                }
                break;
            case 146:
                if (currentFragment instanceof BankSettingsFragment) {
                    ((BankSettingsFragment) currentFragment).onPinEntered(pin);
                }
                break;
            case 147:
                if (currentFragment instanceof BankInOutFragment) {
                    ((BankInOutFragment) currentFragment).onPinEntered(pin);
                }
                break;
            default:

        }
    }

    /**
     * Shows a dialog asking for the bank's verification code. Submitting a non-empty code builds
     * verifyRequest from the account number, the stored user id, the code, and a source wallet
     * with the given PIN. It then asks for the PIN again through bindView, and the screen chosen
     * there is what submitVerificationCode later checks in screenName. An empty code shows a
     * warning and leaves the dialog open.
     */
    public void showVerifyBankDialog(final String pin, final Screen previousScreen, final BankAccount userRegisteredBankInfoPojo) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // Back and outside taps cannot close the dialog, so the two buttons are its only exits.
        dialogBuilder.setCancelable(false);
        final View dialogView = inflater.inflate(R.layout.verify_bank_account, null);
        dialogBuilder.setView(dialogView);

        final Button btnSubmit = (Button) dialogView.findViewById(R.id.submitButton);
        final Button btnCancel = (Button) dialogView.findViewById(R.id.cancelButton);


        TextView verifyTitle = (TextView) dialogView.findViewById(R.id.verifyTitle);
        verifyTitle.setText(b0.a(340, this));
        btnSubmit.setText(b0.a(323, this));
        btnCancel.setText(b0.a(333, this));

        verificationCodeInput = (TextInputEditText) dialogView.findViewById(R.id.bankVerificationCode);
        dialogBuilder.create();
        // show() returns the dialog actually displayed, and both buttons dismiss that instance.
        final AlertDialog alertDialog = dialogBuilder.show();

        btnSubmit.setOnClickListener(view -> {
            if (StringUtils.getTextLength(verificationCodeInput) > 0) {
                AppUtils.showLoadingDialog(this);
                verifyRequest = new TransferRequest();
                verifyRequest.setAccountNumber(userRegisteredBankInfoPojo.getAccountNumber());
                verifyRequest.setUserId(Integer.toString(PreferenceStore.getInstance(BankOperationActivity.this).getUserId()));
                verifyRequest.setVerificationCode(verificationCodeInput.getText().toString());
                verifyRequest.setSourceWallet(new SourceWallet(pin, Integer.toString(PreferenceStore.getInstance(BankOperationActivity.this).getUserId())));
                requestJson = new Gson().toJson(verifyRequest);
                alertDialog.dismiss();

                // The top fragment picks the PIN screen. Bank settings leads to
                // ADD_NEW_BANK_PIN_VERIFICATION, which calls onBankVerified on success; bank
                // in/out leads to PIN_CONFORMATION_BANK_IN_OUT; anything else leads to the account
                // listing's PIN.
                if (currentFragment instanceof BankSettingsFragment) {
                    bindView(Screen.ADD_NEW_BANK_PIN_VERIFICATION);
                } else if (currentFragment instanceof BankInOutFragment) {
                    bindView(Screen.PIN_CONFORMATION_BANK_IN_OUT);
                } else {
                    bindView(Screen.BANK_REGISTER_ACCOUNT_LISTING_PIN);

                }


            } else {
                // Reuses the shared warning screen. The dialog is not dismissed, so the user can
                // still enter a code.
                Bundle bundle = new Bundle();
                bundle.putString("warningMessage", b0.a(297, this));
                bindViewWithState(Screen.WARNING_MESSAGE, bundle);
            }

        });

        // After the dialog closes, what happens depends on context. On the account listing,
        // nothing more happens. With previousScreen BANK_SETTINGS_VERIFY_BANK, nothing more
        // happens either. With BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT, the settings fragment is
        // told. Any other previous screen steps back as if Back were pressed.
        btnCancel.setOnClickListener((View v) -> {
            alertDialog.dismiss();
            if (currentFragment instanceof BankAccountListingFragment) {
                alertDialog.dismiss();
            } else if (Screen.BANK_SETTINGS_VERIFY_BANK != previousScreen) {
                if (Screen.BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT == previousScreen) {
                    if (currentFragment instanceof BankSettingsFragment) {
                        ((BankSettingsFragment) currentFragment).onVerificationCancelled();
                    }
                } else {
                    onBackPressed();
                }
            }
        });
    }

    /**
     * Sets up the action bar for the screen about to open. Listed ordinals make it visible with
     * tag as the title, and 60 and 64 replace the caller's tag with their own text. Ordinal 12
     * shows the bar directly, and 173 to 175 hide it without touching the title. Unlisted ordinals
     * leave the bar as it is.
     */
    @Override
    public void bindViewWithTag(Screen nextScreen, String tag) {
        // the cases are ordinals of Screen
        switch (nextScreen.ordinal()) {
            case 3:
            case 13:
            case 14:
            case 15:
            case 36:
            case 37:
            case 41:
            case 42:
            case 52:
            case 55:
            case 68:
            case 80:
            case 82:
            case 83:
            case 84:
            case 101:
            case 107:
            case 108:
            case 109:
            case 111:
            case 112:
            case 113:
            case 114:
            case 118:
            case 122:
            case 123:
            case 125:
            case 126:
            case 127:
            case 144:
            case 186:
            case 216:
                setActionBarVisible(true);
                break;
            case 12:
                // Shows the bar through the support action bar instead of setActionBarVisible,
                // then falls through to the shared setTitle.
                getSupportActionBar().show();
                break;
            case 60:
                setActionBarVisible(true);
                tag = b0.a(47, this);
                break;
            case 64:
                setActionBarVisible(true);
                tag = b0.a(48, this);
                break;
            case 173:
            case 174:
            case 175:
                // Returns before setTitle, so the previous title stays on the hidden bar.
                setActionBarVisible(false);
                return;
            default:
                return;
        }
        getSupportActionBar().setTitle(tag);
    }

    /**
     * getExtras returns null when the launching Intent carries no extras at all, so callers need
     * an Intent that has some. A bundle without "walletMoney" gives 0.
     */
    public final Float getWalletMoney() {
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("walletMoney")) {
            return bundle.getFloat("walletMoney");
        } else {
            return Float.parseFloat("0");
        }
    }

    /**
     * Stores the screen before opening it, because openCurrentScreen reads only the field, and
     * submitVerificationCode later compares screenName to choose its success step.
     */
    @Override
    public void bindView(Screen screen) {
        screenName = screen;
        openCurrentScreen();
    }

    /**
     * Sends the PIN as an encrypted source wallet and loads the registered bank account through
     * the view model. On success, a verified account is stored in viewModel.vendorDetails and the
     * original screen ordinal decides the next step. An unverified account with a number opens the
     * verification dialog; one without a number shows a message whose callback goes back. A null
     * result shows a message. Errors are turned into warning screens.
     */
    public void submitBankDetails(String pin, Bundle data, Screen screen) {
        AppUtils.showLoadingDialog(this);

        String income = new Gson().toJson(new SourceWallet(pin,
                Integer.toString(PreferenceStore.getInstance(BankOperationActivity.this).getUserId())));
        try {
            String reqEncrypted = CryptoHelper.getInstance(this).encrypt(income, false);
            RequestBody.create(ApiRequests.buildMediaType("text/plain"), reqEncrypted);

            viewModel.loadRegisteredBank(
                    sessionHelper,
                    PreferenceStore.getInstance(this).getAuthorization(),
                    CryptoHelper.getInstance(this),
                    new DisposableSingleObserver() {
                        @Override
                        public void onSuccess(Object result) {
                            BankAccount bankAccount = (BankAccount) result;
                            if (bankAccount != null) {
                                if (bankAccount.isVerified()) {
                                    viewModel.vendorDetails = bankAccount;
                                    // For example, ordinal 37 with AddMoneyFragment on top pushes
                                    // its choose-bank variant with the same data, and 147 with
                                    // BankInOutFragment on top continues with the PIN.
                                    switch (screen.ordinal()) {
                                        case 37:
                                            if (currentFragment instanceof AddMoneyFragment) {
                                                pushFragment(AddMoneyFragment.newInstance(Screen.ADD_MONEY_CHOOSE_BANK, data));
                                            }
                                            return;
                                        case 63:
                                            // For ordinal 63, the direction recorded in bankIn
                                            // decides the check: bank-in needs isBankInEnabled,
                                            // bank-out needs an account number. A failed check
                                            // shows the FAQ dialog, whose callback goes back. Once
                                            // both pass, currentFragment is cast to
                                            // BankInOutFragment without a type check, so that
                                            // fragment must be on top.
                                            if (isBankIn(BankOperationActivity.this)) {
                                                if (!bankAccount.isBankInEnabled()) {
                                                    b0.a(22900, BankOperationActivity.this);
                                                    AppUtils.showFaqDialog(BankOperationActivity.this, bundle -> BankOperationActivity.this.onBackPressed());
                                                    return;
                                                }
                                            } else {
                                                if (bankAccount.getAccountNumber() == null) {
                                                    b0.a(298, BankOperationActivity.this);
                                                    AppUtils.showFaqDialog(BankOperationActivity.this, bundle -> BankOperationActivity.this.onBackPressed());
                                                    return;
                                                }
                                            }
                                            ((BankInOutFragment) currentFragment).continueWithPin(pin);
                                            return;
                                        case 147:
                                            if (currentFragment instanceof BankInOutFragment) {
                                                ((BankInOutFragment) currentFragment).continueWithPin(pin);
                                                return;
                                            }
                                            // otherwise handled like the account listing below
                                        case 53:
                                            if (currentFragment instanceof BankAccountListingFragment) {
                                                ((BankAccountListingFragment) currentFragment).onBankAccountLoaded(bankAccount, pin);
                                            }
                                            return;
                                        default:
                                            return;
                                    }
                                } else {
                                    // An unverified account that has a number is blocked only when
                                    // moving money in with bank-in disabled; otherwise the user is
                                    // asked for the verification code.
                                    if (bankAccount.getAccountNumber() != null) {
                                        if (!bankAccount.isBankInEnabled()) {
                                            if (isBankIn(BankOperationActivity.this)) {
                                                b0.a(22900, BankOperationActivity.this);
                                                AppUtils.showFaqDialog(BankOperationActivity.this, bundle -> BankOperationActivity.this.onBackPressed());
                                                return;
                                            }
                                        }
                                        showVerifyBankDialog(pin, screen, bankAccount);
                                    } else {
                                        AppUtils.showMessageDialog(
                                                BankOperationActivity.this,
                                                b0.a(298, BankOperationActivity.this),
                                                bundle -> BankOperationActivity.this.onBackPressed());
                                    }
                                }
                            } else {
                                AppUtils.showMessageDialog(
                                        BankOperationActivity.this,
                                        b0.a(13, BankOperationActivity.this),
                                        null);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // handleError picks one of these callbacks. Each shows the warning
                            // screen, building a message here when no bundle is given, except
                            // onPause, which goes to INVALID_ACCESS_TOKEN with no bundle.
                            ApiRequests.handleError(error, BankOperationActivity.this, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(319, BankOperationActivity.this));
                                    bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onStartWithState(Bundle data) {
                                    bindViewWithState(Screen.WARNING_MESSAGE, data);

                                }

                                @Override
                                public void onResume() {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("warningMessage", b0.a(121, BankOperationActivity.this));
                                    bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                                }

                                @Override
                                public void onResumeWithState(Bundle data) {
                                    bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onPause() {
                                    bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                                }

                                @Override
                                public void onPauseWithState(Bundle data) {
                                    bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onSaveState(Bundle data) {
                                    bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onRestoreState(Bundle data) {
                                    bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }
                            });
                        }
                    }
            );
        } catch (Exception e) {
            // Reached when encryption or the call setup throws. The loading dialog opened at the
            // start is closed here.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(
                    this,
                    b0.a(13, this),
                    null);
        }

    }

    /**
     * For ordinals 53 and 63 the change is treated as a back press; other screens are ignored.
     */
    @Override
    public void onPeriodChanged(Screen screen) {
        // the cases are ordinals of Screen
        switch (screen.ordinal()) {
            case 53:
            case 63:
                onBackPressed();
                break;
        }
    }

    /**
     * Sends the verification code held in verifyRequest, which the verification dialog must have
     * built, after replacing its source wallet with the PIN just entered. The response code picks
     * the follow-up. A 2xx shows success and moves on according to screenName. A 500 hands the
     * error body to BankOperationCallback. Anything else shows a toast and reopens
     * BANK_SETTINGS_VERIFY_BANK.
     */
    public void submitVerificationCode(String pin) {

        verifyRequest.setSourceWallet(new SourceWallet(pin, String.valueOf(PreferenceStore.getInstance(this).getUserId())));
        TextInputEditText otpEditText = (TextInputEditText) findViewById(R.id.bankVerificationCode);
        requestJson = new Gson().toJson(verifyRequest);
        // Set to null before sending, whether the call later succeeds or fails, so a further PIN
        // for ordinal 53 goes to the account listing.
        verifyRequest = null;

        try {
            String reqEncrypted = CryptoHelper.getInstance(this).encrypt(requestJson, false);

            RequestBody body = RequestBody.create(ApiRequests.buildMediaType("text/plain"), reqEncrypted);
            MerchantApi api = sessionHelper;
            String authorization = PreferenceStore.getInstance(this).getAuthorization();
            CryptoHelper.getInstance(this);
            // Inside the anonymous observer, this is the observer, so it is the OperationObserver
            // that the 500 branch hands to BankOperationCallback.
            ApiRequests.registerUser(api, body, authorization, new OperationObserver() {
                @Override
                public void onSuccess(Object result) {
                    Response response = (Response) result;
                    int code = response.code();
                    // Any 2xx counts, for example 200 or 204. screenName holds the screen last
                    // opened by bindView, such as the PIN screen chosen by the verification
                    // dialog.
                    if (code >= 200 && code < 300) {
                        if (Screen.BANK_SETTINGS_VERIFY_BANK == screenName) {
                            AppUtils.showMessageDialog(BankOperationActivity.this,
                                    b0.a(360, BankOperationActivity.this),
                                    null);
                        } else if (Screen.BANK_SETTINGS_NEW_BANK_VERIFY_ACCOUNT == screenName) {
                            AppUtils.showMessageDialog(BankOperationActivity.this,
                                    b0.a(360, BankOperationActivity.this),
                                    data -> bindViewWithState(Screen.BANK_SETTINGS_DELETE_BANK, new Bundle()));
                        } else {
                            // Adding a bank from settings ends without a message; the settings
                            // fragment is told directly.
                            if (Screen.ADD_NEW_BANK_PIN_VERIFICATION == screenName) {
                                if (currentFragment instanceof BankSettingsFragment) {
                                    ((BankSettingsFragment) currentFragment).onBankVerified();
                                }
                            } else {
                                AppUtils.showMessageDialog(
                                        BankOperationActivity.this,
                                        b0.a(360, BankOperationActivity.this),
                                        data -> bindViewWithState(Screen.BANK_ACCOUNT_LISTING, new Bundle()));
                            }
                        }
                    } else if (response.code() == 500) {
                        ApiRequests.handleErrorBody(response.errorBody(), new BankOperationCallback(this), CryptoHelper.getInstance(BankOperationActivity.this));
                    } else {
                        // Covers every code that is neither 2xx nor 500, for example 400 or 404.
                        Toast.makeText(BankOperationActivity.this.getApplicationContext(), b0.a(13, BankOperationActivity.this), Toast.LENGTH_LONG).show();
                        bindView(Screen.BANK_SETTINGS_VERIFY_BANK);
                    }
                }

                @Override
                public void onError(Throwable error) {
                    ApiRequests.handleError(error, BankOperationActivity.this, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, BankOperationActivity.this));
                            bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle data) {
                            bindViewWithState(Screen.WARNING_MESSAGE, data);

                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, BankOperationActivity.this));
                            bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle data) {
                            bindViewWithState(Screen.WARNING_MESSAGE, data);
                        }

                        @Override
                        public void onPause() {
                            // As in submitBankDetails, only onPause maps to INVALID_ACCESS_TOKEN,
                            // with no bundle.
                            bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle data) {
                            bindViewWithState(Screen.WARNING_MESSAGE, data);
                        }

                        @Override
                        public void onSaveState(Bundle data) {
                            bindViewWithState(Screen.WARNING_MESSAGE, data);
                        }

                        @Override
                        public void onRestoreState(Bundle data) {
                            bindViewWithState(Screen.WARNING_MESSAGE, data);
                        }
                    });
                }
            });
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(
                    this,
                    b0.a(13, this),
                    null);
        }
    }

    /**
     * Returns the Retrofit service created in onCreate, so callers get the same instance the
     * activity's own requests use.
     */
    @Override
    public MerchantApi getRenderer() {
        return sessionHelper;
    }

    public static boolean isBankIn(BankOperationActivity bankOperationActivity) {
        return bankOperationActivity.bankIn;
    }

    /**
     * The order matters. The Retrofit service must exist before the first screen opens and may
     * send requests. The toolbar is set up before screens set titles. readScreenNameExtra fills
     * screenName before openCurrentScreen reads it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        resumed = true;
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);
        setupToolbar();
        readScreenNameExtra();
        openCurrentScreen();
        viewModel = androidx.lifecycle.ViewModelProviders.of(this).get(BillPaymentRepository.class);
    }

    /**
     * Returning true shows the menu; onPrepareOptionsMenu then decides which of the two items are
     * visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard_menu, menu);
        notificationItem = menu.findItem(R.id.ic_menu_notification);
        cartItem = menu.findItem(R.id.ic_action_shop_cart);
        notificationItem.setOnMenuItemClickListener(this);
        cartItem.setOnMenuItemClickListener(this);
        return true;
    }

    /**
     * Returning false leaves the click unconsumed, so the platform's normal handling, including
     * onOptionsItemSelected, still runs.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.ic_menu_notification:
                bindView(Screen.DASHBOARD_OPTION_BILL_PAYMENTS_INPUT);
                break;
            case R.id.ic_action_shop_cart:
                Bundle bundle = new Bundle();
                bindViewWithState(Screen.ADD_ACCOUNT_INFO_SCREEN, bundle);
                break;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Visibility follows the fragment on top. The saved-accounts list shows only the cart item, as
     * an add button. The account info screen shows only the notification item, as a QR button.
     * Every other screen shows neither.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (findCurrentFragment() instanceof BillerAccountFragment) {
            MenuItem item1 = menu.findItem(R.id.ic_menu_notification);
            item1.setVisible(false);
            MenuItem item2 = menu.findItem(R.id.ic_action_shop_cart);
            item2.setVisible(true).setIcon(R.drawable.ic_add_black_24dp);
        } else if (findCurrentFragment() instanceof BillerAccountInfoFragment) {
            MenuItem item1 = menu.findItem(R.id.ic_menu_notification);
            item1.setVisible(true).setIcon(R.drawable.ic_qr_code_new);
            MenuItem item2 = menu.findItem(R.id.ic_action_shop_cart);
            item2.setVisible(false);
        } else {
            MenuItem item1 = menu.findItem(R.id.ic_menu_notification);
            item1.setVisible(false);
            MenuItem item2 = menu.findItem(R.id.ic_action_shop_cart);
            item2.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the QR code and contact search fragments get the results forwarded; any other fragment
     * on top receives nothing from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        findCurrentFragment();
        if (currentFragment instanceof QrCodeFragment || currentFragment instanceof ContactSearchFragment) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * resumed is set to true here, in onStart and in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        resumed = true;
    }
}
