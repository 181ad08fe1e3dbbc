/*
 * Keeps GasolineFragment's continue button in step with the form by re-checking it after every
 * edit of the watched text. The two pre-edit callbacks do nothing.
 */
package app.fuel.payment;

import android.text.Editable;
import android.text.TextWatcher;

public class AmountTextWatcher implements TextWatcher {

    public final GasolineFragment fragment;

    public AmountTextWatcher(GasolineFragment fragment) {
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
        // The check reads fragment.amountInput rather than the Editable passed in. Any non-empty
        // text counts, and a null reference to either spinner forces FALSE.
        if (fragment.amountInput.getText().toString().length() > 0
                && fragment.stationSpinner != null
                && fragment.pumpSpinner != null) {
            fragment.updateContinueButton(Boolean.TRUE);

        } else {
            fragment.updateContinueButton(Boolean.FALSE);
        }
    }
}
