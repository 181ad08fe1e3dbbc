/*
 * Settings screen with a single switch that turns biometric sign-in on or off. onActivityCreated
 * copies the stored biometric flag onto the switch. onCheckedChanged acts only on presses by the
 * user: it checks fingerprint hardware, enrolment and BiometricManager status, then either starts
 * a prompt through BiometricAuthHelper or writes the flag back as false and unchecks the switch.
 * In the shown code the flag becomes true only in authCallback.onSuccess, which also alternates
 * between encrypting the value from a_2.a and decrypting the stored bytes, steered by isEncrypted.
 * cipherBytes and isEncrypted carry that state between successive successful prompts on the same
 * fragment instance.
 */
package app.profile.ui;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import app.navigation.AppUtils;
import app.navigation.BiometricAuthHelper;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.profile.model.UserProfileViewModel;
import app.ui.main.BaseFragment;
import aw.setar.pay.R;
import b.v.b0;
import c.a.a.a.a_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class BiometricSettingFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    public SwitchCompat biometricSwitch;
    public BiometricAuthHelper biometricAuthenticator;
    /**
     * Holds ciphertext after an encrypting success and the decrypted bytes after a decrypting one;
     * each success overwrites it.
     */
    public byte[] cipherBytes;
    /**
     * Last value taken from a_2.a and fed to the cipher in onSuccess.
     */
    public String plainText;
    /**
     * False on a new fragment, so the first successful prompt encrypts; every success flips it, so
     * successes alternate encrypt, decrypt, encrypt.
     */
    public boolean isEncrypted;
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserProfileViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(activity)
                .get(UserProfileViewModel.class);
        TextView quarovikTransactionMessage = (TextView) findView(R.id.quarovikTransactionMessage);
        TextView quarovikTransactionTitle = (TextView) findView(R.id.pinlessmessage);
        biometricSwitch = (SwitchCompat) findView(R.id.biometricswitchbutton);
        // The listener is attached before the setChecked calls below, so these programmatic
        // changes also reach onCheckedChanged; there isPressed() is false and the switch is just
        // reset to the stored flag.
        biometricSwitch.setOnCheckedChangeListener(this);
        quarovikTransactionTitle.setText(b0.a(700020,activity));
        // Both branches set the same message text; only the switch state differs, mirroring the
        // stored flag.
        if(PreferenceStore.getInstance(activity).getBiometric()) {
            quarovikTransactionMessage.setText(b0.a(700019,activity));
            biometricSwitch.setChecked(true);
        } else {

            quarovikTransactionMessage.setText(b0.a(700019,activity));
            biometricSwitch.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        boolean canAuthenticate = true;
        switch (compoundButton.getId()) {
            case R.id.biometricswitchbutton:
                // Only a touch by the user counts; programmatic setChecked calls from
                // onActivityCreated, onError or this method fall to the branches that resync the
                // switch with the stored flag.
                if(compoundButton.isPressed()) {
                    if (isChecked) {
                        // On API level M and below, switching on returns here: the switch stays
                        // checked and the stored flag is left unchanged.
                        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                            return;
                        }
                        // A new helper is built each time the switch is turned on, and
                        // authCallback is handed to it; this class handles the prompt's outcome
                        // there.
                        biometricAuthenticator = new BiometricAuthHelper(getActivity(),authCallback);
                        Context context = biometricAuthenticator.context;
                        // The manager is set on the helper from here, before canAuthenticate is
                        // read below.
                        biometricAuthenticator.biometricManager = BiometricManager.from(context);
                        // Fingerprint hardware and enrolment are checked first; BiometricManager
                        // status is read only when both pass.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            FingerprintManager fingerprintManager = (FingerprintManager) biometricAuthenticator.context
                                    .getSystemService(Context.FINGERPRINT_SERVICE);
                            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                                if (fingerprintManager.hasEnrolledFingerprints()) {
                                    // 0: success, 1: hardware unavailable, 11: nothing enrolled, 12: no hardware
                                    int status = biometricAuthenticator.biometricManager.canAuthenticate();
                                    // Status 0 leaves canAuthenticate true, so the prompt is
                                    // started after these checks.
                                    if (status == 0) {
                                        // stored as enabled once authentication succeeds
                                    } else {
                                        // Any status other than 0, including codes not listed,
                                        // ends with canAuthenticate false; only 1, 11 and 12 also
                                        // show a message and clear the flag here.
                                        if (status == 1) {
                                            Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                                            Toast.makeText(biometricAuthenticator.context,
                                                    "Biometric features are currently unavailable.", Toast.LENGTH_LONG).show();
                                            PreferenceStore.getInstance(biometricAuthenticator.context).setBiometric(false);
                                        } else if (status == 11) {
                                            Log.e("MY_APP_TAG",
                                                    "The user hasn't associated any biometric credentials with their account.");
                                            PreferenceStore.getInstance(biometricAuthenticator.context).setBiometric(false);
                                            AppUtils.showMessage(biometricAuthenticator.context,
                                                    "The user hasn't associated any biometric credentials with their account.");
                                        } else if (status == 12) {
                                            Log.e("MY_APP_TAG", "No biometric features available on this device.");
                                            Toast.makeText(biometricAuthenticator.context,
                                                    "No biometric features available on this device.", Toast.LENGTH_LONG).show();
                                            PreferenceStore.getInstance(biometricAuthenticator.context).setBiometric(false);
                                        }
                                        canAuthenticate = false;
                                    }
                                } else {
                                    PreferenceStore.getInstance(biometricAuthenticator.context).setBiometric(false);
                                    AppUtils.showMessage(biometricAuthenticator.context,
                                            "The user hasn't associated any biometric credentials with their account.");
                                    canAuthenticate = false;
                                }
                            } else {
                                Log.e("MY_APP_TAG", "Biometric features are currently unavailable.");
                                Toast.makeText(biometricAuthenticator.context,
                                        "Biometric features are currently unavailable.", Toast.LENGTH_LONG).show();
                                PreferenceStore.getInstance(biometricAuthenticator.context).setBiometric(false);
                                canAuthenticate = false;
                            }
                        } else {
                            canAuthenticate = false;
                        }
                        // Example: hardware present, one fingerprint enrolled, status 0, so
                        // authenticate(false) runs and the method returns, leaving the switch
                        // checked until onSuccess or onError settles it.
                        if(canAuthenticate) {
                            biometricAuthenticator.authenticate(false);
                            return;
                        }
                        // Unchecking here changes the state, so onCheckedChanged runs again with
                        // isChecked false.
                        biometricSwitch.setChecked(false);
                    }
                    // Reached when the user switches off or when a switch-on check failed; either
                    // way the stored flag ends false.
                    PreferenceStore.getInstance(activity).setBiometric(false);
                } else if(PreferenceStore.getInstance(activity).getBiometric()) {
                    biometricSwitch.setChecked(true);
                } else {
                    biometricSwitch.setChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the screen with the host on every resume, tagged with the same b0.a(700019,
        // activity) text used for the message.
        callback.bindViewWithTag(Screen.USER_PROFILE_BIOMETRIC, b0.a(700019,activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                  ViewGroup container,
                  Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.biometric_fragment, container, false);
    }
    /**
     * Receives the prompt's outcome. Success stores the flag as true before any cipher work, so a
     * later cipher exception does not undo it; error clears the flag and unchecks the switch.
     */
    public BiometricCallback authCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            PreferenceStore.getInstance(activity).setBiometric(true);
            // Decrypt path, taken when the previous success encrypted: cipherBytes is run through
            // the prompt's cipher. If doFinal throws, the exception is only printed and
            // cipherBytes keeps the old ciphertext, yet isEncrypted still flips to false.
            if (isEncrypted) {
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }

                String decrypted = new String(cipherBytes, StandardCharsets.UTF_8);
                isEncrypted = false;
            } else {
                // Encrypt path: the value from a_2.a is encoded with the platform default charset
                // and run through the prompt's cipher.
                plainText = a_2.a(activity);
                // Reset first, so a failed doFinal leaves an empty array instead of bytes from an
                // earlier round.
                cipherBytes = new byte[0];

                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(plainText.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The bytes are read as UTF-8 only to build the string passed to a_2.c;
                // cipherBytes itself is kept for the next decrypt.
                String cipherText = new String(cipherBytes, StandardCharsets.UTF_8);

                a_2.c("Encrypted string: ", cipherText, "MY_APP_TAG");

                // Flips even when encryption failed, so the next success takes the decrypt path.
                isEncrypted = true;

            }
        }

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            // The flag is cleared before unchecking, so when the unpressed change reaches
            // onCheckedChanged it resyncs the switch to false.
            PreferenceStore.getInstance(activity).setBiometric(false);
            biometricSwitch.setChecked(false);
        }
    };
}
