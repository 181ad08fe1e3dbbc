/*
 * Shows three five-character PIN entries (current, new and confirmation) and sends a PIN change
 * request. Each entry is an EditText whose text is drawn into five TextView cells, as the digits
 * or as asterisks depending on that entry's Visibility field. A tap on an entry's icon flips that
 * field and redraws its cells through the matching refresh method. submitPinChange checks the
 * three lengths and that new equals confirmation, then builds a PinChangeRequest. It serializes
 * the request with Gson, encrypts it with CryptoHelper and sends it through ApiRequests.ressetPin,
 * and ForgetPassCallback handles the result.
 */
package app.changepin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.main.BaseFragment;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.Visibility;
import app.model.wallet.WalletAuth;
import app.account.model.PinChangeRequest;
import app.navigation.PreferenceStore;

import aw.setar.pay.R;

import b.v.b0;

import okhttp3.RequestBody;

import com.google.gson.Gson;

/**
 * The click listener interface serves only the verify button. The three show/hide icons use their
 * own lambdas.
 */
public class ForgetPassPinFragment extends BaseFragment implements View.OnClickListener {
    public ImageView oldShowPinIcon, newShowPinIcon, confirmShowPinIcon;
    public EditText oldPinEdit, newPinEdit, confirmPinEdit;
    public TextView oldPinLabel, newPinLabel, confirmPinLabel;
    public Button verifyButton;
    public TextView oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive;
    public TextView newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive;
    public TextView confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive;
    /**
     * All three entries start as HIDE, so their cells first show asterisks rather than digits.
     */
    public Visibility oldPinState = Visibility.HIDE, newPinState = Visibility.HIDE,
            confirmPinState = Visibility.HIDE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView as well as being returned.
        return rootView = inflater.inflate(R.layout.change_pin_forget_pass_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // lifecycle callback handled
        super.onActivityCreated(savedInstanceState);
        verifyButton = (Button) findView(R.id.pinVerifyButton);
        verifyButton.setOnClickListener(this);
        oldPinLabel = (TextView) findView(R.id.odlPinTextView);
        newPinLabel = (TextView) findView(R.id.newPinTextView);
        confirmPinLabel = (TextView) findView(R.id.confirmNewTextView);
        // The three PIN blocks reuse the same child ids (pinOne to pinFive, showPIN,
        // enterUserPINEditText). Lookups therefore start from each block's view, so each set of
        // fields gets the cells of its own block.
        View oldPinView = findView(R.id.pinViewOldPIN);
        oldPinOne = oldPinView.findViewById(R.id.pinOne);
        oldPinTwo = oldPinView.findViewById(R.id.pinTwo);
        oldPinThree = oldPinView.findViewById(R.id.pinThree);
        oldPinFour = oldPinView.findViewById(R.id.pinFour);
        oldPinFive = oldPinView.findViewById(R.id.pinFive);
        oldShowPinIcon = oldPinView.findViewById(R.id.showPIN);
        // The starting icon pairs with the starting HIDE state. Throughout, HIDE goes with
        // ic_show_text and SHOW goes with ic_hide_text.
        oldShowPinIcon.setImageResource(R.drawable.ic_show_text);
        oldPinEdit = oldPinView.findViewById(R.id.enterUserPINEditText);
        // The switch flips the state and swaps the icon, and its draw call is then replaced by
        // refreshOldPin. The cells end up drawn for the new state: SHOW to HIDE leaves asterisks,
        // and HIDE to SHOW leaves the digits.
        oldShowPinIcon.setOnClickListener(clickedView -> {
            switch (oldPinState) {
                case SHOW:
                oldPinState = Visibility.HIDE;
                oldShowPinIcon.setImageResource(R.drawable.ic_show_text);
                revealPinDigits(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEdit);
                break;
            case HIDE:
                oldPinState = Visibility.SHOW;
                oldShowPinIcon.setImageResource(R.drawable.ic_hide_text);
                maskPinDigits(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEdit);
                break;
            }
            refreshOldPin();
        });
        oldPinEdit.addTextChangedListener(new OldPinWatcher(ForgetPassPinFragment.this));

        View newPinView = findView(R.id.pinViewNewPIN);
        newPinOne = newPinView.findViewById(R.id.pinOne);
        newPinTwo = newPinView.findViewById(R.id.pinTwo);
        newPinThree = newPinView.findViewById(R.id.pinThree);
        newPinFour = newPinView.findViewById(R.id.pinFour);
        newPinFive = newPinView.findViewById(R.id.pinFive);
        newShowPinIcon = newPinView.findViewById(R.id.showPIN);
        newShowPinIcon.setImageResource(R.drawable.ic_show_text);
        newPinEdit = newPinView.findViewById(R.id.enterUserPINEditText);
        // Same toggle as for the current PIN, applied to the new PIN block and newPinState.
        newShowPinIcon.setOnClickListener(clickedView -> {
            switch (newPinState) {
                case SHOW:
                newPinState = Visibility.HIDE;
                newShowPinIcon.setImageResource(R.drawable.ic_show_text);
                revealPinDigits(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEdit);
                break;
            case HIDE:
                newPinState = Visibility.SHOW;
                newShowPinIcon.setImageResource(R.drawable.ic_hide_text);
                maskPinDigits(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEdit);
                break;
            }
            refreshNewPin();
        });
        newPinEdit.addTextChangedListener(new NewPinWatcher(ForgetPassPinFragment.this));

        View confirmPinView = findView(R.id.pinViewConfirm);
        confirmPinOne = confirmPinView.findViewById(R.id.pinOne);
        confirmPinTwo = confirmPinView.findViewById(R.id.pinTwo);
        confirmPinThree = confirmPinView.findViewById(R.id.pinThree);
        confirmPinFour = confirmPinView.findViewById(R.id.pinFour);
        confirmPinFive = confirmPinView.findViewById(R.id.pinFive);
        confirmShowPinIcon = confirmPinView.findViewById(R.id.showPIN);
        confirmShowPinIcon.setImageResource(R.drawable.ic_show_text);
        confirmPinEdit = confirmPinView.findViewById(R.id.enterUserPINEditText);
        // Same toggle again for the confirmation block. refreshConfirmPin runs last, so the cells
        // follow the new confirmPinState.
        confirmShowPinIcon.setOnClickListener(clickedView -> {
            switch (confirmPinState) {
            case SHOW:
                confirmPinState = Visibility.HIDE;
                confirmShowPinIcon.setImageResource(R.drawable.ic_show_text);
                revealPinDigits(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEdit);
                break;
            case HIDE:
                confirmPinState = Visibility.SHOW;
                confirmShowPinIcon.setImageResource(R.drawable.ic_hide_text);
                maskPinDigits(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEdit);
                break;
            }
            refreshConfirmPin();
        });
        confirmPinEdit.addTextChangedListener(new ConfirmPinWatcher(ForgetPassPinFragment.this));

        // The Done action on the keyboard submits exactly as the button does. Returning true
        // consumes that action, and false leaves any other action to the default handling.
        confirmPinEdit.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitPinChange();
                return true;
            }

            return false;
        });
        verifyButton.setText(b0.a(323, activity));
        oldPinLabel.setText(b0.a(266, activity));
        // This call replaces the text set on the line above, so the label shows the b0.a string
        // for 70000117.
        oldPinLabel.setText(b0.a(70000117, activity));
        newPinLabel.setText(b0.a(22, activity));
        confirmPinLabel.setText(b0.a(23, activity));
    }

    @Override
    public void onResume() {
        // lifecycle callback handled
        super.onResume();
        // This runs on every resume, not only the first, so the tag is bound again each time the
        // fragment comes back.
        callback.bindViewWithTag(cart, b0.a(68, activity));
    }

    @Override
    public void onClick(View v) {
        // Only pinVerifyButton registers this fragment as its click listener, so this case is the
        // one that acts.
        switch (v.getId()) {
        case R.id.pinVerifyButton:
            submitPinChange();
            break;
        }
    }

    /**
     * The checks run in order and only the first failure is shown. For example, a 4-character
     * current PIN plus a mismatched new PIN reports only the length message. Lengths are compared
     * by character count, and the current PIN is not compared with the new one.
     */
    public final void submitPinChange() {
        boolean submitPinChange = false;
        if (oldPinEdit.getText().toString().length() != 5) {
            AppUtils.showMessageDialog(activity, b0.a(70000113, activity), null);
        } else if (newPinEdit.getText().toString().length() != 5) {
            AppUtils.showMessageDialog(activity, b0.a(28, activity), null);
        } else if (confirmPinEdit.getText().toString().length() != 5) {
            AppUtils.showMessageDialog(activity, b0.a(339, activity), null);
        } else if (!newPinEdit.getText().toString().contentEquals(confirmPinEdit.getText().toString())) {
            AppUtils.showMessageDialog(activity, b0.a(30, activity), null);
        } else {
            submitPinChange = true;
        }

        if (!submitPinChange) return;

        // The user id from PreferenceStore is turned into a String and paired with the current
        // PIN. The new PIN goes into the outer request.
        WalletAuth walletAuth = new WalletAuth(String.valueOf(PreferenceStore.getInstance(activity).getUserId()), oldPinEdit.getText().toString());
        PinChangeRequest pinChangeRequest = new PinChangeRequest(newPinEdit.getText().toString(), walletAuth);

        // The loading dialog is shown before serializing. In this method, only the exception path
        // below dismisses it.
        AppUtils.showLoadingDialog(activity);
        String s = new Gson().toJson(pinChangeRequest);
        try {
            String encrypted = CryptoHelper.createInstance(activity).encrypt(s, true);
            // The encrypted string is sent as a text/plain body, not as JSON.
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);
            ApiRequests.ressetPin(callback.getRenderer(), requestBody, new ForgetPassCallback(ForgetPassPinFragment.this));
        } catch (Exception ex) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    /**
     * Writes each typed character into its cell and clears the cells after it. For "123", index 0
     * sets the first cell to 1 and clears cells two to four, and the fifth is cleared after each
     * case. Indexes 1 and 2 then set 2 and 3, giving 1, 2, 3, blank, blank.
     */
    public final void revealPinDigits(TextView firstPinDigit, TextView secondPinDigit,
                                 TextView thirdPinDigit, TextView fourthPinDigit,
                                 TextView fifthPinDigit, EditText pinEdit) {
        for (int pinCount = 0; pinCount < pinEdit.getText().length(); pinCount++) {
            switch (pinCount) {
                case 0:
                    firstPinDigit.setText(String.valueOf(pinEdit.getText().charAt(pinCount)));
                    secondPinDigit.setText("");
                    thirdPinDigit.setText("");
                    fourthPinDigit.setText("");
                    break;
                case 1:
                    secondPinDigit.setText(String.valueOf(pinEdit.getText().charAt(pinCount)));
                    thirdPinDigit.setText("");
                    fourthPinDigit.setText("");
                    break;
                case 2:
                    thirdPinDigit.setText(String.valueOf(pinEdit.getText().charAt(pinCount)));
                    fourthPinDigit.setText("");
                    break;
                case 3:
                    fourthPinDigit.setText(String.valueOf(pinEdit.getText().charAt(pinCount)));
                    break;
                case 4:
                    // Index 4 skips the fifth-cell clear below, so a full five-character PIN keeps
                    // its last digit.
                    fifthPinDigit.setText(String.valueOf(pinEdit.getText().charAt(pinCount)));
                    continue;
                default:
                    firstPinDigit.setText("");
                    continue;
            }
            fifthPinDigit.setText("");
        }

        // An empty entry never enters the loop, so here only the first cell is cleared.
        if (pinEdit.getText().length() == 0) {
            firstPinDigit.setText("");
        }
    }

    /**
     * Fills the first n cells with asterisks for a text of length n and blanks the rest. For
     * example, length 2 gives two asterisks and then three blanks, with the fifth cell cleared
     * after the switch.
     */
    public final void maskPinDigits(TextView firstPinDigit, TextView secondPinDigit,
                               TextView thirdPinDigit, TextView fourthPinDigit,
                               TextView fifthPinDigit, EditText pinEdit) {
        switch (pinEdit.getText().toString().length()) {
            case 0:
                firstPinDigit.setText("");
                secondPinDigit.setText("");
                thirdPinDigit.setText("");
                fourthPinDigit.setText("");
                break;
            case 1:
                firstPinDigit.setText("*");
                secondPinDigit.setText("");
                thirdPinDigit.setText("");
                fourthPinDigit.setText("");
                break;
            case 2:
                firstPinDigit.setText("*");
                secondPinDigit.setText("*");
                thirdPinDigit.setText("");
                fourthPinDigit.setText("");
                break;
            case 3:
                firstPinDigit.setText("*");
                secondPinDigit.setText("*");
                thirdPinDigit.setText("*");
                fourthPinDigit.setText("");
                break;
            case 4:
                firstPinDigit.setText("*");
                secondPinDigit.setText("*");
                thirdPinDigit.setText("*");
                fourthPinDigit.setText("*");
                break;
            case 5:
                firstPinDigit.setText("*");
                secondPinDigit.setText("*");
                thirdPinDigit.setText("*");
                fourthPinDigit.setText("*");
                fifthPinDigit.setText("*");
                // Length 5 returns after setting all five asterisks, so the fifth cell is not
                // cleared. Lengths over 5 return without changing any cell.
                return;
            default:
                return;
        }
        fifthPinDigit.setText("");
    }

    /**
     * Redraws the current-PIN cells for oldPinState, showing digits for SHOW and asterisks for
     * HIDE. The icon lambda calls it after every toggle.
     */
    public final void refreshOldPin() {
        switch (oldPinState) {
            case SHOW:
                revealPinDigits(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEdit);
                break;
            case HIDE:
                maskPinDigits(oldPinOne, oldPinTwo, oldPinThree, oldPinFour, oldPinFive, oldPinEdit);
                break;
        }
    }

    /**
     * Same redraw for the new PIN block, chosen by newPinState.
     */
    public final void refreshNewPin() {
        switch (newPinState) {
            case SHOW:
                revealPinDigits(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEdit);
                break;
            case HIDE:
                maskPinDigits(newPinOne, newPinTwo, newPinThree, newPinFour, newPinFive, newPinEdit);
                break;
        }
    }

    /**
     * Same redraw for the confirmation block, chosen by confirmPinState.
     */
    public final void refreshConfirmPin() {
        switch (confirmPinState) {
            case SHOW:
                revealPinDigits(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEdit);
                break;
            case HIDE:
                maskPinDigits(confirmPinOne, confirmPinTwo, confirmPinThree, confirmPinFour, confirmPinFive, confirmPinEdit);
                break;
        }
    }
}
