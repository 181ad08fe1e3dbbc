/*
 * Click listener that feeds the single digit "9" into the owning PIN keyboard sheet on every tap.
 */
package app.bank.account;

import android.view.View;

public class BankClickListener implements View.OnClickListener {

    public final PinKeyboardSheet owner;

    public BankClickListener(PinKeyboardSheet owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.appendDigit("9");
    }
}
