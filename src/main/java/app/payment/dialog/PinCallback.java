package app.payment.dialog;

import android.view.View;
import android.widget.Toast;

import d.b.r.a_2;

public class PinCallback extends a_2 {
    public final PinDialog pinDialog;

    public PinCallback(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
    }

    @Override
    public void a(Object o) {
        retrofit2.Response response = (retrofit2.Response) o;
        PinDialog.deliverPinResult(pinDialog, response);
    }

    @Override
    public void a(Throwable th) {
        this.pinDialog.validateText.setVisibility(View.VISIBLE);
        Toast.makeText(this.pinDialog.hostActivity, "Invalid pin", Toast.LENGTH_SHORT).show();
    }
}
