package app.pay.enteramount;

import android.text.Editable;
import android.text.TextWatcher;

/** Watches the amount of EnterAmountFragment: the confirm button is enabled while the amount is a positive number. */
public class AmountWatcher implements TextWatcher {
    private final EnterAmountFragment fragment;

    public AmountWatcher(EnterAmountFragment fragment) {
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
        fragment.hasValidAmount();
    }
}
