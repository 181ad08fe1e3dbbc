package app.payment.dialog;

import app.navigation.DataSource;
import app.navigation.Screen;

/**
 * The name the activities use for the PIN pad dialog, PinDialog.
 */
public class PinDialogFragment extends PinDialog {

    public static PinDialogFragment newInstance(Screen period, DataSource authMode) {
        PinDialogFragment dialog = new PinDialogFragment();
        dialog.period = period;
        dialog.authMode = authMode;
        return dialog;
    }
}
