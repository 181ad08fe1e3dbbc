package app.payment.dialog;

import android.content.Context;
import android.os.Bundle;

import b.m.a.c_2;
import b.m.a.d_2;

import app.navigation.TransactionType;
import app.ui.callback.ViewBinder;

public abstract class BaseDialogFragment extends c_2 {

    public d_2 hostActivity;

    public ViewBinder host;
    public TransactionType period;

    public interface Callback {
        void onAction(String value, TransactionType period, Bundle args);

        void onPeriodChanged(TransactionType period);
    }


    public BaseDialogFragment() {
        period = TransactionType.NOON;
    }

    @Override
    public void a(Bundle bundle) {
        super.a(bundle);
        n0.setCanceledOnTouchOutside(false);
    }

    @Override
    public void a(Context context) {
        super.a(context);
        hostActivity = (d_2) context;
        host = (ViewBinder) context;
    }
}
