/*
 * Shows a bottom sheet with two price-sort choices, low to high and high to low, and turns a tap
 * into a stored preference plus a navigation to Screen.E_MERCHANT. onCreateView inflates the sheet
 * and keeps it in sortSheetView, and onActivityCreated then looks up its views inside it, so that
 * order of calls matters. The sort value, 1 or 2, is saved in PreferenceStore and also decides
 * which button starts checked.
 */
package app.vendor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import aw.setar.pay.R;

import b.v.b0;

import app.payment.dialog.HostedSheetDialog;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

public class SortOptionsFragment extends HostedSheetDialog implements View.OnClickListener
{
    /**
     * Sheet views; each is null until onActivityCreated binds it from sortSheetView.
     */
    public RadioGroup sortRadioGroup;
    public RadioButton lowToHighRadioButton;
    public RadioButton highToLowRadioButton;
    public TextView sortByText;
    public View sortSheetView;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final PaymentListViewModel viewModel = androidx.lifecycle.ViewModelProviders.of(this.hostActivity).get(PaymentListViewModel.class);
        this.sortRadioGroup = sortSheetView.findViewById(R.id.radio_group);
        this.lowToHighRadioButton = this.sortRadioGroup.findViewById(R.id.radio_price_low_to_high);
        this.highToLowRadioButton = this.sortRadioGroup.findViewById(R.id.radio_price_high_to_low);
        this.sortByText = sortSheetView.findViewById(R.id.sort_by);
        this.sortByText.setText(b0.a(6913, this.hostActivity));
        this.lowToHighRadioButton.setText(b0.a(700080, this.hostActivity));
        this.highToLowRadioButton.setText(b0.a(700081, this.hostActivity));
        this.lowToHighRadioButton.setOnClickListener(this);
        this.highToLowRadioButton.setOnClickListener(this);
        // Restores the last choice. A stored 1 checks low to high and a stored 2 checks high to
        // low. Any other value, such as 0 when nothing was picked, leaves both buttons unchecked.
        if (PreferenceStore.getInstance(this.hostActivity).getSortCheckedValue() == 1) {
            this.lowToHighRadioButton.setChecked(true);
        }
        else if (PreferenceStore.getInstance(this.hostActivity).getSortCheckedValue() == 2) {
            this.highToLowRadioButton.setChecked(true);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up the radio group and the label inside
        // it.
        this.sortSheetView = inflater.inflate(R.layout.vandor_bottom_sheet_event, container, false);
        return this.sortSheetView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(final View v) {
        final Bundle bundle = new Bundle();
        // Each branch stores the matching sort value and logs the same event name to both loggers.
        // It then opens Screen.E_MERCHANT with "value" set to that number, VendorId 0 and
        // VendorCategory "ALL VENDORS". For example, a tap on high to low saves 2 and sends value
        // 2.
        switch (v.getId()) {
            case R.id.radio_price_high_to_low: {
                this.highToLowRadioButton.setChecked(true);
                PreferenceStore.getInstance(this.hostActivity).setSortCheckedValue(2);
                if (this.highToLowRadioButton.isChecked()) {
                    bundle.putInt("value", 2);
                }
                bundle.putInt("VendorId", 0);
                bundle.putString("VendorCategory", "ALL VENDORS");
                FirebaseAnalyticsLogger.logEvent("EventsSortPriceHighToLow", "Action");
                CleverTapLogger.pushCleverTapEvent("EventsSortPriceHighToLow", "Action");
                this.host2.bindViewWithState(Screen.E_MERCHANT, bundle);
                this.hostActivity.onBackPressed();
                break;
            }
            case R.id.radio_price_low_to_high: {
                this.lowToHighRadioButton.setChecked(true);
                PreferenceStore.getInstance(this.hostActivity).setSortCheckedValue(1);
                if (this.lowToHighRadioButton.isChecked()) {
                    FirebaseAnalyticsLogger.logEvent("EventsSortPriceLowToHigh", "Action");
                }
                CleverTapLogger.pushCleverTapEvent("EventsSortPriceLowToHigh", "Action");
                bundle.putInt("value", 1);
                bundle.putInt("VendorId", 0);
                bundle.putString("VendorCategory", "ALL VENDORS");
                this.host2.bindViewWithState(Screen.E_MERCHANT, bundle);
                this.hostActivity.onBackPressed();
                break;
            }
        }
        // Runs after either branch, so the sheet closes whichever choice was made.
        this.dismiss();
    }
}
