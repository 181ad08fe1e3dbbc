package app.changepin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Redraws the digit boxes of the new PIN in {@link ForgetPassPinFragment} as it is typed. */
public class NewPinWatcher implements TextWatcher {
    private final ForgetPassPinFragment fragment;

    public NewPinWatcher(ForgetPassPinFragment fragment) {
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
        fragment.refreshNewPin();
    }
}
