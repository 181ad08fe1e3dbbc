package app.bank.account;

import app.ui.main.BaseFragment;

/**
 * The PIN keypad page (Screen.KEY_BOARD_BIOMETRIC; arguments "amount", "comment", "username" of the transfer).
 * Its keys (BankClickListener, SummaryShareClickListener ...) hand their digit to appendDigit, which adds it to the PIN
 * typed so far, as PinDialog.appendDigit does.
 */
public class PinKeyboardSheet extends BaseFragment {

    public StringBuilder pin = new StringBuilder();

    public void appendDigit(String digit) {
        pin.append(digit);
    }
}
