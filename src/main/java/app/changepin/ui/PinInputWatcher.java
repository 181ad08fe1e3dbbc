package app.changepin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Redraws the digit boxes of the verification code in {@link ForgetPassOtpFragment} as it is typed. */
public class PinInputWatcher implements TextWatcher {
    private final ForgetPassOtpFragment fragment;

    public PinInputWatcher(ForgetPassOtpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.refreshPinDisplay();
    }
}
