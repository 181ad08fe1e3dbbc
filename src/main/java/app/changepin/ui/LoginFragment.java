/*
 * Runs the login screen: it checks the typed mobile number and PIN, or uses a biometric prompt,
 * then checks the server's version value before it sends an encrypted login request. Each path
 * passes through checkAppVersion, which calls either loginWithFields (using the text fields) or
 * encryptAndSendLogin (using the stored PIN and number for "Bio"). Both reach postSecureLogin. On
 * success, postSecureLogin stores the token data and PIN in PreferenceStore and moves to the next
 * screen. On failure, handleLoginError maps the error to a warning, a registration screen or an
 * OTP dialog. The login button's click listener is removed while a request is in flight and put
 * back when it ends.
 */
package app.changepin.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProviders;

import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.badge.CryptoHelper;
import app.account.model.RegistrationRequest;
import app.account.model.TokenResponse;
import app.common.model.AppInfo;
import app.common.model.ErrorResponse;
import app.navigation.AppUtils;
import app.navigation.BiometricHelper;
import app.navigation.NetworkUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.Visibility;
import app.ui.main.BaseFragment;
import app.profile.ui.BiometricCallback;
import app.ui.payment.model.RegisterViewModel;

import aw.setar.pay.BuildConfig;
import aw.setar.pay.R;

import b.v.StringResolver;

import com.clevertap.android.sdk.CleverTapAPI;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.MalformedJsonException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.SSLHandshakeException;

/**
 * Screen fragment that owns every login view and its state; it navigates only by asking the host
 * callback to bind a Screen.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Loaded once in onActivityCreated and set again on the PIN field after each visibility
     * toggle.
     */
    public Typeface semiBoldFont;
    /**
     * Shared with the activity through ViewModelProviders.of(activity), so the registrationRequest
     * set here on a 401.2 error is seen by the registration screens.
     */
    public RegisterViewModel loginViewModel;
    public Button loginBtn, registerBtn, referralBtn, changeLAnguageBtn;
    public EditText pinEditText, mobileNumberEditText;
    /**
     * Starts as HIDE, matching the closed-eye icon state; the PIN touch listener flips it on each
     * tap on the trailing icon.
     */
    public Visibility passwordVisibility = Visibility.HIDE;
    public BiometricHelper fingerprintHelper;
    public ImageView fingerprintImage;
    /**
     * Set by encryptAndSendLogin and read later by the OTP request and by the success handler,
     * which saves it as the stored PIN.
     */
    public String enteredPin;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * resume the login.
     */
    private static final int PERMISSION_CALLBACK_CONSTANT = 10213;
    public SharedPreferences sharedPreferences;
    /**
     * Filled from the token in a 401.5 error response and sent back with the code typed into the
     * verification dialog.
     */
    public String otpToken = "";
    /**
     * Chooses which branch of the biometric callback runs and is passed to authenticate; it is
     * reset to false each time the views are set up, and the callback flips it after each success.
     */
    public boolean pinEncrypted = false;
    /**
     * Holds the cipher output between biometric successes; the next success feeds it back into the
     * cipher when pinEncrypted is true.
     */
    public byte[] enc;
    public String pin;
    /**
     * Reused across logins, so keys put on one login stay until they are overwritten.
     */
    public HashMap<String, Object> customerParams = new HashMap<String, Object>();

    /**
     * Handles the biometric result. Each successful branch runs the crypto object's cipher over
     * bytes and then starts checkAppVersion("Bio"), which logs in with the stored PIN and number,
     * not with enc.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult signature) {
            // The true branch runs the previous output back through the cipher; the false branch
            // runs the stored PIN through it and sets the flag for next time.
            if (pinEncrypted) {
                try {
                    // If doFinal throws, checkAppVersion is skipped and the error is only printed,
                    // so no login starts.
                    enc = signature.getCryptoObject().getCipher().doFinal(enc);
                    checkAppVersion("Bio");
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }

                String secret = new String(enc, StandardCharsets.UTF_8);
                pinEncrypted = false;
            } else {
                // Reads the PIN that postSecureLogin saved after an earlier successful login;
                // which value comes back when none was saved depends on PreferenceStore.
                pin = PreferenceStore.getInstance(activity).getPin();
                enc = new byte[0];
                try {
                    enc = signature.getCryptoObject().getCipher().doFinal(pin.getBytes(Charset.defaultCharset()));
                    checkAppVersion("Bio");

                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String secret = new String(enc, StandardCharsets.UTF_8);
                Log.e("MY_APP_TAG", "Encrypted string: " + secret);
                // Set even when doFinal failed, so the next success takes the other branch either
                // way.
                pinEncrypted = true;
            }
        }

        // On a failed or cancelled prompt, focus moves to the PIN field so the user can type the
        // PIN instead.
        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            pinEditText.requestFocus();

        }
    };
    public int storedVersionCode;

    /**
     * Treats a finger lift over the trailing compound drawable as a tap on the show/hide icon. For
     * example, with getRight() 600 and getTotalPaddingRight() 80, any lift at rawX 520 or more
     * toggles; other touches return false, so normal editing goes on.
     */
    private View.OnTouchListener pinOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (event.getAction() == MotionEvent.ACTION_UP && event.getRawX() >= (pinEditText.getRight() - pinEditText.getTotalPaddingRight())) {

                AppUtils.hideKeyboard(activity, pinEditText);

                // Each case sets the opposite state, the input type and the matching icon, so the
                // enum, the keyboard type and the drawable stay in step.
                switch (passwordVisibility) {
                    case SHOW:
                        passwordVisibility = Visibility.HIDE;
                        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                        pinEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_closed_lock, 0, R.drawable.ic_show_text, 0);

                        break;
                    case HIDE:
                        passwordVisibility = Visibility.SHOW;
                        pinEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        pinEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_closed_lock, 0, R.drawable.ic_hide_text, 0);
                        break;
                }
                // Setting the input type can reset how the text looks, so the colours and the
                // semibold font are applied again after each toggle.
                pinEditText.setHintTextColor(getResources().getColor(R.color.black));
                pinEditText.setTextColor(getResources().getColor(R.color.black));
                pinEditText.setTypeface(semiBoldFont);
                // Returning true consumes the touch, so the icon tap is not also handled as a
                // normal touch on the field.
                return true;
            } else
                return false;

        }
    };
    public TextView inputTitle;
    public Guideline layoutGuideline;
    public Button forgetPassButton;

    /**
     * Inflates the login layout and keeps it in rootView, which findView in onActivityCreated
     * relies on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View headerView = inflater.inflate(R.layout.login_fragment, container, false);

        rootView = headerView;

        return headerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        semiBoldFont = ResourcesCompat.getFont(activity, R.font.montserrat_semibold);
        loginViewModel = ViewModelProviders.of(activity).get(RegisterViewModel.class);
        // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing or panning when the keyboard
        // opens, so the guideline-based layout stays put.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // A fresh view always starts the biometric callback in its false branch, which runs the
        // stored PIN through the cipher.
        pinEncrypted = false;
        loginBtn = (Button) findView(R.id.loginButton);
        pinEditText = (EditText) findView(R.id.pinID);
        mobileNumberEditText = (EditText) findView(R.id.mobileNumberID);
        registerBtn = (Button) findView(R.id.registerNewAWUser);
        referralBtn = (Button) findView(R.id.troubleLogin);
        changeLAnguageBtn = (Button) findView(R.id.changeLangugeButton);
        inputTitle = (TextView) findView(R.id.login_input_label);
        ImageView inputImage = (ImageView) findView(R.id.login_input_image);
        inputTitle.setText(StringResolver.getString(73, activity));
        forgetPassButton = (Button) findView(R.id.forget_pass);
        fingerprintImage = (ImageView) findView(R.id.image_fingerprint);
        // Fades the login button in from alpha 0 to 1 over 1500 ms; setFillAfter keeps it fully
        // visible after the animation ends.
        AlphaAnimation fadeInButtons = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOutButtons = new AlphaAnimation(1.0f, 0.0f);
        fadeInButtons.setDuration(1500);
        fadeInButtons.setFillAfter(true);
        fadeOutButtons.setDuration(1500);
        fadeOutButtons.setFillAfter(true);
        fadeOutButtons.setStartOffset(fadeInButtons.getStartOffset() + 4200);
        loginBtn.startAnimation(fadeInButtons);

        pinEditText.setOnTouchListener(pinOnTouchListener);

        // The fingerprint icon and the 0.75 guideline are used only when a number above 1 is
        // stored and biometrics are turned on; otherwise the icon is removed and the guideline
        // moves to 0.9, taking the space the icon used.
        if (PreferenceStore.getInstance(activity).getMsisdn() > 1 && PreferenceStore.getInstance(activity).getBiometric()) {
            fingerprintImage.setVisibility(View.VISIBLE);
            layoutGuideline = (Guideline) findView(R.id.guideline122);
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutGuideline.getLayoutParams();
            constraintLayoutParams.guidePercent = (0.75f);
            layoutGuideline.setLayoutParams(constraintLayoutParams);
        } else {
            fingerprintImage.setVisibility(View.GONE);
            layoutGuideline = (Guideline) findView(R.id.guideline122);
            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) layoutGuideline.getLayoutParams();
            constraintLayoutParams.guidePercent = (0.9f);
            layoutGuideline.setLayoutParams(constraintLayoutParams);
        }

        registerBtn.setText(StringResolver.getString(5, activity));
        referralBtn.setText(StringResolver.getString(1, activity));
        mobileNumberEditText.setHint(StringResolver.getString(346, activity));
        pinEditText.setHint(StringResolver.getString(32, activity));
        changeLAnguageBtn.setText(StringResolver.getString(71, activity));
        forgetPassButton.setText(StringResolver.getString(70000114, activity));
        // Prefills the number field from the stored int; 0 counts as "nothing stored".
        if (PreferenceStore.getInstance(activity).getMsisdn() != 0)
            mobileNumberEditText.setText(Integer.toString(PreferenceStore.getInstance(activity).getMsisdn()) );
        // The helper exists only above API 23, which is why the fingerprint click handler checks
        // the same SDK condition before using it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fingerprintHelper = new BiometricHelper(getActivity(), biometricCallback);
            // Holds the stored mobile number value; postSecureLogin later only logs it.
            storedVersionCode = PreferenceStore.getInstance(activity).getMsisdn();

            if (storedVersionCode > 1 && PreferenceStore.getInstance(activity).getBiometric()) {

                // When the stored value from getUpdatedUser is below 39, the prompt is not shown;
                // a warning dialog offers the store listing instead.
                if ((39) > PreferenceStore.getInstance(activity).getUpdatedUser()) {

                    AppUtils.showWarningDialog(activity, StringResolver.getString(366, activity), StringResolver.getString(367, activity),
                            dialog -> {

                                try {
                                    // Opens this package's store page; if no app can handle the
                                    // intent, the exception is swallowed and the dialog just
                                    // closes.
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)), null);
                                } catch (ActivityNotFoundException ex) {
                                    // Do nothing
                                }
                            });

                } else {
                    // Posting with a delay of 0 runs authenticate after the current setup work on
                    // the main thread finishes, not inside onActivityCreated.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            fingerprintHelper.authenticate(pinEncrypted);


                        }
                    }, 0);
                }
            }
        }
    }

    /**
     * Listeners are attached on every start, which also brings back the ones onClick cleared
     * before navigating away.
     */
    @Override
    public void onStart() {

        super.onStart();
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
        referralBtn.setOnClickListener(this);
        changeLAnguageBtn.setOnClickListener(this);
        forgetPassButton.setOnClickListener(this);
        fingerprintImage.setOnClickListener(this);
        // The keyboard's Done action submits like the login button; returning true marks the
        // action as handled, and other actions are left to the default handling.
        pinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

                boolean passwordFlag = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    validateAndLogin();

                    passwordFlag = true;
                }

                return passwordFlag;
            }
        });



    }

    /**
     * Asks the host to hide its menu whenever this screen goes into the background.
     */
    @Override
    public void onPause() {

        super.onPause();
        callback.bindViewWithState(Screen.HIDE_MENU, "");
    }

    /**
     * Runs the local checks before any network call. With no network, a dialog closes the
     * activity. Otherwise the number must be exactly 7 characters and the PIN exactly 5; for
     * example "5601234" and "12345" pass. Only then is the phone permission checked. The flow goes
     * on to checkAppVersion("normal") only when the permission is already held; in every other
     * case the button is re-enabled.
     */
    public final void validateAndLogin() {

        if(NetworkUtils.isNetworkUnavailable(activity) ) {

            AppUtils.showMessageDialog(activity, StringResolver.getString(353, activity),
                    dialog -> {
                        activity.finish();
                    });
            return;
        }


        // Clearing the listener blocks repeated taps while checks and requests run; each exit path
        // below or in the request callbacks sets it again.
        loginBtn.setOnClickListener(null);
        Boolean validate = false;

        if (mobileNumberEditText.getText().toString().length() != 7) {

            Bundle warningMsgBundle = new Bundle();
            warningMsgBundle.putString("warningMessage", StringResolver.getString(75, activity));
            callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);

        } else if (pinEditText.getText().toString().length() != 5) {

            Bundle warningMsgBundle = new Bundle();
            warningMsgBundle.putString("warningMessage", StringResolver.getString(74, activity));
            callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);

        } else {

            // Request for phone permissions.
            validate = requestPhonePermission();
        }

        // When the permission is being requested, this is false and the login resumes from
        // onRequestPermissionsResult if the grant arrives there.
        if (validate) {
            checkAppVersion("normal");

        } else {
            loginBtn.setOnClickListener(this);
        }
    }

    /**
     * Static entry used from the version check callbacks; it reads whatever the two fields hold at
     * that moment.
     */
    public static void loginWithFields(LoginFragment fragment) {

        // The null check guards the whole try, so if either field is missing nothing is sent and
        // no loading dialog is dismissed.
        if(fragment.pinEditText!=null && fragment.mobileNumberEditText!=null)
        try {
            fragment.encryptAndSendLogin(fragment.pinEditText.getText().toString(), fragment.mobileNumberEditText.getText().toString());

        } catch (Exception ex) {
            // Any crypto or formatting failure while building the request closes the loading
            // dialog shown by checkAppVersion and shows the generic warning.
            String warningMsg = StringResolver.getString(119, fragment.activity);
            Bundle warningMsgBundle = new Bundle();
            AppUtils.dismissLoadingDialog();
            warningMsgBundle.putString("warningMessage", warningMsg);
            fragment.callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
        }
    }

    /**
     * Returns true when the phone state permission is already granted or the device is below API
     * 23. Otherwise it asks for the permission, either directly or after a rationale dialog, and
     * returns false so the caller stops and waits for the result.
     */
    public final Boolean requestPhonePermission() {
        Boolean validate = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_PHONE_STATE)) {
                    // Show an explanation to the user; the permission is requested
                    // again once the user confirms the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(StringResolver.getString(311, activity));
                    builder.setMessage(StringResolver.getString(312, activity));
                    // The dialog has only a positive button; the permission request is made from
                    // its click, not when the dialog is shown.
                    builder.setPositiveButton(StringResolver.getString(12, activity),
                            (dialog, which) -> {
                                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                                        PERMISSION_CALLBACK_CONSTANT);
                            });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    // No explanation needed, we can request the permission.
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE},
                            PERMISSION_CALLBACK_CONSTANT);
                }

                // Returned false on both the rationale and the direct-request paths, because the
                // answer only comes later in onRequestPermissionsResult.
                validate = false;
            }
        }

        return validate;
    }

    @Override
    public void onClick(View view) {

        Screen screen;
        // The navigation buttons clear their own listener before binding a new screen, so a double
        // tap cannot bind it twice; onStart attaches them again. The forget-PIN button does not
        // clear its listener.
        switch (view.getId()) {

            case R.id.loginButton: {

                validateAndLogin();
                break;
            }
            case R.id.registerNewAWUser: {

                registerBtn.setOnClickListener(null);
                FirebaseAnalyticsLogger.logEvent("register_success", "Action");
                CleverTapLogger.pushCleverTapEvent("register_success", "Action");
                screen = Screen.REGISTER_USER_INFORMATION;
                callback.bindView(screen);
                break;
            }
            case R.id.troubleLogin: {

                referralBtn.setOnClickListener(null);
                screen = Screen.TROUBLE_LOGIN;
                callback.bindView(screen);
                break;
            }

            case R.id.changeLangugeButton: {

                changeLAnguageBtn.setOnClickListener(null);
                screen = Screen.CHOOSE_LANGUAGE;
                callback.bindView(screen);
                break;
            }
            case R.id.forget_pass: {

                screen = Screen.FORGET_PASS_INITIAL_SCREEN;
                callback.bindView(screen);
                break;
            }

            // Both the short-circuit SDK check and canAuthenticate must pass. Below API 24 the
            // helper was never created, so the SDK test also keeps the helper call from running on
            // a null field.
            case R.id.image_fingerprint:

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && fingerprintHelper.canAuthenticate()) {

                    // Same gate as at setup: a stored value below 39 shows the update dialog
                    // instead of the prompt.
                    if ((39) > PreferenceStore.getInstance(activity).getUpdatedUser()) {


                        AppUtils.showWarningDialog(activity, StringResolver.getString(366, activity), StringResolver.getString(367, activity),
                                dialog -> {

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)), null);
                                    } catch (ActivityNotFoundException ex) {
                                        // Do nothing
                                    }
                                });

                    } else {
                        fingerprintHelper.authenticate(pinEncrypted);
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Shows a dialog that cannot be cancelled from outside, for the code requested after a 401.5
     * error; only its two buttons close it.
     */
    public final void showBankVerificationDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getLayoutInflater();
        builder.setCancelable(false);

        View dialogView = inflater.inflate(R.layout.verify_bank_account, null);
        builder.setView(dialogView);

        Button saveButton = dialogView.findViewById(R.id.submitButton);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);
        TextView dialogTitle = dialogView.findViewById(R.id.verifyTitle);
        dialogTitle.setText(StringResolver.getString(354, activity));
        saveButton.setText(StringResolver.getString(323, activity));
        cancelButton.setText(StringResolver.getString(333, activity));
        TextInputEditText verificationCode = dialogView.findViewById(R.id.bankVerificationCode);
        builder.create();
        AlertDialog dialog = builder.show();

        saveButton.setOnClickListener(view -> {

            // An empty code shows a toast and leaves the dialog open; any non-empty code is sent
            // with the stored otpToken, and the dialog then closes whether or not the send threw.
            if (verificationCode.getText().toString().length() > 0) {
                try {
                    encryptAndSendOtpLogin(otpToken, verificationCode.getText().toString());
                } catch (Exception ex) {

                    String warningMsg = StringResolver.getString(119, activity);
                    Bundle warningMsgBundle = new Bundle();
                    AppUtils.dismissLoadingDialog();
                    warningMsgBundle.putString("warningMessage", warningMsg);
                    callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                }

                dialog.dismiss();
            } else {
                Toast.makeText(activity, StringResolver.getString(3551, activity), Toast.LENGTH_LONG).show();
            }
        });

        cancelButton.setOnClickListener(view -> dialog.dismiss());

    }

    /**
     * Sends an already encrypted login body. isBiometric is false for the PIN login and true only
     * for the OTP request; handleLoginError uses it to pick how a 401.5 reply is shown.
     */
    public final void postSecureLogin(RequestBody body, Boolean isBiometric) {

        // The null check covers calls made before the views are bound.
        if (loginBtn != null)
            loginBtn.setOnClickListener(null);
        AppUtils.showLoadingDialog(activity);
        final String errorMsg = StringResolver.getString(119, activity);
        final Bundle errorBundle = new Bundle();

        // Client type sent with the secure login request
        String type = "AndroidPersonal" + "-" + 39;

        // The client type sent is the fixed text "AndroidPersonal-39"; CryptoHelper is handed to
        // the request call, which uses it for the exchange.
        try {
            ApiRequests.secureLogin(callback.getRenderer(), body, type, CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {
                    TokenResponse tokenResponse = (TokenResponse) result;

                    // isAdded guards every view and preference access below, so a reply that
                    // arrives after the fragment is detached is dropped, except for the analytics
                    // events at the end.
                    if (isAdded()) {
                        if (tokenResponse != null) {

                            // Compared before setMsisdn overwrites the stored number; when a
                            // different number logs in, the host is asked to handle the
                            // unsubscribe screen first. A 7-digit value always fits in an int.
                            if (Integer.parseInt(mobileNumberEditText.getText().toString()) != PreferenceStore.getInstance(activity).getMsisdn()) {
                                callback.bindView(Screen.FIREBASE_UNSUBSCRIBE_PHONE_NUMBER);
                            }

                            loginBtn.setOnClickListener(LoginFragment.this);

                            PreferenceStore.getInstance(activity).setMsisdn(Integer.parseInt(mobileNumberEditText.getText().toString()));
                            // Each key is written with its own apply; together they hold the raw
                            // token, the access token and type, the auto-login flag and the
                            // customer type.
                            PreferenceStore.getInstance(activity).preferences.edit().putString("loginJSON", tokenResponse.toString()).apply();
                            PreferenceStore.getInstance(activity).preferences.edit().putString("accessToken", tokenResponse.getAccessToken()).apply();
                            PreferenceStore.getInstance(activity).preferences.edit().putString("tokenType", tokenResponse.getTokenType()).apply();
                            PreferenceStore.getInstance(activity).preferences.edit().putBoolean("AW_Auto_Login", true).apply();
                            PreferenceStore.getInstance(activity).setLoginData(tokenResponse.getLoginData());
                            PreferenceStore.getInstance(activity).preferences.edit().putString("customertype", tokenResponse.getCustomerType()).apply();
                            // Keys are loaded again once the new token data has been saved.
                            CryptoHelper.getInstance(activity).loadKeys(activity);
                            FirebaseAnalyticsLogger.logEvent("LoginSuccess", "Action");
                            CleverTapLogger.pushCleverTapEvent("LoginSuccess", "Action");
                            Log.d("useruser",storedVersionCode+"");
                            // This reads the number saved just above, so the else branch runs only
                            // when the entered number parses to 1 or less.
                            if (PreferenceStore.getInstance(activity).getMsisdn() > 1) {

                                Log.d("Version3",""+PreferenceStore.getInstance(activity).getUpdatedUser()+":"+39);
                                // A stored value of 39 or more goes to the skip page; anything
                                // lower goes to the normal success screen.
                                if ((39) <= PreferenceStore.getInstance(activity).getUpdatedUser()) {

                                    callback.bindView(Screen.UPDATED_FEATURE_SKIP_PAGE);
                                } else {
                                    callback.bindView(Screen.LOGIN_VALIDATION_SUCCESS);

                                }
                            } else {
                                // On the else path the stored value is set to 39 before the
                                // success screen is bound.
                                PreferenceStore.getInstance(activity).setUpdatedUser(39);
                                Log.d("Version1",PreferenceStore.getInstance(activity).getUpdatedUser()+":39");

                                callback.bindView(Screen.LOGIN_VALIDATION_SUCCESS);

                            }

                            // Links the CleverTap profile to the entered number and customer type,
                            // then registers the Firebase push token for it.
                            CleverTapAPI tracker = CleverTapAPI.getDefaultInstance(getContext());
                            customerParams.put("Identity", mobileNumberEditText.getText().toString());
                            customerParams.put("Customer Type", PreferenceStore.getInstance(activity).preferences.getString("customertype", ""));
                            tracker.onUserLogin(customerParams);
                            // now register the push token
                            tracker.pushFcmRegistrationId(FirebaseInstanceId.getInstance().getToken(), true);
                            CleverTapAPI tracker1 = CleverTapAPI.getDefaultInstance(getContext());
                            CleverTapLogger.pushCleverTapEvent("Event Name:", ",Action");

                            String awUserName=mobileNumberEditText.getText().toString();
                            if (CleverTapLogger.cleverTap != null) {
                                HashMap<String, Object> profileUpdate = new HashMap<String, Object>();
                                profileUpdate.put("Identity", awUserName);
                                //connect profile
                                CleverTapLogger.cleverTap.onUserLogin(profileUpdate);
                                //pushProfile
                                CleverTapLogger.cleverTap.pushProfile(profileUpdate);
                            }
                            // Saving the PIN here is what lets a later biometric login send it
                            // through checkAppVersion("Bio"). For an OTP login, enteredPin is
                            // still the value from the earlier PIN attempt.
                            PreferenceStore.getInstance(activity).setPin(enteredPin);
                            PreferenceStore.getInstance(activity).getPin();
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        } else {
                            // A null token in a success reply is shown as the generic error, and
                            // the login button stays without its listener.
                            errorBundle.putString("warningMessage", errorMsg);
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                        }
                    }
                    FirebaseAnalyticsLogger.logEvent("SecureLogin", "Action");
                    CleverTapLogger.pushCleverTapEvent("SecureLogin", "Action");

                }

                // Re-enables login and passes the error to handleLoginError, which may throw parse
                // or state errors. Those, and any other exception, become the generic warning.
                @Override
                public void onError(Throwable error) {

                    FirebaseAnalyticsLogger.logEvent("SecureLoginFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("SecureLoginFailed", "Action");
                    try {
                        // A detached fragment gets no UI update, but the failure events above are
                        // still logged.
                        if (!isAdded()) {
                            return;
                        }
                        if (loginBtn != null) {
                            loginBtn.setOnClickListener(LoginFragment.this);
                        }
                        handleLoginError(error, isBiometric);

                    } catch (JsonSyntaxException ex) {
                        errorBundle.putString("warningMessage", errorMsg);
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                    } catch (IllegalStateException ex) {
                        errorBundle.putString("warningMessage", errorMsg);
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                    } catch (Exception ex) {

                        try {
                            errorBundle.putString("warningMessage", errorMsg);
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                        } catch (JsonSyntaxException e) {
                            errorBundle.putString("warningMessage", errorMsg);
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                        } catch (IllegalStateException e) {
                            errorBundle.putString("warningMessage", errorMsg);
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
                        }

                    }

                }
            });
        } catch (Exception ex) {
            // Reached only if building or subscribing the request throws right away; callback
            // failures go to onError instead.
            AppUtils.dismissLoadingDialog();
            errorBundle.putString("warningMessage", errorMsg);
            callback.bindViewWithState(Screen.WARNING_MESSAGE, errorBundle);
        }
    }

    /**
     * Fills the login_input template with PIN, number, device id and language, encrypts the whole
     * string, and posts it with isBiometric false. Crypto failures are thrown to the caller, which
     * shows the warning.
     */
    public final void encryptAndSendLogin(String pin, String mobilenumber) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        // Kept before encrypting so the success handler and a later OTP request can use the same
        // PIN.
        enteredPin = pin;
        String encryptedData =
                CryptoHelper.createInstance(activity).encrypt(activity.getResources().getString(R.string.login_input,
                        pin, mobilenumber, getDeviceId(), PreferenceStore.getInstance(activity).getLanguage()),
                        true);
        RequestBody body = RequestBody.create(ApiRequests.buildMediaType(activity.getString(R.string.mediaType_plain)),
                encryptedData);
        postSecureLogin(body, false);
    }

    /**
     * Builds the OTP login from the server token, the typed code, the device id, the earlier PIN
     * and the current number field. With no device id, it asks for the phone permission and sends
     * nothing.
     */
    public final void encryptAndSendOtpLogin(String tokenid, String verificationCode) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        if (getDeviceId() == null) {
            requestPhonePermission();
        } else {
            String encryptedData =
                    CryptoHelper.createInstance(activity).encrypt(activity.getResources().getString(R.string.login_otp_input,
                            tokenid, verificationCode, getDeviceId(), enteredPin, mobileNumberEditText.getText().toString(), PreferenceStore.getInstance(activity).getLanguage()),
                            true);
            RequestBody body = RequestBody.create(ApiRequests.buildMediaType(activity.getString(R.string.mediaType_plain)),
                    encryptedData);
            // Passing true here makes a second 401.5 reply show the server's message before the
            // verification dialog appears again.
            postSecureLogin(body, true);
        }
    }

    /**
     * Turns a failed login into UI. For HTTP errors, the encrypted error body is read, decrypted
     * and parsed into ErrorResponse, then routed by status code; other error types are checked in
     * order, most specific first. Only parse and state errors are caught here; others go back to
     * the caller.
     */
    public final void handleLoginError(Throwable error, Boolean isBiometric) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, IOException {

        Bundle warningMsgBundle = new Bundle();
        String errorMsg = StringResolver.getString(119, activity);

        try {
            if (error instanceof HttpException) {

                HttpException apiException = (HttpException) error;
                Gson gson = new Gson();
                Type type = new TypeToken<ErrorResponse>() {
                }.getType();
                // errorBody().string() consumes the body, so it is read once and only the
                // decrypted copy is used after this.
                String jsonString = apiException.response().errorBody().string();
                String decrypted = CryptoHelper.getInstance(activity).decrypt(jsonString);
                Log.d("LoginTrace", "decrypt : " + apiException.code());
                ErrorResponse errorResponse = gson.fromJson(decrypted, type);
                // Only 400 looks at the server's own code; 405 and 500 show the response message
                // directly, and any other status shows the generic warning.
                switch (apiException.code()) {

                    case 400: {
                        if (errorResponse != null) {

                            // 401.2 sends the user to PIN registration for the typed number,
                            // clearing the PIN field and storing the request in the shared view
                            // model.
                            if (errorResponse.getCode() == 401.2) {

                                RegistrationRequest registrationRequest = new RegistrationRequest(mobileNumberEditText.getText().toString());
                                loginViewModel.registrationRequest = registrationRequest;
                                pinEditText.setText("");
                                callback.bindView(Screen.REGISTER_USER_PIN);

                            } else if (errorResponse.getCode() == 401.5) {

                                // For the PIN login, the new token is kept and the code dialog
                                // opens right away. After an OTP attempt, the Spanish or English
                                // server message is shown first (Spanish when the language is
                                // "es"), and its dismissal reopens the dialog with the otpToken
                                // already stored.
                                if(!isBiometric){
                                    otpToken = errorResponse.getToken();
                                    showBankVerificationDialog();
                                }else
                                    AppUtils.showMessageDialog(activity, PreferenceStore.getInstance(activity).getLanguage().equalsIgnoreCase("es")?errorResponse.getSpanishMessage():errorResponse.getEnglishMessage(),
                                            dialog -> {
                                                showBankVerificationDialog();
                                            });
                            } else {

                                // Any other code inside a 400 reply uses the message that
                                // PreferenceStore picks from the response.
                                warningMsgBundle.putString("warningMessage", PreferenceStore.getInstance(activity).getErrorMessage(errorResponse));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                            }

                        } else {
                            warningMsgBundle.putString("warningMessage", errorMsg);
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                        }
                        break;
                    }

                    case 405: {
                        warningMsgBundle.putString("warningMessage", errorResponse.getMessage());
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                        break;
                    }

                    case 500: {
                        warningMsgBundle.putString("warningMessage", errorResponse.getMessage());
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                        break;
                    }
                    default: {

                        warningMsgBundle.putString("warningMessage", errorMsg);
                        callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
                        break;
                    }

                }
            } else if (error instanceof SSLHandshakeException) {

                // The timeout, unknown-host, malformed-JSON and SSL errors are all IOException
                // subclasses, so they must be tested before the general IOException branch or they
                // would only get the generic text.
                warningMsgBundle.putString("warningMessage", errorMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            } else if (error instanceof SocketTimeoutException) {

                String warningMsg = StringResolver.getString(120, activity);
                warningMsgBundle.putString("warningMessage", warningMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            } else if (error instanceof MalformedJsonException) {
                warningMsgBundle.putString("warningMessage", errorMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            } else if (error instanceof UnknownHostException) {
                String warningMsg = StringResolver.getString(121, activity);
                warningMsgBundle.putString("warningMessage", warningMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            } else if (error instanceof IOException) {

                warningMsgBundle.putString("warningMessage", errorMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            } else {
                warningMsgBundle.putString("warningMessage", errorMsg);
                callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
            }
        } catch (JsonSyntaxException ex) {

            warningMsgBundle.putString("warningMessage", errorMsg);
            callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
        } catch (IllegalStateException ex) {

            warningMsgBundle.putString("warningMessage", errorMsg);
            callback.bindViewWithState(Screen.WARNING_MESSAGE, warningMsgBundle);
        }
    }

    /**
     * Returns the telephony device id on API 28 and below, or null when READ_PHONE_STATE is not
     * granted; on newer versions it returns ANDROID_ID. Callers treat null as "ask for the
     * permission".
     */
    @SuppressLint("HardwareIds")
    @TargetApi(Build.VERSION_CODES.M)
    public final String getDeviceId() {
        String deviceId;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {

            TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ? null : telephonyManager.getDeviceId();
        } else {
            deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        return deviceId;
    }

    /**
     * Resumes the login after the phone permission request with this fragment's request code. An
     * empty grantResults (a cancelled request) counts as a denial and shows the toast. A
     * NullPointerException during this handling is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            if (requestCode == PERMISSION_CALLBACK_CONSTANT) {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    checkAppVersion("normal");

                } else {
                    if (activity != null)
                        Toast.makeText(activity, StringResolver.getString(67, activity), Toast.LENGTH_LONG).show();

                }
            }
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Shows the loading dialog and asks the server for app info before any login is sent. "Bio"
     * sends the stored PIN and number; any other value reads the fields. A failed info call still
     * goes on to log in, but always through the fields.
     */
    public final void checkAppVersion(String fromWhichProcess) {
        AppUtils.showLoadingDialog(activity);
        ApiRequests.getPersonalInfo(callback.getRenderer(), new DisposableSingleObserver() {
            @Override
            public void onError(Throwable error) {
                FirebaseAnalyticsLogger.logEvent("GetAppVersionInfoFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("GetAppVersionInfoFailed", "Action");

                loginWithFields(LoginFragment.this);
            }

            @Override
            public void onSuccess(Object result) {
                AppInfo data = (AppInfo) result;
                if (data != null) {

                    if (data.getVersion() != null) {

                        // The version text is parsed as a double and compared with 39. For
                        // example, "40" gives 40.0 > 39, so only the update dialog appears and no
                        // login is sent; "39" goes on to log in.
                        if (Double.parseDouble(data.getVersion()) > (39)) {

                            AppUtils.showWarningDialog(activity, StringResolver.getString(366, activity), StringResolver.getString(367, activity),
                                    bundle -> {
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID)), null);
                                        } catch (ActivityNotFoundException ex) {
                                            // Do nothing
                                        }
                                    });

                        } else {
                            // The "Bio" test ignores case. Exceptions from encryptAndSendLogin are
                            // only printed, so the loading dialog is not closed on that path.
                            if (fromWhichProcess.equalsIgnoreCase("Bio")) try {
                                encryptAndSendLogin(PreferenceStore.getInstance(activity).getPin(), String.valueOf(PreferenceStore.getInstance(activity).getMsisdn()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } else {
                                loginWithFields(LoginFragment.this);
                            }
                        }
                    } else {
                        // A missing version value is treated like a passing one.
                        if (fromWhichProcess.equalsIgnoreCase("Bio")) try {
                            encryptAndSendLogin(PreferenceStore.getInstance(activity).getPin(), String.valueOf(PreferenceStore.getInstance(activity).getMsisdn()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        else
                            loginWithFields(LoginFragment.this);
                    }
                } else {
                    // A null result also goes on to log in, with the same choice between the
                    // stored values and the fields.
                    if (fromWhichProcess.equalsIgnoreCase("Bio")) try {
                        encryptAndSendLogin(PreferenceStore.getInstance(activity).getPin(), String.valueOf(PreferenceStore.getInstance(activity).getMsisdn()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    else
                        loginWithFields(LoginFragment.this);
                }
                // Logged for every success reply, including the case where the update dialog stops
                // the login.
                FirebaseAnalyticsLogger.logEvent("GetAppVersionInfo", "Action");
                CleverTapLogger.pushCleverTapEvent("GetAppVersionInfo", "Action");
            }
        });
    }
}
