/*
 * Watches the amount field of a PayMoneyFragment. Before each change it calls hasValidAmount when
 * a_2.a on the field gives 1 or less. After each change it copies the field text into both the
 * name and the target reference of the payment cache and enables continuing, but only when a_2.a
 * gives exactly 7.
 */
package app.pay.enteramount;

import android.text.Editable;
import android.text.TextWatcher;

import c.a.a.a.a_2;

public class AmountTextWatcher implements TextWatcher {
    private final PayMoneyFragment fragment;

    public AmountTextWatcher(PayMoneyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(a_2.a(fragment.amountEditText) <= 1) {
            fragment.hasValidAmount();
        }


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {



    }

    @Override
    public void afterTextChanged(Editable s) {
        if(a_2.a(fragment.amountEditText) == 7) {
            fragment.paymentRequest.cache.setName(fragment.amountEditText.getText().toString());
            fragment.paymentRequest.cache.setTargetReference(fragment.amountEditText.getText().toString());
            fragment.setContinueEnabled(true);
        }else{
            fragment.paymentRequest.cache.setName("");
            fragment.paymentRequest.cache.setTargetReference("");
            fragment.setContinueEnabled(false);
        }
    }
}
