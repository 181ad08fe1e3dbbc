/*
 * Confirm-dialog listener for deleting the linked bank account: onShow logs the delete action to
 * both analytics loggers and switches the owning fragment's navigation callback to the delete PIN
 * screen, while onHide does nothing.
 */
package app.bank.account;

import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.VisibilityListener;

/**
 * Confirmation listener that opens the PIN screen for deleting the bank account.
 */
public class BankAccountDeleteCallback implements VisibilityListener {

    public final BankAccountListingFragment fragment;

    public BankAccountDeleteCallback(BankAccountListingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {

        FirebaseAnalyticsLogger.logEvent("BankAccountDelete", "Action");
        CleverTapLogger.pushCleverTapEvent("BankAccountDelete","Action");
        fragment.callback.bindView(Screen.BANK_ACCOUNT_DELETE_PIN);

    }

    @Override
    public void onHide() {
    }

}
