/*
 * Shows the unsubscribe screen and carries out the unsubscribe request. onActivityCreated fills
 * the texts, wires the button, and on API 24 and later generates an AES key in AndroidKeyStore
 * that needs user authentication for each use. A button tap only logs analytics and navigates to
 * email PIN verification. biometricCallback runs after authentication and uses the shared
 * encrypted flag to alternate between encrypting a value and decrypting cipherBytes; after
 * encrypting it calls submitEncryptedData. That method sends an encrypted request whose result
 * goes to UnsubscribeObserver, which reaches back into this fragment through the static accessors
 * and handleError.
 */
package app.unsubscribe;

import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;

import app.api.callback.ApiClient;
import app.api.callback.UnsubscribeAccountSubscriber;
import app.common.model.ErrorResponse;
import app.model.wallet.SourceWallet;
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

import aw.setar.pay.R;

import androidx.fragment.app.FragmentActivity;
import b.v.b0;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

public class UnsubscribeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * String.valueOf receives the int resource ID, so the key alias is that number written as
     * decimal text, not the string resource's content.
     */
    private static final String KEY_NAME = String.valueOf(R.string.secret_key_name);
    public TextView unsubscribeHeading;
    public TextView unsubscribeMessage;
    public TextView unsubscribeSubMessage;

    /**
     * Chooses the branch in biometricCallback.onSuccess; it starts false, so the first success
     * encrypts, and each later success flips it.
     */
    public boolean encrypted;
    /**
     * Holds the output of the latest cipher call; the decrypt branch uses it as its input.
     */
    public byte[] cipherBytes;
    public String plainText;
    public TextView deleteNote;
    public TextView deleteNoteMessage;
    public Button unsubscribeButton;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserProfileViewModel model = androidx.lifecycle.ViewModelProviders.of(activity).get(UserProfileViewModel.class);
        TextView textView = (TextView) findView(R.id.unsubscribeMessage);
        unsubscribeButton=(Button) findView(R.id.unsubscribeButton);
        unsubscribeHeading=(TextView) findView(R.id.unsubscribeHeading);
        unsubscribeMessage=(TextView) findView(R.id.unsubscribeMessage);
        unsubscribeSubMessage=(TextView) findView(R.id.unsubscribesubmessage);
        deleteNote=(TextView) findView(R.id.delete_note);
        deleteNoteMessage=(TextView) findView(R.id.delete_note_msg);
        unsubscribeButton.setText(b0.a(268, activity));
        unsubscribeHeading.setText(b0.a(700085,activity));
        unsubscribeMessage.setText(b0.a(700082,activity));
        unsubscribeSubMessage.setText(b0.a(700083,activity));
        deleteNote.setText(b0.a(700084,activity));
        deleteNoteMessage.setText(b0.a(269,activity));
        unsubscribeButton.setOnClickListener(this);
        getActivity();
        // setInvalidatedByBiometricEnrollment needs API 24, hence the N check; on older devices no
        // key is generated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            KeyGenParameterSpec keyGenParameterSpec = new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1)
                    .build();
            KeyGenerator keyGenerator = null;
            try {
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                keyGenerator.init(keyGenParameterSpec);
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                // Failures are only printed; the screen still loads, just without a key.
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The static accessors below let UnsubscribeObserver and UnsubscribeResponseHandler reach the
     * fragment's activity and callback; all five activity getters return the same field.
     */
    public static FragmentActivity getActivityFromFragment(UnsubscribeFragment fragment) {
        return fragment.activity;
    }


    public static ViewBinder getEventBusRef(UnsubscribeFragment fragment) {
        return fragment.callback;
    }


    public static FragmentActivity getContextActivity(UnsubscribeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSessionActivity(UnsubscribeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getPaymentActivity(UnsubscribeFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMessageActivity(UnsubscribeFragment fragment) {
        return fragment.activity;
    }


    public static ViewBinder getEventBus(UnsubscribeFragment fragment) {
        return fragment.callback;
    }

    /**
     * Entry point used by UnsubscribeObserver.onError.
     */
    public static void handleError(UnsubscribeFragment fragment, Throwable throwable) {
        fragment.showError(throwable);
    }

    /**
     * Picks a warning text and shows it on the WARNING_MESSAGE screen; every path puts exactly one
     * warningMessage into the bundle and starts from the b0.a(119) text.
     */
    public final void showError(Throwable throwable) {
        Bundle bundle = new Bundle();
        String errorMessage = b0.a(119, activity);
        if (throwable instanceof HttpException) {
            HttpException exception = (HttpException) throwable;
            Type listType = new com.google.gson.reflect.TypeToken<ErrorResponse>() {
            }.getType();
            ErrorResponse errorDetails = null;
            try {
                // Any RuntimeException here, whether from malformed JSON or a missing error body,
                // leaves errorDetails null, so the cases below keep the default text; for example,
                // a 400 with an unreadable body still shows b0.a(119).
                errorDetails = new Gson().fromJson(exception.response().errorBody().charStream(), listType);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            switch (exception.code()) {
                case 400:
                    if (errorDetails != null) {
                        // Code 400 is shown through PreferenceStore's localized text for the
                        // parsed response, while 405 and 500 use the raw server message.
                        errorMessage = PreferenceStore.getInstance(activity).getLocalizedText(errorDetails);
                    }
                    bundle.putString("warningMessage", errorMessage);
                    break;
                case 405:
                case 500:
                    if (errorDetails != null) {
                        errorMessage = errorDetails.getMessage();
                    }
                    bundle.putString("warningMessage", errorMessage);
                    break;
                default:
                    bundle.putString("warningMessage", errorMessage);
            }
        } else {
            // SocketTimeoutException is a subclass of IOException, so it must be tested first or
            // timeouts would get the generic network text.
            if (throwable instanceof SocketTimeoutException) {
                errorMessage = b0.a(120, activity);
                bundle.putString("warningMessage", errorMessage);
            } else if (throwable instanceof IOException) {
                errorMessage = b0.a(121, activity);
                bundle.putString("warningMessage", errorMessage);
            } else {
                bundle.putString("warningMessage", errorMessage);
            }
        }

        callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers the screen tag on every resume, using the button's b0.a(268) text.
        callback.bindViewWithTag(Screen.USER_PROFILE_UNSUBSCRIBE, b0.a(268, activity));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.rootView = inflater.inflate(R.layout.unsubscribe_fragment, container, false);
    }

    /**
     * Runs after biometric authentication; the same doFinal call either decrypts or encrypts, so
     * the mode of the cipher in the CryptoObject has to match the branch taken.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            if (encrypted) {
                try {
                    // If doFinal throws, cipherBytes keeps its old bytes, yet encrypted is still
                    // reset to false below.
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String strCipher = new String(cipherBytes, StandardCharsets.UTF_8);
                encrypted = false;
            } else {
                // The c.a.a.a.a_2.a value is encrypted using its bytes in the platform default
                // charset.
                plainText = c.a.a.a.a_2.a(activity);
                // Resetting first means a failed doFinal leaves an empty array rather than the
                // previous bytes.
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
                String strCipher = new String(cipherBytes, StandardCharsets.UTF_8);

                c.a.a.a.a_2.c("Encrypted string: ", strCipher, "MY_APP_TAG");
                encrypted = true;

                // The request is submitted with the stored password whether or not encryption
                // succeeded; cipherBytes itself is not passed on.
                String userPassword = PreferenceStore.getInstance(activity).getUserPassword();
                submitEncryptedData(userPassword);
            }
        }

        @Override
        public void onError() {
            // A failed authentication leaves encrypted and cipherBytes unchanged before moving to
            // another screen.
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            getEventBusRef(UnsubscribeFragment.this).bindView(Screen.CHOOSE_LANGUAGE_PIN);
        }
    };


    /**
     * Builds a SourceWallet from the password and the a_2.b value, serializes it with Gson,
     * encrypts the JSON through CryptoHelper and posts it as text/plain through the renderer's
     * stopSubscriber call with the stored authorization.
     */
    public void submitEncryptedData(String password) {
        AppUtils.showLoadingDialog(activity);
        SourceWallet wallet = new SourceWallet(password, c.a.a.a.a_2.b(activity));
        String walletRequest = new Gson().toJson(wallet);

        try {
            String encrypt = CryptoHelper.getInstance(activity).encrypt(walletRequest, false);

            // round-trip check; a failure is handled like a failed encryption
            CryptoHelper.getInstance(activity).decrypt(encrypt);

            RequestBody body = RequestBody.create(ApiClient.buildMediaType("text/plain"), encrypt);
            UnsubscribeAccountSubscriber subscriber = new UnsubscribeAccountSubscriber(new UnsubscribeObserver(UnsubscribeFragment.this));
            // The request runs on the io scheduler and reports on the main thread, so its errors
            // reach UnsubscribeObserver.onError rather than the catch below, which only sees
            // failures while building or encrypting the request.
            callback.getRenderer().stopSubscriber(body, PreferenceStore.getInstance(activity).getAuthorization())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
            ApiClient.disposables.add(subscriber);

        } catch (Exception e) {
            // Any failure in building, encrypting or the round-trip decrypt closes the loading
            // dialog and shows the b0.a(13) message.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }
    @Override
    public void onClick(View v) {
         switch (v.getId()){
             case R.id.unsubscribeButton:
                 // Only the unsubscribe button is handled; it logs the same event to both
                 // analytics services before navigating.
                 FirebaseAnalyticsLogger.logEvent("UnsubscribeButtonpage", "Action");
                 CleverTapLogger.pushCleverTapEvent("UnsubscribeButtonpage", "Action");
                 callback.bindView(Screen.USER_PROFILE_EMAIL_PIN_VERIFICATION);
         }
    }

}
