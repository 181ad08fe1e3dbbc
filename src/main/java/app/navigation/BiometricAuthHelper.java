/*
 * Creates an AES key in the Android keystore that needs a biometric check on every use, then shows
 * a biometric prompt bound to a cipher built from that key. The constructor must run first so that
 * a key exists under keyName. authenticate then loads that key, sets the cipher's mode and hands
 * the cipher to the prompt, whose results go to a BiometricCallback built around this helper on
 * the main thread. The fields are public, and iv must be filled in before a decrypting call.
 * canAuthenticate and isAvailable report whether biometrics can be used at all.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import aw.setar.pay.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.concurrent.Executor;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class BiometricAuthHelper {

    public Context context;
    public Executor executor;
    public BiometricPrompt prompt;
    public BiometricPrompt.PromptInfo promptInfo;
    public app.profile.ui.BiometricCallback listener;
    /**
     * The alias is String.valueOf of the resource id, so it is that id's decimal digits; the
     * constructor and authenticate both read this field, so the key made and the key loaded share
     * one alias.
     */
    public String keyName = String.valueOf(R.string.secret_key_name);
    /**
     * -1 requires a fresh authentication for every single use of the key, so a cipher from it
     * works only through a successful prompt.
     */
    public int validitySeconds = -1;
    /**
     * Read only by the decrypting branch of authenticate and never set in this class; it must hold
     * the IV the data was encrypted with.
     */
    public byte[] iv;
    /**
     * Created on the first canAuthenticate call and reused after that.
     */
    public BiometricManager biometricManager;

    @SuppressLint("NewApi")
    public BiometricAuthHelper(Context ctx, app.profile.ui.BiometricCallback listener) {

        this.context = ctx;
        this.listener = listener;

        // setInvalidatedByBiometricEnrollment exists only from API 24, so on older devices no key
        // is generated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            KeyGenerator keyGen = null;
            KeyGenParameterSpec.Builder builder = null;
            // Enrolling a new biometric permanently invalidates the key; cipher.init then throws
            // KeyPermanentlyInvalidatedException, an InvalidKeyException, which authenticate
            // catches and passes on through listener.onError.
            builder = new KeyGenParameterSpec
                    .Builder(keyName, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true).setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(validitySeconds);
            KeyGenParameterSpec spec = builder.build();
            try {
                // Failures are only printed, so the object is still built even when no key was
                // generated.
                keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                keyGen.init(spec);
                keyGen.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call rebuilds the prompt and its info, loads the key and starts a new prompt. The
     * context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    @SuppressLint("NewApi")
    public void authenticate(boolean isEncrypt) {
        executor = ContextCompat.getMainExecutor(context);
        prompt = new BiometricPrompt(((FragmentActivity) context), executor, new BiometricCallback(this));
        BiometricPrompt.PromptInfo.Builder builder = new BiometricPrompt.PromptInfo.Builder().setTitle("Biometric Authentication").setSubtitle("Authenticate using your biometric").setNegativeButtonText("Use " + "account password");
        promptInfo = builder.build();
        Cipher cipher = null;
        SecretKey secretKey = null;
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded before getKey works, with null because it reads no
            // stream; its keys carry no password, hence the second null.
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(keyName, null);
            secretKey = key;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException |UnrecoverableKeyException e) {
            e.printStackTrace();
        }

        try {
            // A false flag selects encryption, where the cipher chooses a fresh IV; a true flag
            // decrypts with the stored iv, which must be non-null because IvParameterSpec rejects
            // null.
            if (!isEncrypt)
                cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            else cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            // Because the key demands authentication per use, the cipher inside the CryptoObject
            // can only be used after the user passes this prompt.
            prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
        } catch (InvalidKeyException |InvalidAlgorithmParameterException e) {
            e.printStackTrace();
            listener.onError(); // no usable key: the caller falls back to the PIN
        }
    }

    /**
     * True when the device has biometric hardware and a biometric is enrolled.
     */
    public boolean canAuthenticate() {
        if (biometricManager == null) {
            biometricManager = BiometricManager.from(context);
        }
        // Any other status, such as no hardware, nothing enrolled or hardware unavailable, gives
        // false.
        return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * Another name for canAuthenticate, with the same result.
     */
    public boolean isAvailable() {
        return canAuthenticate();
    }
}
