/*
 * Bottom sheet dialog, built on HostedSheetDialog, that shows the biometric_bottom_sheet layout;
 * apart from inflating that view it only looks up the menu view model from its host activity.
 */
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated root is kept in bottomSheetView as well as returned, so other code can
        // reach the sheet's views after creation.
        bottomSheetView = inflater.inflate(R.layout.biometric_bottom_sheet, container, false);
        return bottomSheetView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // ViewModelProviders scoped to hostActivity returns the MenuVariantData instance shared
        // with other fragments of that activity, creating it on first request.
        MenuVariantData menuData = ViewModelProviders.of(hostActivity).get(MenuVariantData.class);

    }
}
