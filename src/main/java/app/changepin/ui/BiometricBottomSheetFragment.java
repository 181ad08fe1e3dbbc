package app.changepin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import app.navigation.Marker;
import app.payment.dialog.HostedSheetDialog;
import c.e.a.a.c.i.k0.menu.MenuVariantData;

import aw.setar.pay.R;

public class BiometricBottomSheetFragment extends HostedSheetDialog implements Marker {
    public View bottomSheetView;


    public BiometricBottomSheetFragment() {

    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);

    }

    @Override
    public void p0() {
        super.p0();

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        bottomSheetView = inflater.inflate(R.layout.biometric_bottom_sheet, container, false);
        return bottomSheetView;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        MenuVariantData menuData = ViewModelProviders.of(hostActivity).get(MenuVariantData.class);

    }
}
