package app.changepin.ui;

import android.text.Editable;
import android.text.TextWatcher;

/** Redraws the digit boxes of the old PIN in {@link ForgetPassPinFragment} as it is typed. */
public class OldPinWatcher implements TextWatcher {
    private final ForgetPassPinFragment fragment;

    public OldPinWatcher(ForgetPassPinFragment fragment) {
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
        fragment.refreshOldPin();
    }
}
