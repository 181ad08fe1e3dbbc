/*
 * Hosts the user profile screens in one activity, turning a Screen value into a pushed fragment, a
 * PIN or warning dialog, another activity, a finished result or a logout. bindView handles plain
 * navigation, and bindViewWithState does the same with a caller's Bundle. bindViewWithTag sets up
 * the action bar, and onAction passes PIN dialog output to whichever fragment is current. Routing
 * switches on Screen ordinals and reads the shared currentFragment, so both the enum's order and
 * the fragment stack decide where each request lands.
 */
package com.lannora.setar.aw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import aw.setar.pay.R;

import app.api.callback.ApiClient;
import app.api.callback.MerchantApi;
import app.ui.base.BaseActivity;
import app.ui.callback.ViewBinder;
import app.payment.dialog.BaseDialogFragment;
import app.payment.dialog.PinDialogFragment;
import app.payment.dialog.WarningDialogFragment;
import app.address.form.AddressFormFragment;
import app.address.form.AddressMapFragment;
import app.district.DistrictSelectionFragment;
import app.payments.download.DownloadFilterFragment;
import app.navigation.AppUtils;
import app.navigation.DataSource;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.changepin.ui.ChooseLanguageFragment;
import app.profile.ui.MyProfileFragment;
import app.quarovik.QuarovikTransactionFragment;
import app.address.manage.ManageAddressFragment;
import app.profile.ui.BiometricSettingFragment;
import app.profile.email.ChangeEmailFragment;
import app.profile.upload.UserProfileImageFragment;
import app.pin.change.PinChangeFragment;
import app.unsubscribe.UnsubscribeFragment;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Serves as the ViewBinder that its fragments call to navigate and as the dialog callback for
 * their results. It declares no fields: resumed, sessionHelper, currentFragment and screenName
 * come from BaseActivity.
 */
public class UserProfileActivity extends BaseActivity
        implements ViewBinder, BaseDialogFragment.Callback {

    // Screens are matched by their position in Screen.
    @Override
    public void bindView(Screen screen) {
        Intent intent;
        BaseFragment fragment;
        // An ordinal not listed returns without doing anything. Inserting or reordering Screen
        // constants sends every case here to a different screen without any error.
        switch (screen.ordinal()) {
            default:
                return;
            case 1:
                fragment = new MyProfileFragment();
                // MyProfileFragment gets its layout through layoutResId rather than through
                // arguments, and it is set before pushFragment so it is in place when the fragment
                // is added.
                fragment.layoutResId = R.layout.my_profile_fragment;
                pushFragment(fragment);
                return;
            case 153:
                fragment = new UnsubscribeFragment();
                // These three fragments start with null arguments, while case 152 below passes an
                // empty Bundle.
                fragment.setArguments(null);
                pushFragment(fragment);
                return;
            case 154:
                fragment = new QuarovikTransactionFragment();
                fragment.setArguments(null);
                pushFragment(fragment);
                return;
            case 155:
                fragment = new BiometricSettingFragment();
                fragment.setArguments(null);
                pushFragment(fragment);
                return;
            case 152:
                // The Bundle is empty here; for the same ordinal, bindViewWithState passes the
                // caller's data instead.
                Bundle bundle = new Bundle();
                fragment = new ChangeEmailFragment();
                fragment.layoutResId = R.layout.change_email_fragment;
                fragment.setArguments(bundle);
                pushFragment(fragment);
                return;
            case 186:
                fragment =
                        new DownloadFilterFragment();
                pushFragment(fragment);
                return;
            case 20:
                fragment = ManageAddressFragment.newInstance(new Bundle());
                pushFragment(fragment);
                return;
            case 18:
                fragment = ChooseLanguageFragment.newInstance(new Bundle());
                pushFragment(fragment);
                return;
            case 12:
                // GeneralActivity handles trouble logging in and learns which screen to show from
                // the ScreenName extra.
                intent = new Intent(this, GeneralActivity.class);
                intent.putExtra("ScreenName", Screen.TROUBLE_LOGIN);
                launchActivity(intent);
                return;
            case 19:
                // Opens a PIN prompt built with DataSource.LOCAL. Separately, onAction handles
                // ordinal 19 by passing its data to ChooseLanguageFragment.
                showDialog(
                        PinDialogFragment.newInstance(
                                Screen.CHOOSE_LANGUAGE_PIN,
                                DataSource.LOCAL)
                );
                return;
            case 16:
                // Both success outcomes leave for LoginRegisterActivity through
                // startActivityClearingTask, with the success screen passed as ScreenName.
                intent = new Intent(this, LoginRegisterActivity.class);
                intent.putExtra("ScreenName", Screen.CHOOSE_LANGUAGE_SUCCESS);
                startActivityClearingTask(intent, this);
            return;
            case 17:
                intent = new Intent(this, LoginRegisterActivity.class);
                intent.putExtra("ScreenName", Screen.FORGET_PASS_CHANGE_PIN_SUCCESS);
                startActivityClearingTask(intent, this);
                return;
            case 150:
                Intent intent3 = new Intent();
                // Instead of opening a screen, this ends the activity and hands the caller a
                // successMessage extra of 991.
                intent3.putExtra("successMessage", 991);

                finishWithResult(intent3);
                return;
            case 151:
                showDialog(PinDialogFragment.newInstance(Screen.USER_PROFILE_EMAIL_PIN_VERIFICATION, DataSource.LOCAL));
                return;
            case 148:
                // Both PIN steps use the same fragment class; only the Screen passed to
                // newInstance differs.
                fragment = PinChangeFragment
                        .newInstance(Screen.USER_PROFILE_PIN_CONFIRMATION);
                pushFragment(fragment);
                return;
            case 149:
                fragment = PinChangeFragment
                        .newInstance(Screen.USER_PROFILE_PIN_OTP_CONFIRMATION);
                pushFragment(fragment);
                return;
            case 156:
                // Ordinal 156 here and ordinal 167 in bindViewWithState both end the session
                // through AppUtils.logout.
                AppUtils.logout(this);
                return;

        }
    }

    /**
     * Works like bindView, except that the caller's Bundle becomes the fragment arguments. Ordinal
     * 152 appears in both methods and differs only in whether those arguments are empty or the
     * caller's.
     */
    @Override
    public void bindViewWithState(Screen screen, Bundle data) {
        BaseFragment fragment;
        switch (screen.ordinal()) {
            case 2:
                fragment = new UserProfileImageFragment();
                fragment.layoutResId = R.layout.user_profile_image_fragment;
                fragment.setArguments(data);
                pushFragment(fragment);
                return;
            case 23:
            case 163:
                // If the address list is already on top, it is refreshed in place rather than
                // stacked a second time.
                if (findCurrentFragment() instanceof ManageAddressFragment) {
                    Log.d("RobinTK", "MANAGE_ADDRESS_MODIFICATION_SUCCESS scess");
                    ((ManageAddressFragment) currentFragment).refreshUI();
                } else {
                    Log.d("RobinTK", "MANAGE_ADDRESS_MODIFICATION_SUCCESS else");
                    pushFragment(ManageAddressFragment.newInstance(data));
                }
                // falls through to open the address form as well
            case 164:
                // Reached directly for 164 and by fall-through from 23 and 163, so in those two
                // cases the form ends up above the address list.
                fragment = AddressFormFragment.newInstance(data);
                pushFragment(fragment);
                return;
            case 161:
                if (findCurrentFragment() instanceof ManageAddressFragment) {
                    ((ManageAddressFragment) currentFragment).refreshUI();
                } else {
                    fragment = ManageAddressFragment.newInstance(data);
                    pushFragment(fragment);
                    // back on the page below (popped to, not built again): load its addresses again
                    if (findCurrentFragment() != fragment && currentFragment instanceof ManageAddressFragment) {
                        ((ManageAddressFragment) currentFragment).refreshUI();
                    }
                }
                return;
            case 162:
                // District selection receives the caller's Bundle unchanged.
                fragment = DistrictSelectionFragment.newInstance(data);
                pushFragment(fragment);
                return;
            case 21:
                fragment = AddressMapFragment.newInstance(data);
                pushFragment(fragment);
                return;
            case 22:
                // Only refreshes an address list that is already current, passing 0 to onRefresh;
                // with any other fragment on top, the request is dropped.
                if (currentFragment instanceof ManageAddressFragment) {
                    ((ManageAddressFragment) currentFragment).onRefresh(0);
                }
                return;
            case 167:
                AppUtils.logout(this);
                return;
            case 152:
                fragment = new ChangeEmailFragment();
                fragment.layoutResId = R.layout.change_email_fragment;
                fragment.setArguments(data);
                pushFragment(fragment);
                return;
            case 179:
                // The warning dialog is built entirely from the caller's data.
                showDialog(WarningDialogFragment.newInstance(data));
                return;
            default:
                return;
        }
    }

    /**
     * Most listed screens show the bar titled with tag, 148 and 149 use a fixed string, and 10 and
     * 18 hide the bar. Unlisted ordinals leave the bar as it is.
     */
    @Override
    public void bindViewWithTag(Screen screen, String tag) {
        switch (screen.ordinal()) {
            case 20:
            case 186:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(tag);
                return;
            case 1:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(tag);
                return;
            case 11:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(tag);

                return;
            case 149:
                getSupportActionBar().show();
                // tag is ignored here; the title comes from b.v.b0.a called with 249 and this
                // activity.
                getSupportActionBar()
                        .setTitle(b.v.b0.a(249, this));
                return;
            case 148:
                getSupportActionBar().show();
                // As with 149, the title comes from b.v.b0.a, here with 68, rather than from tag.
                getSupportActionBar()
                        .setTitle(b.v.b0.a(68, this));
                return;
            case 162:
            case 163:
            case 164:

                getSupportActionBar().show();

                getSupportActionBar().setTitle(tag);
                return;
            case 152:
            case 153:
            case 154:
            case 155:
                getSupportActionBar().show();
                getSupportActionBar().setTitle(tag);
                return;
            case 10:
            case 18:
                getSupportActionBar().hide();
                return;
            default:
                return;
        }
    }

    /**
     * Passes the string a dialog produced to the fragment on top: for 151 either the email change
     * or the unsubscribe fragment, for 19 the language fragment. If another fragment is current,
     * or the ordinal is unlisted, the data is dropped.
     */
    @Override
    public void onAction(String data, Screen screen, Bundle bundle) {
        switch (screen.ordinal()) {
            case 151:
                if (currentFragment instanceof ChangeEmailFragment) {
                    ((ChangeEmailFragment) currentFragment).updateProfile(data);
                } else if (currentFragment instanceof UnsubscribeFragment) {
                    ((UnsubscribeFragment) currentFragment).submitEncryptedData(data);
                }
                return;
            case 19:
                if (currentFragment instanceof ChooseLanguageFragment) {
                    ((ChooseLanguageFragment) currentFragment).submitRequest(data);
                }
                return;
        }
    }

    @Override
    public void onPeriodChanged(Screen screen) {

    }

    @Override
    public MerchantApi getRenderer() {
        // Hands out the MerchantApi created in onCreate, so fragments should call it only after
        // onCreate has run.
        return sessionHelper;
    }

    @Override
    public void onBackPressed() {
        // With exactly one entry on the back stack, that entry is popped before the default back
        // handling runs; with none or several, only the default handling applies.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            getSupportFragmentManager().popBackStack();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_register_activity);
        resumed = true;
        // The API client is created before bindView, so a first screen that calls getRenderer
        // already finds it.
        sessionHelper = ApiClient.getRetrofit().create(MerchantApi.class);
        setupToolbar();
        readScreenNameExtra();
        // Opens the screen named by the launching intent, which readScreenNameExtra must load into
        // screenName first.
        bindView(screenName);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The expression works out to 14338 - 13702 + 3674 = 4310, which exceeds 280, so resumed
        // becomes true, as it does in onResume.
        resumed = ( 67 * 214 - 34 * 403 + 22 * 167 > 280 );
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        resumed = true;
        if (currentFragment instanceof UserProfileImageFragment) {
            // The cropper returns its result under CROP_IMAGE_EXTRA_RESULT; a null intent or a
            // missing extra means no upload happens.
            CropImageView.CropResult imageResult = (data != null ?
                    (com.theartofdev.edmodo.cropper.CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null);
            if (imageResult != null) {
                ((UserProfileImageFragment) currentFragment).processAndUploadImage(imageResult.getUri());
            }
        }else if (currentFragment instanceof DownloadFilterFragment) {
             // The download filter fragment receives the unchanged codes and data; any other
             // current fragment gets no result.
             currentFragment.onActivityResult(requestCode, resultCode, data);
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The return value is unused; currentFragment is read right after this call.
        findCurrentFragment();
        // Only the map and address form fragments receive permission results.
        if (currentFragment instanceof AddressMapFragment)
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (currentFragment instanceof AddressFormFragment)
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
