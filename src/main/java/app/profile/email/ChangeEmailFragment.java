/*
 * One screen edits one of three profile values, picked by the boolean arguments namePage, DatePage
 * and EmailPage. Depending on the page, emailField holds the first name, the birth-date text or
 * the email, and lastNameField is visible only for names. onActivityCreated sets up the views for
 * the page and creates an AndroidKeyStore AES key that needs user authentication, and the button
 * or keyboard Done runs validateInput and, on success, binds the PIN verification screen.
 * biometricCallback later runs the authenticated cipher and calls updateProfile, which encrypts a
 * ProfileUpdateRequest as JSON and sends it through the view model, with EmailChangeHandler
 * receiving the reply.
 */
package app.profile.email;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import androidx.lifecycle.ViewModelProviders;

import app.account.model.ProfileUpdateRequest;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.model.UserProfileViewModel;
import app.profile.ui.BiometricCallback;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.util.StringUtils;

import aw.setar.pay.R;

import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import okhttp3.RequestBody;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

public class ChangeEmailFragment extends BaseFragment implements View.OnClickListener {
    public ImageButton accountListButton;
    public Button changeEmailButton;
    public TextInputEditText emailField;
    /**
     * Flips on each successful biometric pass: false means the next success encrypts and submits,
     * true means it runs the cipher over cipherBytes and resets to false.
     */
    public boolean encryptPending;
    public ImageView iconView;
    public TextInputLayout inputLayout;
    public TextInputEditText lastNameField;

    /**
     * Set by updateProfile to an English or Spanish confirmation for the edited value; null until
     * updateProfile has run.
     */
    public String successMessage = null;

    /**
     * Epoch milliseconds of the birth date, taken from the "date" argument or from the picker, and
     * sent by updateProfile on the date page.
     */
    public long selectedDate;
    public String plainEmail;
    /**
     * Output of the last cipher call; it stays an empty array when encryption throws.
     */
    public byte[] cipherBytes;

    public CheckBox termsCheckBox;
    public UserProfileViewModel viewModel;

    /**
     * Successive successful prompts alternate between the two branches below, because each branch
     * sets encryptPending to the opposite value.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult authenticationResult) {
            // This branch only runs the cipher over the stored bytes and clears the flag, so it
            // sends no request.
            if (ChangeEmailFragment.this.encryptPending) {
                try {
                    ChangeEmailFragment.this.cipherBytes = authenticationResult.getCryptoObject().getCipher().doFinal(ChangeEmailFragment.this.cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e2) {
                    e2.printStackTrace();
                }
                new String(ChangeEmailFragment.this.cipherBytes, StandardCharsets.UTF_8);
                ChangeEmailFragment.this.encryptPending = false;
                return;
            }
            // The plaintext comes from StringUtils.textFrom on the activity, not from emailField.
            ChangeEmailFragment.this.plainEmail = StringUtils.textFrom(ChangeEmailFragment.this.activity);
            // Reset to an empty array before doFinal, so that if doFinal throws, the log below
            // prints an empty string and updateProfile still runs.
            ChangeEmailFragment.this.cipherBytes = new byte[0];
            try {
                ChangeEmailFragment.this.cipherBytes = authenticationResult.getCryptoObject().getCipher().doFinal(ChangeEmailFragment.this.plainEmail.getBytes(Charset.defaultCharset()));
            } catch (BadPaddingException e3) {
                e3.printStackTrace();
            } catch (IllegalBlockSizeException e4) {
                e4.printStackTrace();
            } catch (Exception e5) {
                e5.printStackTrace();
            }
            Log.d("MY_APP_TAG", "Encrypted string: " + new String(ChangeEmailFragment.this.cipherBytes, StandardCharsets.UTF_8));
            ChangeEmailFragment.this.encryptPending = true;
            // The request carries the value PreferenceStore holds as the user password, not
            // anything produced by the prompt.
            ChangeEmailFragment.this.updateProfile(PreferenceStore.getInstance(ChangeEmailFragment.this.activity).getUserPassword());
        }

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            // A failed prompt sends the user back to the PIN verification screen.
            ChangeEmailFragment.callbackForBiometricError(ChangeEmailFragment.this).bindView(Screen.USER_PROFILE_EMAIL_PIN_VERIFICATION);
        }
    };

    /**
     * Checks run in a fixed order and stop at the first failure, which sets an error on exactly
     * one field and returns false. With no page flag set, the method returns true. Because
     * getArguments() is read without a null check, the fragment needs an arguments bundle.
     */
    public final Boolean validateInput() {
        String stringResolver;
        // On the email page the address must pass AppUtils.isValidEmail and be at most 40
        // characters: a valid 41-character address fails the second check.
        if (getArguments().getBoolean("EmailPage") && !AppUtils.isValidEmail(this.emailField.getText().toString())) {
            TextInputEditText textInputEditText = this.emailField;
            stringResolver = b0.a(80, this.activity);
            textInputEditText.setError(stringResolver);
            return Boolean.valueOf(false);
        } else if (getArguments().getBoolean("EmailPage") && this.emailField.getText().toString().length() > 40) {
            TextInputEditText textInputEditText2 = this.emailField;
            stringResolver = b0.a(700088, this.activity);
            textInputEditText2.setError(stringResolver);
            return Boolean.valueOf(false);
        } else if (getArguments().getBoolean("namePage")) {
            if (this.emailField.getText().toString().isEmpty()) {
                TextInputEditText textInputEditText3 = this.emailField;
                stringResolver = b0.a(7, this.activity);
                textInputEditText3.setError(stringResolver);
                return Boolean.valueOf(false);
            } else if (this.lastNameField.getText().toString().isEmpty()) {
                TextInputEditText textInputEditText4 = this.lastNameField;
                stringResolver = b0.a(43, this.activity);
                textInputEditText4.setError(stringResolver);
                return Boolean.valueOf(false);
            } else if (this.emailField.getText().toString().length() > 20) {
                TextInputEditText textInputEditText5 = this.emailField;
                stringResolver = b0.a(700086, this.activity);
                textInputEditText5.setError(stringResolver);
                return Boolean.valueOf(false);
            } else if (this.lastNameField.getText().toString().length() > 20) {
                TextInputEditText textInputEditText6 = this.lastNameField;
                stringResolver = b0.a(700087, this.activity);
                textInputEditText6.setError(stringResolver);
                return Boolean.valueOf(false);
            } else if (!getArguments().getBoolean("DatePage") || !this.emailField.getText().toString().isEmpty()) {
                return Boolean.valueOf(true);
            } else {
                TextInputEditText textInputEditText7 = this.emailField;
                stringResolver = b0.a(314, this.activity);
                textInputEditText7.setError(stringResolver);
                return Boolean.valueOf(false);
            }
        } else {
            // The date page only requires emailField to be non-empty, since the picker writes a
            // fixed dd-MM-yyyy form into it.
            if (!getArguments().getBoolean("DatePage") || !this.emailField.getText().toString().isEmpty()) {
                return Boolean.valueOf(true);
            }
            TextInputEditText textInputEditText8 = this.emailField;
            stringResolver = b0.a(314, this.activity);
            textInputEditText8.setError(stringResolver);
            return Boolean.valueOf(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.change_email_fragment, viewGroup, false);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // ViewModelProviders.of(this) scopes the view model to this fragment, not to its activity.
        this.viewModel = ViewModelProviders.of(this).get(UserProfileViewModel.class);
        this.iconView = (ImageView) findView(R.id.imageView45);
        this.accountListButton = (ImageButton) findView(R.id.accountListIcon);
        // presentEmail carries the first name, date text or email depending on the page, and
        // newEmail carries the last name.
        this.emailField = (TextInputEditText) findView(R.id.presentEmail);
        this.lastNameField = (TextInputEditText) findView(R.id.newEmail);
        this.termsCheckBox = (CheckBox) findView(R.id.termsCheckBox);
        this.inputLayout = (TextInputLayout) findView(R.id.textInputLayout2);
        this.changeEmailButton = (Button) findView(R.id.changeEmailButton);
        // Visibility 0 is VISIBLE and 4 is INVISIBLE, so the hidden last-name field still keeps
        // its place in the layout.
        if (getArguments().getBoolean("namePage")) {
            this.lastNameField.setVisibility(0);
        } else {
            this.lastNameField.setVisibility(4);
        }
        // On the date page both the icon and the field open the picker, and
        // setShowSoftInputOnFocus(false) keeps the keyboard from opening. 8 is GONE for the icon
        // on other pages.
        if (getArguments().getBoolean("DatePage")) {
            this.accountListButton.setVisibility(0);
            this.accountListButton.setOnClickListener(this);
            this.emailField.setEnabled(true);
            this.emailField.setOnClickListener(this);
            this.emailField.setShowSoftInputOnFocus(false);
        } else {
            this.accountListButton.setVisibility(8);
            this.accountListButton.setOnClickListener(null);
            this.emailField.setOnClickListener(null);
        }
        this.changeEmailButton.setOnClickListener(this);
        // Action 6 is IME_ACTION_DONE. Done is consumed (true) even when validation fails, while
        // other actions return false so the default handling applies.
        this.emailField.setOnEditorActionListener((view, i, keyEvent) -> {
            if (i != 6) {
                return false;
            }
            if (validateInput().booleanValue()) {
                FirebaseAnalyticsLogger.logEvent("UserProfileEmailPinVerification", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileEmailPinVerification", "Action");
                this.callback.bindView(Screen.USER_PROFILE_EMAIL_PIN_VERIFICATION);
            }
            return true;
        });
        this.changeEmailButton.setText(b0.a(3, this.activity));
        this.termsCheckBox.setText(b0.a(18, this.activity));
        TextInputLayout textInputLayout = (TextInputLayout) findView(R.id.actualEmailInputLayout);
        Bundle arguments = getArguments();
        // Each page block fills hints, text and icon. If several flags were set, later blocks
        // overwrite emailField's text, the hint and the icon, and the email block runs last.
        if (arguments != null) {
            if (arguments.getBoolean("namePage")) {
                this.inputLayout.setVisibility(0);
                this.inputLayout.setHint(b0.a(36, this.activity));
                textInputLayout.setHint(b0.a(37, this.activity));
                this.emailField.setText(arguments.getString("name"));
                this.lastNameField.setText(arguments.getString("lastname"));
                this.iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_user_name_edit_background));
            }
            if (arguments.getBoolean("DatePage")) {
                // A missing "date" key reads as 0, the epoch start, which is formatted in the
                // device time zone as dd-MM-yyyy.
                Date date = new Date(arguments.getLong("date"));
                this.selectedDate = arguments.getLong("date");
                String format = new SimpleDateFormat("dd-MM-yyyy").format(date);
                this.emailField.setText(format);
                textInputLayout.setHint(b0.a(2283, this.activity));
                this.iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_calendar_background));
            }
            if (arguments.getBoolean("EmailPage")) {
                this.emailField.setText(arguments.getString("email"));
                textInputLayout.setHint(b0.a(19, this.activity));
                this.iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_email_update));
            }
        }
        getActivity();
        String keyName = String.valueOf(R.string.secret_key_name);
        // The key is only generated from SDK 24, the level that
        // setInvalidatedByBiometricEnrollment needs.
        if (Build.VERSION.SDK_INT >= 24) {
            // Purpose 3 is encrypt plus decrypt with AES/CBC/PKCS7. A validity of -1 makes every
            // cipher use need its own authentication, and enrolling a new biometric invalidates
            // the key.
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(keyName, 3).setBlockModes(new String[]{"CBC"}).setEncryptionPaddings(new String[]{"PKCS7Padding"}).setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true).setUserAuthenticationValidityDurationSeconds(-1).build();
            try {
                // Generation failures are only printed, and setup goes on without a key.
                KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                instance.init(spec);
                instance.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e2) {
                e2.printStackTrace();
            } catch (InvalidAlgorithmParameterException e3) {
                e3.printStackTrace();
            }
        }
    }

    /**
     * str becomes the request's PIN. The page flags are checked independently, so every set flag
     * adds its field, and successMessage ends up as the last one (email after date after name).
     */
    public void updateProfile(String str) {
        String stringResolver;
        ProfileUpdateRequest profileUpdateRequest = new ProfileUpdateRequest();
        profileUpdateRequest.setPin(str);
        if (getArguments().getBoolean("namePage")) {
            profileUpdateRequest.setName(this.emailField.getText().toString());
            profileUpdateRequest.setFamilyName(this.lastNameField.getText().toString());
            // Language code 2 selects the Spanish text, and every other code gets English.
            if (PreferenceStore.getInstance(getContext()).getLanguageCode() == 2) {
                this.successMessage = "Nombre actualizado con éxito";
            } else {
                this.successMessage = "Name Updated Successfully";
            }
        }
        if (getArguments().getBoolean("DatePage")) {
            profileUpdateRequest.setDob(this.selectedDate);
            if (PreferenceStore.getInstance(getContext()).getLanguageCode() == 2) {
                this.successMessage = "Fecha de nacimiento actualizada con éxito";
            } else {
                this.successMessage = "Date of Birth Updated Successfully";
            }
        }
        if (getArguments().getBoolean("EmailPage")) {
            profileUpdateRequest.setEmail(this.emailField.getText().toString());
            if (PreferenceStore.getInstance(getContext()).getLanguageCode() == 2) {
                this.successMessage = "Correo electrónico actualizado con éxito";
            } else {
                this.successMessage = "Email Updated Successfully";
            }
        }
        // The loading dialog is shown before encryption, and the catch dismisses it if encryption
        // or building the request throws.
        AppUtils.showLoadingDialog(this.activity);
        String json = new Gson().toJson(profileUpdateRequest);
        try {
            // The JSON is encrypted by CryptoHelper and sent as a text/plain body along with the
            // stored authorization value, with EmailChangeHandler receiving the result.
            json = CryptoHelper.getInstance(this.activity).encrypt(json, false);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), json);
            this.viewModel.uploadProfileImage(this.callback.getRenderer(), requestBody, PreferenceStore.getInstance(this.activity).getAuthorization(), new EmailChangeHandler(this));
        } catch (Exception e) {
            // On failure no request is sent: the loading dialog closes and fixed string 13 is
            // shown.
            AppUtils.dismissLoadingDialog();
            FragmentActivity fragmentActivity = this.activity;
            stringResolver = b0.a(13, fragmentActivity);
            AppUtils.showMessageDialog(fragmentActivity, stringResolver, null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.accountListIcon) {
            if (id != R.id.changeEmailButton) {
                if (id != R.id.presentEmail || !getArguments().getBoolean("DatePage")) {
                    return;
                }
            } else if (validateInput().booleanValue()) {
                FirebaseAnalyticsLogger.logEvent("UserProfileEmailPinVerification", "Action");
                CleverTapLogger.pushCleverTapEvent("UserProfileEmailPinVerification", "Action");
                this.callback.bindView(Screen.USER_PROFILE_EMAIL_PIN_VERIFICATION);
                return;
            } else {
                return;
            }
        }
        showDatePicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.getBoolean("namePage")) {
                this.callback.bindViewWithTag(Screen.USER_PROFILE_CHANGE_EMAIL, b0.a(700063, this.activity));
            }
            if (arguments.getBoolean("DatePage")) {
                this.callback.bindViewWithTag(Screen.USER_PROFILE_CHANGE_EMAIL, b0.a(700064, this.activity));
            }
            if (arguments.getBoolean("EmailPage")) {
                this.callback.bindViewWithTag(Screen.USER_PROFILE_CHANGE_EMAIL, b0.a(69, this.activity));
            }
        }
    }

    /**
     * The static accessors below return the fragment's callback or activity unchanged, and helper
     * classes such as EmailConfirmErrorHandler reach the fragment through them.
     */
    public static ViewBinder callbackForPause(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForStartWithState(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForResumeWithState(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForPauseWithState(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity activityForCrypto(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder callbackForSaveState(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder callbackForRestoreState(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity activityForErrorHandler(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder callbackForBiometricError(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity activityForErrorMessage(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForDecryptFailure(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForRequestFailure(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForStartWarning(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity activityForResumeWarning(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public final void showDatePicker() {
        // today supplies the dialog's starting year, month and day (Calendar fields 1, 2 and 5)
        // and is captured by the listener only for logging.
        Calendar today = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
                Calendar instance = Calendar.getInstance();
                // Clearing to 0 first also zeroes milliseconds, which set(y, m, d, h, min, s)
                // leaves untouched, so selectedDate lands on exact local midnight.
                instance.setTimeInMillis(0);
                // The month is zero-based: picking 5 March 1990 gives i2 = 2, the field shows
                // "05-03-1990", and selectedDate is that day's local midnight in epoch
                // milliseconds.
                instance.set(i, i2, i3, 0, 0, 0);
                Log.d("Todaysss", "" + today.getTime());
                String format = new SimpleDateFormat("dd-MM-yyyy").format(instance.getTime());
                ChangeEmailFragment.this.selectedDate = instance.getTime().getTime();
                ChangeEmailFragment.this.emailField.setText(format);
            }
        }, today.get(1), today.get(2), today.get(5));
        // A max date of now rules out picking a future birth date.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    public static FragmentActivity getCryptoContext(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDialogContext(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMessageContext(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getBackContext(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getErrorContext(ChangeEmailFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getAccessCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getFallbackCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getBundleCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getStateCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSecondaryCallback(ChangeEmailFragment fragment) {
        return fragment.callback;
    }
}
