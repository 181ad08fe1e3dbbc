/*
 * Hosts the sign-in, registration, forgotten-PIN and related flows in one activity, driven by the
 * shared screenName field. bindView and bindViewWithState set screenName and then call openScreen.
 * openScreen switches on its ordinal to push a fragment, show a dialog, start another activity or
 * change topic subscriptions. bindViewWithTag updates the action bar for a given screen. Results
 * from the activities started here come back through onActivityResult, keyed by the request codes
 * openScreen passes out, and permission results are passed on to the fragment on top.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import aw.setar.pay.R;

import b.v.b0;

import app.ui.base.BaseActivity;
import app.changepin.ui.ForgetPassSuccessFragment;
import app.changepin.ui.ForgetPassOtpFragment;
import app.changepin.ui.LoginFragment;
import app.changepin.ui.OnboardingFragment;
import app.changepin.ui.BiometricBottomSheetFragment;
import app.changepin.ui.ForgetPassPinFragment;
import app.changepin.ui.ChooseLanguageFragment;
import app.pin.change.PinChangeFragment;
import app.quarovik.QuarovikTransactionFragment;
import app.profile.ui.BiometricSettingFragment;
import app.ui.register.RegisterChooseBankFragment;
import app.ui.register.RegisterUserInfoFragment;
import app.food.cart.OrderSummaryFragment;
import app.pay.addmoney.AddMoneyFragment;
import app.payment.dialog.BankListDialog;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.address.list.AddressListFragment;
import app.district.DistrictSelectionFragment;
import app.ui.pdf.PdfViewerFragment;
import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.ui.callback.ViewBinder;
import app.navigation.PreferenceStore;
import app.navigation.Screen;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LoginRegisterActivity extends BaseActivity implements ViewBinder, View.OnClickListener, BaseDialogFragment.Callback, PopupMenu.OnMenuItemClickListener {

    /**
     * Handles only ordinal 34, the same ordinal openScreen uses to show the BankListDialog. When
     * the fragment on top is a RegisterChooseBankFragment, the received text s goes into its bank
     * input. Any other screen or fragment is ignored, and the bundle is never read.
     */
    @Override
    public void onAction(String s, Screen requestAction, Bundle bundle) {
        // cases are Screen ordinals
        switch (requestAction.ordinal()) {
            case 34:
                if (currentFragment instanceof RegisterChooseBankFragment) {
                    RegisterChooseBankFragment registerChooseBankFragment = (RegisterChooseBankFragment) currentFragment;
                    registerChooseBankFragment.bankInput.setText(s);
                    return;
                }
        }
    }

    /**
     * Acts only on RESULT_OK. The request codes match those sent out by openScreen: 993, 992 and
     * 986 through startBankActivity, and 988 and 989 from the shopping and food screens. For
     * example, ordinal 13 starts BankOperationActivity with 993, and a successful return pushes
     * ForgetPassSuccessFragment with the returned extras. Code 1110 from the popup menu has no
     * case, so its result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Set before any fragment is pushed below, and set again whatever the result code is.
        resumed = true;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 993:
                    pushFragment(ForgetPassSuccessFragment.newInstance(Screen.FORGET_PASS_CHANGE_PIN_SUCCESS, intent.getExtras()));
                    break;

                case 992:
                    pushFragment(AddMoneyFragment.newInstance(Screen.DASHBOARD_OPTION_BILL_PAYMENTS, intent.getExtras()));
                    break;

                case 986:
                    pushFragment(AddMoneyFragment.newInstance(Screen.DASHBOARD_OPTION_RECHARGE_SUCCESS, intent.getExtras()));
                    break;

                // Both the shopping request (988) and the food details request (989) lead to the
                // same order summary, built from the returned extras.
                case 988:
                case 989:
                    pushFragment(OrderSummaryFragment.newInstance(intent.getExtras()));
                    break;
            }
        }
    }

    /**
     * Always returns false, which under the PopupMenu listener contract reports the click as not
     * consumed. The language screen gets an empty bundle.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Bundle attachBundle = new Bundle();
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                Fragment chooseLangFragment = ChooseLanguageFragment.newInstance(attachBundle);
                pushFragment(chooseLangFragment);
                break;
            case R.id.nav_bar:
                Intent intent = new Intent(this, GeneralActivity.class);
                intent.putExtra("ScreenName", Screen.TROUBLE_LOGIN);
                // Request code 1110 has no matching case in onActivityResult, so the returned
                // result does nothing.
                launchActivityForResult(intent, LoginRegisterActivity.this, 1110);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Builds the themed popup menu anchored to v.
     */
    public void showPopup(View v) {
        // Using the ContextThemeWrapper to apply styling
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.popupMenuStyle);

        PopupMenu popup = new PopupMenu(ctw, v);
        popup.setOnMenuItemClickListener(this);

        popup.inflate(R.menu.activity_main_drawer1);

        // Show icons in the popup menu
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Class.forName on the object's own class name gives back its runtime class,
                    // and getMethod finds only public methods.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", Boolean.TYPE);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        Menu menuOptions = popup.getMenu();
        // The inflated menu must have at least two items, or getItem throws before show is
        // reached.
        menuOptions.getItem(0).setTitle(b0.a(4, getApplicationContext()));
        menuOptions.getItem(1).setTitle(b0.a(1, getApplicationContext()));

        popup.show();
    }

    /**
     * Switches on the current screenName ordinal. attachBundle is read only by the cases that pass
     * it to a fragment or dialog or read keys from it. An ordinal with no case does nothing.
     */
    public final void openScreen(Bundle attachBundle) {
        int resultCode;
        Screen requestAction;
        Screen action;
        Fragment registerFragment;
        Fragment fragment;
        // cases are Screen ordinals
        switch (screenName.ordinal()) {
            case 30:
                action = Screen.REGISTER_USER_INFORMATION;
                registerFragment = RegisterUserInfoFragment.newInstance(action);
                pushFragment(registerFragment);
                break;

            case 32:
                action = Screen.REGISTER_USER_PIN;
                registerFragment = PinChangeFragment.newInstance(action);
                pushFragment(registerFragment);
                break;

            // The dialog is shown through runPendingTransaction rather than pushed, and its period
            // field carries the screen value.
            case 34:
                action = Screen.REGISTER_USER_CHOOSE_BANK_LIST;
                BankListDialog bankListDialog = new BankListDialog();
                bankListDialog.period = action;
                runPendingTransaction(bankListDialog);
                break;

            case 33:
                RegisterChooseBankFragment chooseBankFragment = new RegisterChooseBankFragment();
                chooseBankFragment.layoutResId = R.layout.register_choose_bank_fragment;
                pushFragment(chooseBankFragment);
                break;

            // Ordinals 107, 13 and 144 all go through startBankActivity, with request codes 992,
            // 993 and 986, which onActivityResult matches.
            case 107:
                resultCode = 992;
                requestAction = Screen.DASHBOARD_OPTION_BILL_PAYMENTS;
                startBankActivity(requestAction, resultCode);
                break;

            case 24:
                OnboardingFragment onboardingFragment = new OnboardingFragment();
                onboardingFragment.layoutResId = R.layout.updated_feature_image;
                onboardingFragment.setArguments(attachBundle);
                pushFragment(onboardingFragment);
                break;

            case 13:
                resultCode = 993;
                requestAction = Screen.FORGET_PASS_INITIAL_SCREEN;
                startBankActivity(requestAction, resultCode);
                break;

            case 14:
                action = Screen.FORGET_PASS_OTP_SCREEN;
                ForgetPassOtpFragment otpFragment = new ForgetPassOtpFragment();
                otpFragment.cart = action;
                otpFragment.layoutResId = R.layout.forget_pass_otp_screen;
                pushFragment(otpFragment);
                break;

            case 15:
                action = Screen.FORGET_PASS_CHANGE_PIN_SCREEN;
                ForgetPassPinFragment pinFragment = new ForgetPassPinFragment();
                pinFragment.layoutResId = R.layout.change_pin_forget_pass_fragment;
                pinFragment.cart = action;
                pushFragment(pinFragment);
                break;

            case 17:
                action = Screen.FORGET_PASS_CHANGE_PIN_SUCCESS;
                ForgetPassSuccessFragment successFragment = new ForgetPassSuccessFragment();
                successFragment.cart = action;
                successFragment.setArguments(attachBundle);
                successFragment.layoutResId = R.layout.forget_pass_success_screen;
                pushFragment(successFragment);
                break;

            // Ordinals 16 and 150 both open the login screen.
            case 16:
            case 150:
                LoginFragment loginFragment = new LoginFragment();
                loginFragment.layoutResId = R.layout.login_fragment;
                pushFragment(loginFragment);
                break;

            case 26:
                runPendingTransaction(new BiometricBottomSheetFragment());
                break;

            case 18:
                registerFragment = ChooseLanguageFragment.newInstance(attachBundle);
                pushFragment(registerFragment);
                break;

            case 12:
                Intent TroubleInSignIn = new Intent(this, GeneralActivity.class);
                TroubleInSignIn.putExtra("ScreenName", Screen.TROUBLE_LOGIN);
                launchActivity(TroubleInSignIn);
                break;

            // Ordinals 182 and 183 push nothing and only change topic subscriptions.
            case 182:
                unsubscribePhoneTopic(this);
                break;

            case 183:
                subscribeCommonTopic();
                break;

            // Ordinals 7 and 25 start the dashboard in a new task and finish this activity.
            case 7:
            case 25:
                Intent dashBordIntent = new Intent(this, DashBordActivity.class);
                startActivityNewTaskAndFinish(dashBordIntent, this);
                break;

            case 162:
                fragment = DistrictSelectionFragment.newInstance(attachBundle);
                pushFragment(fragment);
                break;

            // Updates the action bar for SELECT_ADDRESS first. It then refreshes the address list
            // if one is already on top, and otherwise pushes a new one with attachBundle.
            case 161:
                bindViewWithTag(Screen.SELECT_ADDRESS, "");
                if (findCurrentFragment() instanceof AddressListFragment) {
                    Log.d("AlexM", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    AddressListFragment addressListFragment = (AddressListFragment) currentFragment;
                    addressListFragment.refreshUI();
                } else {
                    Log.d("AlexM", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                    Fragment registerFragment2 = AddressListFragment.newInstance(attachBundle);
                    pushFragment(registerFragment2);
                }
                break;

            // Pushes a fresh RegisterUserInfoFragment and then fills it from the bundle. This
            // needs findCurrentFragment to return that new fragment straight after pushFragment,
            // or the cast or the field access fails. A missing "Districtid" reads as 0 and a
            // missing "BOOLEAN_VALUE" as null.
            case 163:
                fragment = RegisterUserInfoFragment.newInstance(Screen.REGISTER_USER_INFORMATION);
                pushFragment(fragment);
                String booleanValue = attachBundle.getString("BOOLEAN_VALUE");
                int districtid = attachBundle.getInt("Districtid");
                RegisterUserInfoFragment registerUserInfoFragment = (RegisterUserInfoFragment) findCurrentFragment();
                registerUserInfoFragment.districtId = districtid;
                registerUserInfoFragment.districtSelectionInput.setText(booleanValue);
                break;

            case 171:
                PdfViewerFragment pdfViewerFragment = new PdfViewerFragment();
                pdfViewerFragment.layoutResId = R.layout.load_pdf_fragment;
                pdfViewerFragment.setArguments(attachBundle);
                pushFragment(pdfViewerFragment);
                break;

            case 179:
                runPendingTransaction(WarningDialogFragment.newInstance(attachBundle));
                break;

            // Passes the current screenName itself on as the ScreenName extra, using request code
            // 988.
            case 143:
                requestAction = screenName;
                Intent Intent = new Intent(this, ShoppingActivity.class);
                Intent.putExtra("ScreenName", requestAction);
                launchActivityForResult(Intent, LoginRegisterActivity.this, 988);
                break;

            // Uses startActivityForResult directly with 989, and onActivityResult handles that
            // code together with 988.
            case 142:
                Intent foodDetailsIntent = new Intent(this, FoodDetailedActivity.class);
                foodDetailsIntent.putExtra("ScreenName", Screen.DASHBOARD_OPTION_FOOD);
                startActivityForResult(foodDetailsIntent, 989);
                break;

            // Ordinals 154 and 155 push fragments with no arguments.
            case 154:
                fragment = new QuarovikTransactionFragment();
                fragment.setArguments(null);
                pushFragment(fragment);
                break;

            case 155:
                fragment = new BiometricSettingFragment();
                fragment.setArguments(null);
                pushFragment(fragment);
                break;

            case 144:
                resultCode = 986;
                requestAction = Screen.RECHARGE_LOGIN_SCREEN;
                startBankActivity(requestAction, resultCode);
                break;

            default:
                break;
        }
    }

    /**
     * Calling this with an ordinal whose case reads the bundle gives default values. For example,
     * ordinal 163 would set a district id of 0 and null text, because the bundle is empty.
     */
    @Override
    public void bindView(Screen action) {
        screenName = action;
        openScreen(new Bundle());
    }

    /**
     * resultCode is used as the request code for launchActivityForResult, and onActivityResult
     * matches on it. walletMoney is always 0.0f here.
     */
    public final void startBankActivity(Screen screen, int resultCode) {
        Intent intent = new Intent(this, BankOperationActivity.class);
        intent.putExtra("ScreenName", screen);
        intent.putExtra("walletMoney", Float.parseFloat("0"));
        launchActivityForResult(intent, LoginRegisterActivity.this, resultCode);
    }

    /**
     * Same as bindView, but the caller's bundle reaches openScreen, so the bundle-reading cases
     * get real values.
     */
    @Override
    public void bindViewWithState(Screen action, Bundle bundle) {
        screenName = action;
        openScreen(bundle);
    }

    /**
     * fragTag is used as the action bar title text. Ordinal 10 hides the bar, and every other
     * handled ordinal shows it.
     */
    @Override
    public void bindViewWithTag(Screen screen, String fragTag) {
        // cases are Screen ordinals
        switch (screen.ordinal()) {
            case 10:
                getSupportActionBar().hide();
                break;

            case 11:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(fragTag);
                break;

            case 13:
            case 14:
            case 15:
            case 30:
            case 33:
            case 154:
            case 155:
            case 162:
            case 171:
                getSupportActionBar().setTitle(fragTag);
                getSupportActionBar().show();
                break;

            // Uses a looked-up string as the title and ignores fragTag.
            case 32:
                getSupportActionBar().setTitle(b0.a(246, this));
                getSupportActionBar().show();
                break;

            // These ordinals go through the setActionBarVisible and setActionBarTitle helpers
            // instead of the support action bar.
            case 107:
            case 142:
            case 143:
            case 144:
                setActionBarVisible(Boolean.valueOf(true));
                setActionBarTitle(fragTag);
                break;

            case 45:
            case 166:
                setActionBarVisible(Boolean.valueOf(true));
                // Inside ordinals 45 and 166, the title is set only when screen equals one of
                // these constants. Otherwise the bar is shown and its title is left as it was.
                if (Screen.PAY_MONEY_TRANSACTION_SUMMARY_SUCCESS == screen || Screen.BULKSCREEN_SUCCESS == screen
                        || Screen.ADD_MONEY_TRANSACTION_SUMMARY_SUCCESS == screen || Screen.FOOD_ORDER_PLACED == screen
                        || Screen.AUROGAS_SCREEN_DETAILS_SUCCESS == screen || Screen.DOWNLOAD_FILTER_DOCUMENT == screen) {
                    setActionBarTitle(b0.a(58, this));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPeriodChanged(Screen screen) {

    }

    /**
     * Returns the MerchantApi created in onCreate.
     */
    @Override
    public MerchantApi getRenderer() {
        return sessionHelper;
    }

    /**
     * With exactly one back-stack entry, it is popped straight away, so the inherited back
     * handling then runs on an empty stack. With more entries, only the inherited handling runs.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The order matters. sessionHelper exists before any fragment can call getRenderer.
     * readScreenNameExtra sets screenName before openScreen switches on it. The toolbar becomes
     * the support action bar before getSupportActionBar is used, and the navigation arrow is
     * routed to onBackPressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        resumed = true;
        sessionHelper = ApiClient.getInstance().create(MerchantApi.class);
        PreferenceStore.getInstance(this).resetPreservingSettings();
        readScreenNameExtra();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(b0.a(204, this));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        openScreen(new Bundle());
    }

    /**
     * Passes the result on only when the fragment on top is a RegisterUserInfoFragment,
     * OrderSummaryFragment, LoginFragment or AddMoneyFragment. In any other case the result is
     * dropped after the inherited handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment baseFragment;
        if (findCurrentFragment() instanceof RegisterUserInfoFragment) {                    // Check which Fragment is currently Visible
            baseFragment = findCurrentFragment();
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (findCurrentFragment() instanceof OrderSummaryFragment) {
            baseFragment = currentFragment;
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (findCurrentFragment() instanceof LoginFragment) {
            baseFragment = findCurrentFragment();
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if(findCurrentFragment() instanceof AddMoneyFragment) {
            baseFragment = currentFragment;
            baseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * resumed is also set in onCreate, onStart and onActivityResult.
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
