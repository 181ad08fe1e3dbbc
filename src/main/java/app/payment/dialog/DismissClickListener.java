/*
 * Click listener that closes the window of the PinDialog passed to its constructor, whatever view
 * was clicked.
 */
package app.payment.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PinDialog pinDialog;

    public DismissClickListener(PinDialog pinDialog)
    {
        this.pinDialog= pinDialog;
    }
    @Override
    public void onClick(View v) {
        this.pinDialog.getDialog().dismiss();
    }
}
