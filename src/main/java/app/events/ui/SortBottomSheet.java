/*
 * Bottom sheet for choosing one of six sort orders for the events list. On creation it restores
 * the checked option from the sort value kept in PreferenceStore. A tap stores the option number
 * (1 to 6) both there and, as a string, in selectedVenue of the first cached event in the
 * activity-scoped MenuVariantData. It then logs the choice, asks host2 to bind Screen.EVENTS_LIST
 * and dismisses, and EventsListFragment.loadEvents later reads that string to pick the server sort
 * path.
 */
package app.events.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import common.util.StringResolver;

import c.e.a.a.c.i.k0.menu.MenuVariantData;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.HostedSheetDialog;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;

public class SortBottomSheet extends HostedSheetDialog implements View.OnClickListener {

    public RadioButton radioPriceLowToHigh;
    public RadioButton radioPriceHighToLow;
    public RadioButton radioAvailabilityAsc;
    public RadioButton radioAvailabilityDesc;
    public RadioButton radioNewestFirst;
    public RadioButton radioOldestFirst;
    public TextView sortByLabel;
    public RadioGroup radioGroup;
    /**
     * The same activity-scoped instance that EventsListFragment fills when both run in one
     * activity. Its cached list must be non-null and non-empty before any option is tapped.
     */
    public MenuVariantData viewModel;
    public View sheetView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sheetView = inflater.inflate(R.layout.bottom_sheet_event, container, false);
        return sheetView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(hostActivity).get(MenuVariantData.class);

        radioGroup = sheetView.findViewById(R.id.radio_group);
        radioPriceLowToHigh = radioGroup.findViewById(R.id.radio_price_low_to_high);
        radioPriceHighToLow = radioGroup.findViewById(R.id.radio_price_high_to_low);
        radioAvailabilityAsc = radioGroup.findViewById(R.id.radio_availabe_asc);
        radioAvailabilityDesc = radioGroup.findViewById(R.id.radio_availabe_dsc);
        radioNewestFirst = radioGroup.findViewById(R.id.radio_newest_first);
        radioOldestFirst = radioGroup.findViewById(R.id.radio_oldest_first);
        sortByLabel = sheetView.findViewById(R.id.sort_by);

        sortByLabel.setText(StringResolver.resolve(6913, hostActivity));
        radioPriceLowToHigh.setText(StringResolver.resolve(6914, hostActivity));
        radioPriceHighToLow.setText(StringResolver.resolve(6915, hostActivity));
        radioAvailabilityAsc.setText(StringResolver.resolve(6910, hostActivity));
        radioAvailabilityDesc.setText(StringResolver.resolve(6911, hostActivity));
        radioNewestFirst.setText(StringResolver.resolve(6912, hostActivity));
        radioOldestFirst.setText(StringResolver.resolve(6929, hostActivity));

        radioPriceLowToHigh.setOnClickListener(this);
        radioPriceHighToLow.setOnClickListener(this);
        radioAvailabilityAsc.setOnClickListener(this);
        radioAvailabilityDesc.setOnClickListener(this);
        radioNewestFirst.setOnClickListener(this);
        radioOldestFirst.setOnClickListener(this);

        // Stored values map to options as 1 price low to high, 2 price high to low, 3 and 4
        // availability ascending and descending, 5 newest first, and 6 oldest first. Any other
        // value leaves every button unchecked.
        if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 1) {
            radioPriceLowToHigh.setChecked(true);
        } else if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 2) {
            radioPriceHighToLow.setChecked(true);
        } else if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 3) {
            radioAvailabilityAsc.setChecked(true);
        } else if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 4) {
            radioAvailabilityDesc.setChecked(true);
        } else if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 5) {
            radioNewestFirst.setChecked(true);
        } else if (PreferenceStore.getInstance(hostActivity).getSortCheckedValue() == 6) {
            radioOldestFirst.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        String eventName = "";
        // Each case follows the same steps with its own number n: check the button, save n to
        // PreferenceStore, write n as a string into the first event's selectedVenue and name the
        // analytics event. For example, newest first saves 5 and writes "5", which loadEvents
        // turns into user/v1/events/sort/date/desc.
        switch (view.getId()) {
            case R.id.radio_price_low_to_high:
                radioPriceLowToHigh.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(1);
                if (radioPriceLowToHigh.isChecked()) {
                    bundle.putInt("value", 1);
                }
                // get(0) needs a non-null, non-empty cached list. EventsListFragment opens this
                // sheet only when its list has at least one event.
                viewModel.getVariants().get(0).setSelectedVenue("1");
                eventName = "EventsSortPriceLowToHigh";
                break;

            case R.id.radio_price_high_to_low:
                radioPriceHighToLow.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(2);
                if (radioPriceHighToLow.isChecked()) {
                    bundle.putInt("value", 2);
                }
                viewModel.getVariants().get(0).setSelectedVenue("2");
                eventName = "EventsSortPriceHighToLow";
                break;

            case R.id.radio_availabe_asc:
                radioAvailabilityAsc.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(3);
                if (radioAvailabilityAsc.isChecked()) {
                    bundle.putInt("value", 3);
                }
                viewModel.getVariants().get(0).setSelectedVenue("3");
                eventName = "EventsSortPriceAsc";
                break;

            case R.id.radio_availabe_dsc:
                radioAvailabilityDesc.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(4);
                if (radioAvailabilityDesc.isChecked()) {
                    bundle.putInt("value", 4);
                }
                viewModel.getVariants().get(0).setSelectedVenue("4");
                eventName = "EventsSortPriceDesc";
                break;

            case R.id.radio_newest_first:
                radioNewestFirst.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(5);
                if (radioNewestFirst.isChecked()) {
                    bundle.putInt("value", 5);
                }
                viewModel.getVariants().get(0).setSelectedVenue("5");
                eventName = "EventsSortPriceNewestFirst";
                break;

            case R.id.radio_oldest_first:
                radioOldestFirst.setChecked(true);
                PreferenceStore.getInstance(hostActivity).setSortCheckedValue(6);
                if (radioOldestFirst.isChecked()) {
                    bundle.putInt("value", 6);
                }
                viewModel.getVariants().get(0).setSelectedVenue("6");
                eventName = "EventsSortPriceOldestFirst";
                break;

            // Any other view id just closes the sheet, with no saving, logging or navigation.
            default:
                dismiss();
                return;
        }
        FirebaseAnalyticsLogger.logEvent(eventName, "Action");
        CleverTapLogger.pushCleverTapEvent(eventName, "Action");
        // No sort request is sent here. It goes out when EventsListFragment.loadEvents next runs
        // and reads the code written above.
        host2.bindView(Screen.EVENTS_LIST);
        dismiss();
    }
}
