/*
 * Click handler that forwards every click to the given PinKeyboardSheet by appending the digit
 * "0".
 */
package app.bank.account;

import android.view.View;

public class SummaryShareClickListener implements View.OnClickListener {
    public final PinKeyboardSheet callbacks;

    public SummaryShareClickListener(PinKeyboardSheet callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        callbacks.appendDigit("0");
    }
}
