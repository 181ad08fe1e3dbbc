/*
 * Receives the result of a PIN request for a PinDialog. A success passes the retrofit Response to
 * PinDialog.deliverPinResult, and an error shows the dialog's validation text with an "Invalid
 * pin" toast.
 */
package app.payment.dialog;

import android.view.View;
import android.widget.Toast;
import io.reactivex.observers.DisposableSingleObserver;


public class PinCallback extends DisposableSingleObserver {
    public final PinDialog pinDialog;

    public PinCallback(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public void onSuccess(Object o) {
        // The observer is raw, so the emitted value is cast back to a Response here.
        retrofit2.Response response = (retrofit2.Response) o;
        PinDialog.deliverPinResult(pinDialog, response);
    }

    @Override
    public void onError(Throwable th) {
        this.pinDialog.validateText.setVisibility(View.VISIBLE);
        Toast.makeText(this.pinDialog.hostActivity, "Invalid pin", Toast.LENGTH_SHORT).show();
    }
}
