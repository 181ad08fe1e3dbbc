/*
 * Collects a five-digit PIN through an on-screen keypad that writes into a hidden EditText, and
 * hands the result to the host activity's Callback. Each text change runs afterTextChanged, which
 * restyles the continue button through createButtonBackground; when the fifth digit arrives, that
 * method calls submitPin at once. submitPin either sends the PIN encrypted to the server, with the
 * response coming back through deliverPinResult to onPinResult, or passes it straight to the
 * listener, depending on authMode. The clear key can start biometric authentication instead, and
 * on success the listener receives the stored user password. pinState, encryptPending and
 * cipherBytes are shared between the click handlers, the text watcher and the biometric callback.
 */
package app.payment.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;

import app.api.callback.ApiRequests;
import app.api.callback.GenericSubscriber;
import app.api.callback.MerchantApi;
import app.model.wallet.SourceWallet;
import app.navigation.AppUtils;
import app.navigation.BiometricHelper;
import app.navigation.DataSource;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.navigation.Visibility;
import app.profile.ui.BiometricCallback;
import app.ui.badge.CryptoHelper;
import app.ui.callback.BundleListener;
import app.util.StringUtils;

import aw.setar.pay.R;

import b.v.b0;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import retrofit2.Response;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class PinDialog extends BaseDialogFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    /**
     * Chosen in newInstance; submitPin compares it with DataSource.SERVER to decide between the
     * server check and handing the digits to the listener directly.
     */
    public DataSource authMode;
    /**
     * Starts at HIDE, so digits show as asterisks until the show/hide button switches it to SHOW;
     * updatePinDisplay reads it on every redraw.
     */
    public Visibility pinState = Visibility.HIDE;
    public TextView key1;
    public TextView key2;
    public TextView key3;
    public TextView key4;
    public TextView key5;
    public TextView key6;
    public TextView key7;
    public TextView key8;
    public TextView key9;

    public TextView key0;
    public ImageView clearKey;
    public ImageView backspaceKey;
    public EditText pinInput;
    public Button continueButton;
    public Button showHideButton;
    public TextView validateText;
    public TextView heading;
    public ImageView backButton;
    public View dialogView;
    public TextView pinOne;
    public TextView pinTwo;
    public TextView pinThree;
    public TextView pinFour;
    public TextView pinFive;
    /**
     * Created anew on each clear-key press, and only when the platform level is above M.
     */
    public BiometricHelper biometricHelper;
    /**
     * Filled from StringUtils.getStoredCredential in the biometric success path; it is the input
     * given to the cipher there.
     */
    public String plainPin;
    /**
     * Set in onAttach from the host context, so it is available before any key press or server
     * result uses it.
     */
    public Callback listener;

    /**
     * Holds the output of the biometric cipher; the next successful authentication reuses it while
     * encryptPending is true.
     */
    public byte[] cipherBytes;
    /**
     * Chooses the branch in biometricCallback.onSuccess. It is reset to false in onCreateDialog
     * and on every clear-key press, and set to true after a completed false-branch pass.
     */
    public boolean encryptPending;

    /**
     * Receives the outcome of the prompt started from the clear key. A failure puts focus back on
     * the PIN input so keypad entry can go on. A success with encryptPending false runs the stored
     * credential through the cipher from the prompt's CryptoObject, then closes the dialog and
     * notifies the listener. If doFinal throws, onError runs and the method returns, so the
     * listener is not called and the dialog stays open.
     */
    public BiometricCallback biometricCallback = new BiometricCallback() {

        @Override
        public void onError() {
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            pinInput.requestFocus();
        }

        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult crypto) {
            // The true branch only runs cipherBytes through the cipher again and clears the flag;
            // it does not notify the listener or close the dialog.
            if (encryptPending) {
                try {
                    cipherBytes = crypto.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                String decodedStr = new String(cipherBytes, StandardCharsets.UTF_8);
                encryptPending = false;
            } else {
                // This branch is reached from a clear-key press, because that press sets
                // encryptPending to false before authenticate is called.
                plainPin = StringUtils.getStoredCredential(hostActivity);
                cipherBytes = new byte[]{};
                try {
                    // Each failure path returns before the listener is called, so a cipher error
                    // never closes the dialog.
                    cipherBytes = crypto.getCryptoObject().getCipher().doFinal(plainPin.getBytes(Charset.defaultCharset()));
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                    onError();
                    return;
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                    onError();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    onError();
                    return;
                }
                String decodedStr = new String(cipherBytes, StandardCharsets.UTF_8);
                StringUtils.logMessage("Encrypted string: ", decodedStr, "MY_APP_TAG");

                /**
                 * Pass the stored password on to the listener
                 */
                encryptPending = true;

                // The listener receives the stored user password from PreferenceStore, not the
                // cipher output, together with the screen passed to newInstance.
                listener.onAction(PreferenceStore.getInstance(hostActivity).getUserPassword(), period, null);
                dialog.cancel();
            }
        }
    };

    public PinDialog() {
    }

    /**
     * Relies on dialogView having been inflated in onCreateDialog and on listener having been set
     * in onAttach, because the back-key handler registered here calls it.
     */
    @Override
    public void onViewCreated() {
        viewCreated = true;

        key1 = dialogView.findViewById(R.id.t9_key_1);
        key2 = dialogView.findViewById(R.id.t9_key_2);
        key3 = dialogView.findViewById(R.id.t9_key_3);
        key4 = dialogView.findViewById(R.id.t9_key_4);
        key5 = dialogView.findViewById(R.id.t9_key_5);
        key6 = dialogView.findViewById(R.id.t9_key_6);
        key7 = dialogView.findViewById(R.id.t9_key_7);
        key8 = dialogView.findViewById(R.id.t9_key_8);
        key9 = dialogView.findViewById(R.id.t9_key_9);
        key0 = dialogView.findViewById(R.id.t9_key_0);
        clearKey = dialogView.findViewById(R.id.t9_key_clear);
        backspaceKey = dialogView.findViewById(R.id.t9_key_backspace);
        heading = dialogView.findViewById(R.id.heading);
        backButton = dialogView.findViewById(R.id.back_btn);
        pinOne = dialogView.findViewById(R.id.pinOne);
        pinTwo = dialogView.findViewById(R.id.pinTwo);
        pinThree = dialogView.findViewById(R.id.pinThree);
        pinFour = dialogView.findViewById(R.id.pinFour);
        pinFive = dialogView.findViewById(R.id.pinFive);
        TextView enterPinText = dialogView.findViewById(R.id.enterFourPINTextView);
        pinInput = dialogView.findViewById(R.id.pineEnterEditTextView);
        continueButton = dialogView.findViewById(R.id.pineContinue);
        showHideButton = dialogView.findViewById(R.id.pinShowHideButton);
        validateText = dialogView.findViewById(R.id.validatePINTextView);
        // Kept invisible until onPinResult receives a non-2xx response; every later text change
        // hides it again.
        validateText.setVisibility(View.INVISIBLE);
        showHideButton.setText(b0.a(25, hostActivity));
        continueButton.setText(b0.a(3, hostActivity));
        validateText.setText(b0.a(31, hostActivity));
        enterPinText.setText(b0.a(32, hostActivity));

        // register listeners
        showHideButton.setOnClickListener(this);
        // From here on, any change to pinInput from a keypad digit, backspace or clear runs
        // afterTextChanged, which redraws the boxes and may submit.
        pinInput.addTextChangedListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        key0.setOnClickListener(this);
        clearKey.setOnClickListener(this);
        backspaceKey.setOnClickListener(this);
        backButton.setOnClickListener(new DismissClickListener(this));
        // Input type 0 together with turning off soft input on focus keeps the system keyboard
        // from showing, so only the on-screen keypad enters digits.
        pinInput.setInputType(0);
        if (Build.VERSION.SDK_INT >= 21) {
            pinInput.setShowSoftInputOnFocus(false);
        } else {
            // Below API 21 the same setter is called through reflection; if the lookup or the call
            // fails, the exception is swallowed and the dialog still opens.
            try {
                Method setShowSoftInputOnFocus = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(pinInput, false);
            } catch (Exception e) {
                // Ignore
            }
        }
        // pinInput is still empty at this point, so this takes the disabled branch, which removes
        // the continue button's click listener and the editor-action listener.
        continueButton.setBackgroundDrawable(createButtonBackground());
        // On the back key the listener is told the current screen through onPeriodChanged.
        // Returning false leaves the event unconsumed, so normal back handling of the dialog still
        // takes place.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                listener.onPeriodChanged(period);
            }
            return false;
        });
        heading.setText(b0.a(700041, hostActivity));
        final PreferenceStore preference = PreferenceStore.getInstance(hostActivity);
        // The clear key is only made visible here when the biometric preference is on; otherwise
        // it keeps the visibility the layout gives it.
        if (preference.getBiometric()) {
            clearKey.setVisibility(View.VISIBLE);
        }

        // hide the soft keyboard
        Activity activity = hostActivity;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // When no view has focus, a new View's window token is passed, so the call never receives
        // a null view.
        inputManager.hideSoftInputFromWindow((currentFocus == null ? new View(activity) : currentFocus).getWindowToken(), 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The null check skips the layout call when the base class holds no dialog; otherwise the
        // window is stretched to full screen in both directions.
        if (null != dialog) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Period and authMode are written straight into fields rather than into an arguments Bundle.
     * authMode decides which path submitPin takes.
     */
    public static PinDialog newInstance(Screen period, DataSource authMode) {
        PinDialog dialog = new PinDialog();
        dialog.period = period;
        dialog.authMode = authMode;
        return dialog;
    }

    /**
     * Called on every text change, and has a side effect beyond choosing a drawable. At exactly
     * five characters it submits the PIN and enables the Done action; at any other length it
     * removes both the button and editor-action listeners. For example, typing the fifth digit
     * calls submitPin before this method returns the enabled background.
     */
    public final Drawable createButtonBackground() {
        if (StringUtils.getTextLength(pinInput) == 5) {
            submitPin();
            pinInput.setOnEditorActionListener(this);
            return getResources().getDrawable(R.drawable.round_corners);
        } else {
            continueButton.setOnClickListener(null);
            pinInput.setOnEditorActionListener(null);
            return getResources().getDrawable(R.drawable.round_corner_disabled);
        }
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement Callback, so any
        // activity that shows this dialog must implement it.
        listener = (Callback) context;
    }

    @Override
    @SuppressLint("InflateParams")
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        // The layout is inflated with a null parent because the AlertDialog supplies the container
        // through setView.
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.aw_pin_dialog_box, null);
        builder.setView(dialogView);
        Dialog dialog = builder.create();
        hostActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Each newly created dialog starts with the flag off, so the first biometric success takes
        // the branch that notifies the listener.
        encryptPending = false;
        return dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The order matters. The button is restyled first, and that may submit at five digits;
        // then the error text is hidden, and the boxes are redrawn last.
        continueButton.setBackgroundDrawable(createButtonBackground());
        validateText.setVisibility(View.INVISIBLE);
        updatePinDisplay();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    /**
     * Both append and setText trigger the TextWatcher, so either path redraws the boxes and
     * re-checks the length.
     */
    public void appendDigit(String digit) {
        if (pinInput.getText().length() > 0) {
            pinInput.append(digit);
        } else {
            pinInput.setText(digit);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Mirrors pinInput onto the five display boxes. With n characters, the first n boxes show a
     * character and the box after them is outlined blue as the next entry.
     */
    public final void updatePinDisplay() {
        switch (pinState) {
            case HIDE:
                int pinLength = pinInput.getText().toString().length();
                // With HIDE, each filled box shows an asterisk. For a length of 3, boxes one to
                // three show "*" and boxes one to four are blue, while box five is gray. Length 5
                // changes only the text, so the backgrounds stay as length 4 left them, all blue.
                switch (pinLength) {
                    case 0:
                        pinOne.setText("");
                        pinTwo.setText("");
                        pinThree.setText("");
                        pinFour.setText("");
                        pinFive.setText("");
                        pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinTwo.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinThree.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinFive.setBackgroundResource(R.drawable.rectangle_border_gray);
                        break;

                    case 1:
                        pinOne.setText("*");
                        pinTwo.setText("");
                        pinThree.setText("");
                        pinFour.setText("");
                        pinFive.setText("");
                        pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinThree.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinFive.setBackgroundResource(R.drawable.rectangle_border_gray);

                        break;

                    case 2:
                        pinOne.setText("*");
                        pinTwo.setText("*");
                        pinThree.setText("");
                        pinFour.setText("");
                        pinFive.setText("");
                        pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                        pinFive.setBackgroundResource(R.drawable.rectangle_border_gray);

                        break;

                    case 3:
                        pinOne.setText("*");
                        pinTwo.setText("*");
                        pinThree.setText("*");
                        pinFour.setText("");
                        pinFive.setText("");
                        pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinFour.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinFive.setBackgroundResource(R.drawable.rectangle_border_gray);
                        break;

                    case 4:
                        pinOne.setText("*");
                        pinTwo.setText("*");
                        pinThree.setText("*");
                        pinFour.setText("*");
                        pinFive.setText("");
                        pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinFour.setBackgroundResource(R.drawable.rectangle_border_blue);
                        pinFive.setBackgroundResource(R.drawable.rectangle_border_blue);

                        break;
                    case 5:
                        pinOne.setText("*");
                        pinTwo.setText("*");
                        pinThree.setText("*");
                        pinFour.setText("*");
                        pinFive.setText("*");
                        break;
                }
                break;
            case SHOW:
                // With SHOW, each pass writes one real digit and clears the boxes after it, so the
                // last pass sets the final state. For "123", the pass at index 2 writes "3",
                // clears boxes four and five, and colours one to three blue; box four is set gray
                // in the case, and box five is set gray in the line after the switch.
                for (int i = 0; i < pinInput.getText().length(); i++) {
                    switch (i) {
                        case 0:
                            pinOne.setText(String.valueOf(pinInput.getText().charAt(i)));
                            pinTwo.setText("");
                            pinThree.setText("");
                            pinFour.setText("");
                            pinFive.setText("");
                            pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinTwo.setBackgroundResource(R.drawable.rectangle_border_gray);
                            pinThree.setBackgroundResource(R.drawable.rectangle_border_gray);
                            pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                            break;
                        case 1:
                            pinTwo.setText(String.valueOf(pinInput.getText().charAt(i)));
                            pinThree.setText("");
                            pinFour.setText("");
                            pinFive.setText("");
                            pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinThree.setBackgroundResource(R.drawable.rectangle_border_gray);
                            pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                            break;
                        case 2:
                            pinThree.setText(String.valueOf(pinInput.getText().charAt(i)));
                            pinFour.setText("");
                            pinFive.setText("");
                            pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinFour.setBackgroundResource(R.drawable.rectangle_border_gray);
                            break;
                        case 3:
                            pinFour.setText(String.valueOf(pinInput.getText().charAt(i)));
                            pinFive.setText("");
                            pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinFour.setBackgroundResource(R.drawable.rectangle_border_blue);
                            break;
                        case 4:
                            pinFive.setText(String.valueOf(pinInput.getText().charAt(i)));
                            pinOne.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinTwo.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinThree.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinFour.setBackgroundResource(R.drawable.rectangle_border_blue);
                            pinFive.setBackgroundResource(R.drawable.rectangle_border_blue);
                            // continue skips the statement after the switch, so box five stays
                            // blue once the fifth digit is shown.
                            continue;
                        default:
                            pinOne.setText("");
                            continue;
                    }
                    pinFive.setBackgroundResource(R.drawable.rectangle_border_gray);
                }
                // With empty input the loop does not run, so only box one's text is cleared here.
                if (pinInput.getText().length() == 0) {
                    pinOne.setText("");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        String digit = null;
        // Digit keys only record their character. It is appended after the switch, so every key
        // that leaves digit null changes nothing in the input.
        switch (v.getId()) {
            case R.id.t9_key_0:
                digit = "0";
                break;
            case R.id.t9_key_1:
                digit = "1";
                break;
            case R.id.t9_key_2:
                digit = "2";
                break;
            case R.id.t9_key_3:
                digit = "3";
                break;
            case R.id.t9_key_4:
                digit = "4";
                break;
            case R.id.t9_key_5:
                digit = "5";
                break;
            case R.id.t9_key_6:
                digit = "6";
                break;
            case R.id.t9_key_7:
                digit = "7";
                break;
            case R.id.t9_key_8:
                digit = "8";
                break;
            case R.id.t9_key_9:
                digit = "9";
                break;
            case R.id.t9_key_clear:
                // The flag is cleared before authenticate so that a successful prompt takes the
                // branch that hands the stored password to the listener.
                encryptPending = false;
                // Biometrics are only tried above API level M. If the preference is off, the clear
                // key is hidden so it cannot be pressed again.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    biometricHelper = new BiometricHelper(getContext(), biometricCallback);
                    if (biometricHelper.isAvailable()) {
                        final PreferenceStore preference = PreferenceStore.getInstance(hostActivity);
                        if (preference.getBiometric()) {
                            biometricHelper.authenticate(encryptPending);
                        } else {
                            clearKey.setVisibility(View.INVISIBLE);
                        }
                    }
                }
                break;
            case R.id.t9_key_backspace:
                final Editable text = pinInput.getText();
                final int length = text.length();
                // Backspace on empty input does nothing; otherwise the last character is removed,
                // and the resulting text change redraws the boxes.
                if (length > 0) {
                    text.delete(length - 1, length);
                }
                break;
            case R.id.pinShowHideButton:
                // Toggles between the two states, swapping the button's icon and text each time,
                // then redraws so the digits appear or are masked at once.
                switch (pinState) {
                    case SHOW:
                        pinState = Visibility.HIDE;
                        showHideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_show_text, 0, 0, 0);
                        showHideButton.setText(b0.a(25, hostActivity));
                        break;
                    case HIDE:
                        pinState = Visibility.SHOW;
                        showHideButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_hide_text, 0, 0, 0);
                        showHideButton.setText(b0.a(24, hostActivity));
                        break;
                }
                updatePinDisplay();
                break;
        }
        if (digit != null) {
            appendDigit(digit);
        }
    }


    /**
     * Reached from createButtonBackground at five digits and from the Done editor action. For
     * SERVER, it builds a SourceWallet from the PIN and user identifier and serialises it to JSON.
     * That JSON is encrypted and sent as a text/plain body with the stored authorization token.
     * The request runs on the io scheduler and its result is observed on the main thread. Any
     * exception while preparing the request closes the loading dialog and shows a message dialog,
     * so the listener is not called.
     */
    public final void submitPin() {
        InputMethodManager imm = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pinInput.getWindowToken(), 0);
        if (authMode == DataSource.SERVER) {
            AppUtils.showLoadingDialog(hostActivity);
            final SourceWallet authenticate = new SourceWallet(pinInput.getText().toString(), StringUtils.getUserIdentifier(hostActivity));
            final String requestJson = new Gson().toJson(authenticate);
            try {
                final String encrypted = CryptoHelper.getInstance(hostActivity).encrypt(requestJson, false);
                // round trip; a failure here ends in the error dialog below
                CryptoHelper.getInstance(hostActivity).decrypt(encrypted);
                final RequestBody payload = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);
                final MerchantApi api = host.getMerchantApi();
                final String bearerToken = PreferenceStore.getInstance(hostActivity).getAuthorization();
                final PinCallback pinListener = new PinCallback(this);
                final Single<Response<Void>> observable = api.authenticate(payload, bearerToken).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                final GenericSubscriber subscriber = new GenericSubscriber(pinListener);
                observable.subscribe(subscriber);
                // The subscriber is added to the shared ApiRequests.disposables, so it can be
                // disposed together with the app's other requests.
                ApiRequests.disposables.add(subscriber);
            } catch (Exception e) {
                AppUtils.dismissLoadingDialog();
                AppUtils.showMessageDialog(hostActivity, b0.a(13, hostActivity), (BundleListener) null);
            }
        } else {
            final String pin = pinInput.getText().toString();
            submitPlainPin(pin);
        }
    }

    /**
     * Hands the typed digits to the listener and closes the dialog. This is the only path on which
     * the raw PIN reaches the listener.
     */
    public final void submitPlainPin(String pin) {
        listener.onAction(pin, period, null);
        dialog.cancel();
    }


    /**
     * Called when an action is being performed.
     *
     * @param v        The view that was clicked.
     * @param actionId Identifier of the action.  This will be either the
     *                 identifier you supplied, or {@link EditorInfo#IME_NULL
     *                 EditorInfo.IME_NULL} if being called due to the enter key
     *                 being pressed.
     * @param event    If triggered by an enter key, this is the event;
     *                 otherwise, this is null.
     * @return Return true if you have consumed the action, else false.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_DONE submits, and this listener is installed only while the input holds
        // exactly five characters.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPin();
            return true;
        }
        return false;
    }

    /**
     * A status from 200 to 299 means the server accepted the PIN. The listener then gets an empty
     * string instead of the PIN, and the dialog closes. Any other status keeps the dialog open and
     * shows the validation text, which the next keypad change hides again.
     */
    public final void onPinResult(Response<Void> response) {
        if (response.code() >= 200 && response.code() < 300) {
            listener.onAction("", period, null);
            dialog.cancel();
        } else {
            validateText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A static entry point that forwards a raw Response to the given dialog's onPinResult.
     */
    public static void deliverPinResult(PinDialog dialog, Response response) {
        dialog.onPinResult(response);
    }
}
