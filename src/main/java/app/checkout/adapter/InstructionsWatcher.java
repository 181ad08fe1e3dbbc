package app.checkout.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the checkout's "any instructions" text (footer row of CheckoutAdapter) in the adapter as the user types.
 */
public class InstructionsWatcher implements TextWatcher {
    public final CheckoutAdapter adapter;

    public InstructionsWatcher(CheckoutAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.instructions = s.toString();
    }
}
