package app.payment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import b.b.k.x;
import b.m.a.d_2;

import app.ui.callback.ViewBinder;

import c.g.a.c.p.a_2;

public class HostedSheetDialog extends x
{
    public ViewBinder host2;
    public d_2 hostActivity;

    @Override
    public Dialog m(Bundle bundle)
    {
        return new a_2(r(), j0);
    }

    @Override
    public void a(Context context)
    {
        super.a(context);
        host2 = (ViewBinder) context;
        hostActivity = (d_2) context;
    }

    @Override
    public void a(Bundle bundle)
    {
        super.a(bundle);
    }
}
