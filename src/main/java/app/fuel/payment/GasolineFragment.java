/*
 * Runs the fuel-purchase screen. The user picks a station and a pump, either from spinners or by
 * scanning a QR code, then types an amount or taps a preset before moving on to the PIN screen.
 * onActivityCreated wires the views, starts the station fetch through the activity-scoped
 * OrderViewModel, and builds the pump spinner from stationData. Choosing a pump and scanning a
 * code both fill the shared fields stationCode, pumpId and the related names. validateSelection
 * checks the spinner labels and the amount, then prepareOrder copies those fields into stationId,
 * pumpNumber and fuelGrade. The continue button only reacts while a click listener is attached to
 * it; AmountTextWatcher and the scan helpers switch that listener on and off through
 * updateContinueButton.
 */
package app.fuel.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.main.BaseFragment;
import app.gas.order.viewmodel.OrderViewModel;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ViewBinder;
import aw.setar.pay.R;
import b.v.b0;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.notbytes.barcode_reader.BarcodeReaderActivity;

import java.util.regex.Pattern;

/**
 * One onClick handles the continue button, both QR-scan views and the six preset amount views,
 * dispatched by view id.
 */
public class GasolineFragment extends BaseFragment implements View.OnClickListener {

    public Spinner stationSpinner, pumpSpinner;
    public TextInputEditText amountInput;
    public TextView amountTenView, amountFifteenView, amountTwentyFiveView, amountFiftyView, amountSeventyFiveView, amountHundredView, scanQrText;
    public View amountLayout;
    public Boolean pumpsLoaded = false;
    /**
     * Gates populatePumpSpinner: pump entries are added only when this is true and stationData has
     * a pump list.
     */
    public Boolean stationsLoaded = false;
    public Button continueButton;
    public OrderViewModel fuelViewModel;
    public ImageView qrCodeImage;
    /**
     * The station whose pump list fills the pump spinner, feeds the pump fields on selection and
     * is searched by prepareOrder for the grade; when it is null only the hint entry appears.
     */
    public Station stationData;
    /**
     * Values the preset views write into the amount field, paired by position: the view named
     * amountTen uses amountValue15, amountFifteen uses amountValue25, and so on up to
     * amountHundred with amountValue125.
     */
    public String amountValue15 = "15", amountValue25 = "25", amountValue50 = "50", amountValue75 = "75", amountValue100 = "100", amountValue125 = "125";
    /**
     * Filled from stationData when a pump is picked in the spinner. stationCode is also set by a
     * QR station match and is set to null when a scan shows "No Station Found".
     */
    public String stationCode, pumpCode, pumpName, pumpDescription, stationName;
    /**
     * pumpId comes from the picked or scanned pump and is the key prepareOrder uses to find the
     * fuel grade; stationNumber is set only by a QR station match.
     */
    public int pumpId, stationNumber;
    public int pumpIndex, stationIndex;
    // false until the station spinner's first (automatic) selection has passed
    public boolean initialFlag;
    // the order as GeneralActivity reads it after the PIN (set by prepareOrder)
    public String stationId, fuelGrade;
    public int pumpNumber;
    /**
     * Set by prepareOrder to the same OrderViewModel instance as fuelViewModel.
     */
    public OrderViewModel fuelingPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.gasoline_home_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the host activity, so every caller using that activity gets this same
        // OrderViewModel; onActivityResult later reads its stations and usedStations lists.
        fuelViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(OrderViewModel.class);
        stationSpinner = (Spinner) findView(R.id.stationSpinner);
        pumpSpinner = (Spinner) findView(R.id.pumpSpinner);
        amountLayout = (View) findView(R.id.includeAmount);
        // The preset amount views sit inside the included amount layout, so they are looked up
        // from amountLayout rather than through findView.
        amountTenView = amountLayout.findViewById(R.id.amountTen);
        amountFifteenView = amountLayout.findViewById(R.id.amountFifteen);
        amountTwentyFiveView = amountLayout.findViewById(R.id.amountTwentyFive);
        amountFiftyView = amountLayout.findViewById(R.id.amountFifty);
        amountSeventyFiveView = amountLayout.findViewById(R.id.amountSeventyFive);
        amountHundredView = amountLayout.findViewById(R.id.amountHundred);
        amountInput = (TextInputEditText) findView(R.id.enterAmount);
        TextInputLayout amountHintText = (TextInputLayout) findView(R.id.EnterAmountHint);
        continueButton = (Button) findView(R.id.continueButton);
        continueButton.setText(b0.a(184, activity));
        qrCodeImage = (ImageView) findView(R.id.qrcodeimage);
        scanQrText = (TextView) findView(R.id.scanQRcodeText);
        qrCodeImage.setOnClickListener(this);
        scanQrText.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        amountTenView.setOnClickListener(this);
        amountFifteenView.setOnClickListener(this);
        amountTwentyFiveView.setOnClickListener(this);
        amountFiftyView.setOnClickListener(this);
        amountSeventyFiveView.setOnClickListener(this);
        amountHundredView.setOnClickListener(this);
        // Each preset view shows the value it writes. For example, the view named amountTen shows
        // "Afl.   15" and writes amountValue15 into the amount field.
        amountTenView.setText("Afl.   " + amountValue15);
        amountFifteenView.setText("Afl.   " + amountValue25);
        amountTwentyFiveView.setText("Afl.   " + amountValue50);
        amountFiftyView.setText("Afl.   " + amountValue75);
        amountSeventyFiveView.setText("Afl.   " + amountValue100);
        amountHundredView.setText("Afl.   " + amountValue125);
        pumpSpinner.setOnTouchListener(new app.fuel.payment.StationRequiredTouchListener(this));
        // Touching the amount field clears it and unhighlights every preset, on each touch event.
        // The listener returns false so the field still takes focus and opens the keyboard.
        amountInput.setOnTouchListener(new ResetFieldsTouchListener());
        // The keyboard's Done action runs the same validation as the continue button and opens the
        // PIN screen on success. Returning true consumes Done; any other action returns false and
        // falls through to default handling.
        amountInput.setOnEditorActionListener((textView, id, keyEvent) -> {
            if (id == EditorInfo.IME_ACTION_DONE) {
                if (validateSelection() && validateSelection())
                    callback.bindView(Screen.GASOLINE_AMOUNT_PIN);
                return true;
            }
            return false;
        });
        EditText editText = amountInput;
        // Runs after the click listener was attached above, so it removes that listener again.
        // Continue stays inert until AmountTextWatcher sees a positive amount or a scan match
        // enables it.
        updateContinueButton(false);
        editText.addTextChangedListener(new AmountTextWatcher());
        // The loading dialog is shown before the station fetch starts. The fetch reports through a
        // StationListCallback that holds this fragment.
        AppUtils.showLoadingDialog(activity);
        fuelViewModel.fetchStationList(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new StationListCallback(this));
        // Runs right after the fetch is started, so unless stationsLoaded is already true, the
        // pump spinner holds only its hint entry at this point.
        populatePumpSpinner();
        new LinearLayoutManager(getContext());
    }

    /**
     * Checks run in a fixed order: station hint, pump hint, "No Station Found", "No Pump Found",
     * then the amount. The first failing check shows its message and returns false. Only when all
     * pass does prepareOrder run and true come back.
     */
    public final Boolean validateSelection() {
        try {
            // String.valueOf turns the selected items into the labels compared below. The hint and
            // "not found" texts are the exact strings that this class's adapters add.
            String station = String.valueOf(stationSpinner.getSelectedItem());
            String pump = String.valueOf(pumpSpinner.getSelectedItem());

            if (station.equalsIgnoreCase("Select Your Station")) {
                AppUtils.showMessageDialog(activity, "Select Station", null);
                return false;
            } else if (pump.equalsIgnoreCase("Select Pump")) {
                AppUtils.showMessageDialog(activity, "Select Pump", null);
                return false;
            } else if (station.equalsIgnoreCase("No Station Found")) {
                AppUtils.showMessageDialog(activity, "No Station Available For The Scanned QR Code", null);
                return false;
            } else if (pump.equalsIgnoreCase("No Pump Found")) {
                AppUtils.showMessageDialog(activity, "No Pump Available For The Scanned QR Code", null);
                return false;
            } else if (amountInput.getText().toString().trim().length() <= 0 || Double.parseDouble(amountInput.getText().toString().trim()) <= 0) {
                shareText(b0.a(112, activity));
                return false;
            }
        } catch (NumberFormatException e) {
            shareText(b0.a(112, activity));
            return false;
        }
        // Reached only when every check passed, so the order fields are refreshed right before the
        // caller moves to the PIN screen.
        prepareOrder();
        return true;
    }

    /**
     * The chosen station, pump and grade under the names GeneralActivity reads when the PIN comes back
     * (GASOLINE_AMOUNT_PIN): stationId is the station's site id, pumpNumber the pump id.
     */
    public final void prepareOrder() {
        stationId = stationCode;
        pumpNumber = pumpId;
        fuelGrade = null;
        // Scans every pump without breaking, so if two pumps share pumpId, the later one's grade
        // wins. With no stationData, no pump list or no match, fuelGrade stays null.
        if (stationData != null && stationData.getPumpList() != null) {
            for (PumpInfo pump : stationData.getPumpList()) {
                // getPumpId returns an Integer. The null check must come first because comparing
                // it with == against the int pumpId unboxes it.
                if (pump.getPumpId() != null && pump.getPumpId() == pumpId) {
                    fuelGrade = pump.gradeDescription;
                }
            }
        }
        fuelingPresenter = fuelViewModel;
    }

    @Override
    public void onClick(View view) {
        // Cases for views without a matching id fall through the switch and do nothing.
        switch (view.getId()) {

            case R.id.continueButton:
                if (validateSelection()) {
                    callback.bindView(Screen.GASOLINE_AMOUNT_PIN);
                }
                break;

            case R.id.qrcodeimage:
            case R.id.scanQRcodeText:
                // Opens the barcode reader. Request code 1208 is the value onActivityResult checks
                // to recognise the scan result.
                Intent intent = BarcodeReaderActivity.getLaunchIntent(activity, true, false);
                startActivityForResult(intent, 1208, null);
                break;

            // Each preset case fills the tapped view blue with white text, resets the other five
            // to a gray border with lightBlack text, then writes its value. Example: tapping
            // amountTen highlights it and puts "15" in the field.
            case R.id.amountTen:
                amountTenView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.white));
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                // setText fires AmountTextWatcher; 15 is positive, so a preset tap also enables
                // continue.
                amountInput.setText(amountValue15);
                break;

            case R.id.amountFifteen:
                amountFifteenView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.white));
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountInput.setText(amountValue25);
                break;
            case R.id.amountTwentyFive:
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.white));
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountInput.setText(amountValue50);
                break;
            case R.id.amountFifty:
                amountFiftyView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.white));
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountInput.setText(amountValue75);
                break;
            case R.id.amountSeventyFive:
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.white));
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountInput.setText(amountValue100);
                break;
            // Same pattern as the other presets; this view writes amountValue125, the largest
            // preset.
            case R.id.amountHundred:
                amountHundredView.setBackgroundResource(R.drawable.round_corner_filed_bule);
                amountHundredView.setTextColor(activity.getResources().getColor(R.color.white));
                amountTenView.setBackgroundResource(R.drawable.round_border_gray);
                amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
                amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
                amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
                amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
                amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));

                amountInput.setText(amountValue125);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the host is told the home screen and the "Fuel" tag again after
        // returning from the PIN or scanner screens.
        callback.bindViewWithTag(Screen.GASOLINE_HOME_SCREEN, "Fuel");
    }

    /**
     * Rebuilds the pump spinner from stationData with a "Select Pump" hint at position 0. It
     * attaches a listener that copies the chosen pump's details into the fragment's fields.
     */
    public final void populatePumpSpinner() {
        final ArrayAdapter<String> pumpList = new ArrayAdapter<String>(getActivity(), R.layout.aw_simple_spinner_item) {
            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View mView;
                // Hide the hint entry from the dropdown list
                if (position == 0) {
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    mView = tv;
                } else {
                    // convertView is passed as null so the zero-height placeholder made for
                    // position 0 is never reused for a real pump row.
                    mView = super.getDropDownView(position, null, parent);
                }

                parent.setVerticalScrollBarEnabled(false);
                return mView;
            }

            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);

                // Position 0 shows its label as a hint instead of as text. The closed spinner
                // shows it in hint style, while getSelectedItem still returns "Select Pump" for
                // validateSelection.
                if (position == 0) {
                    ((TextView) v.findViewById(android.R.id.text1)).setText("");
                    ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(0));
                }
                return v;
            }
        };

        pumpList.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);
        // The hint must be the first item, because the selection listener maps spinner position p
        // to pump list index p - 1.
        pumpList.add("Select Pump");

        // Pump entries are the pump numbers as text, in pump list order.
        if (stationsLoaded && stationData != null && stationData.getPumpList() != null) {
            for (int i = 0; i < stationData.getPumpList().size(); i++) {
                pumpList.add(stationData.getPumpList().get(i).getPumpNo().toString());
            }
        }

        pumpSpinner.setAdapter(pumpList);
        pumpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pumpSpinner.setSelection(position);
                // Position 0 is the hint and leaves the previous pump fields unchanged. The
                // single-item adapter that applyScannedPump installs also sits at position 0, so a
                // scanned pumpId is not overwritten. Example: picking position 3 reads pump list
                // index 2.
                if (position != 0) {
                    final int pos = pumpSpinner.getSelectedItemPosition();
                    pumpId = stationData.getPumpList().get(pos - 1).getPumpId();
                    stationName = stationData.getStationName();
                    pumpName = stationData.getPumpList().get(pos - 1).getPumpNo();
                    stationCode = stationData.getSiteId();
                    pumpCode = stationData.getPumpList().get(pos - 1).getPoiType();
                    pumpDescription = stationData.getPumpList().get(pos - 1).getFuelingPointId();
                    Log.d("pos", String.valueOf(pos));
                    Log.d("pumpId", String.valueOf(pumpId));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // getPosition returns 0 here because the hint is the adapter's first item.
                pumpSpinner.setSelection(pumpList.getPosition("Select Pump"));
            }
        });
    }

    /**
     * On a finger lift, warns if the station spinner still shows its hint. Returning false lets
     * the touched view continue its own touch handling.
     */
    class StationRequiredTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (String.valueOf(stationSpinner.getSelectedItem()).equalsIgnoreCase("Select Your Station")) {
                    AppUtils.showMessageDialog(activity, "Select Station First", null);
                }
            }
            return false;
        }
    }

    /**
     * Resets every preset to the unselected style and clears the amount, so a typed amount never
     * appears next to a highlighted preset.
     */
    class ResetFieldsTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            amountTenView.setBackgroundResource(R.drawable.round_border_gray);
            amountTenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            amountFifteenView.setBackgroundResource(R.drawable.round_border_gray);
            amountFifteenView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            amountTwentyFiveView.setBackgroundResource(R.drawable.round_border_gray);
            amountTwentyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            amountFiftyView.setBackgroundResource(R.drawable.round_border_gray);
            amountFiftyView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            amountSeventyFiveView.setBackgroundResource(R.drawable.round_border_gray);
            amountSeventyFiveView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            amountHundredView.setBackgroundResource(R.drawable.round_border_gray);
            amountHundredView.setTextColor(activity.getResources().getColor(R.color.lightBlack));
            // Clearing the text fires AmountTextWatcher, which disables continue until a new
            // positive amount is entered.
            amountInput.setText("");
            return false;
        }
    }

    /**
     * Re-checks the amount after every edit, whether typed, set by a preset or cleared, and
     * switches continue on or off to match.
     */
    class AmountTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            boolean positive;
            try {
                // Same test as validateSelection's amount check. Examples: "0.5" enables, while
                // "", "0", "-5" and "." disable ("." makes parseDouble throw).
                positive = amountInput.getText().toString().trim().length() > 0 && Double.parseDouble(amountInput.getText().toString().trim()) > 0;
            } catch (NumberFormatException e) {
                positive = false;
            }
            if (positive) {
                updateContinueButton(true);

            } else {
                updateContinueButton(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Static route into updateContinueButton for callers that hold only a fragment reference.
     */
    public static void setContinueEnabled(GasolineFragment fragment, boolean enabled) {
        fragment.updateContinueButton(enabled);
    }

    /**
     * Returns the fragment's activity field as is; the five accessors below it return that same
     * field.
     */
    public static FragmentActivity getActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getHostActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getOwnerActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getFragmentActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getRootActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMainActivity(GasolineFragment fragment) {
        return fragment.activity;
    }

    /**
     * Returns the fragment's callback field as is; the five accessors below it return that same
     * ViewBinder.
     */
    public static ViewBinder getAnalyticsHelper(GasolineFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPaymentTracker(GasolineFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getTrackingHelper(GasolineFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSessionTracker(GasolineFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getEventLogger(GasolineFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getAnalyticsTracker(GasolineFragment fragment) {
        return fragment.callback;
    }

    /**
     * Enables or disables by swapping the background and attaching or removing the click listener.
     * setEnabled is never called, so a tap on a "disabled" button simply reaches no handler.
     */
    public final void updateContinueButton(Boolean enabled) {
        if (enabled) {
            continueButton.setBackgroundResource(R.drawable.round_corners);
            continueButton.setOnClickListener(this);
        } else {
            continueButton.setBackgroundResource(R.drawable.round_corner_disabled);
            continueButton.setOnClickListener(null);
        }
    }

    /**
     * State of the latest QR scan. Only matchType is reset per scan; the other fields keep values
     * from earlier scans until a new match overwrites them.
     */
    public String scannedStationId = "", scannedPumpId = "", scannedQrData = "", matchedStationName = "", matchedPumpName = "", firstStationName = "", secondStationName = "";
    // 1 = matched in all stations, 2 = matched in used stations
    public int matchType = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. A scan that returns no data does nothing, while one that
        // returns data is parsed whatever the result code.
        if (requestCode == 1208 && data != null) {
            // If the extra is missing, barcode is null and reading rawValue throws. The catch at
            // the end of this method prints the stack trace and nothing further changes.
            final com.google.android.gms.vision.barcode.Barcode barcode = data.getParcelableExtra("key_captured_barcode");
            try {
                scannedQrData = barcode.rawValue;
                if (scannedQrData != null) {
                    // Second and third '&' parts carry "s=<siteId>" and "p=<pumpId>"
                    final String[] scannedQrDataArr = scannedQrData.split(Pattern.quote("&"));
                    // Example: "x&s=17&p=4" splits into "x", "s=17" and "p=4", giving
                    // scannedStationId "17" and scannedPumpId "4". Fewer than three parts, or a
                    // part without "=", throws an index exception that the outer catch handles.
                    String[] sIdList = scannedQrDataArr[1].split(Pattern.quote("="));
                    if (sIdList[0] != null && sIdList[0].equalsIgnoreCase("s")) {
                        if (sIdList[1] != null)
                            scannedStationId = sIdList[1];
                    }
                    String[] pidList = scannedQrDataArr[2].split(Pattern.quote("="));
                    if (pidList[0] != null && pidList[0].equalsIgnoreCase("p")) {
                        if (pidList[1] != null)
                            scannedPumpId = pidList[1];
                    }
                    // Reset for each scan so the searches below decide the match type fresh.
                    matchType = -1;
                    if (fuelViewModel.stations != null && fuelViewModel.stations.size() > 0) {
                        // Every station whose siteId equals the scanned id and has a name
                        // overwrites the station fields and calls applyScannedStation, so with
                        // several matches the last one wins.
                        for (int j = 0; j < fuelViewModel.stations.size(); j++) {//ALL Stations
                            Log.d("ALL-Station-sId>>", "" + fuelViewModel.stations.get(j).getSiteId());

                            if (fuelViewModel.stations.get(j).getSiteId() != null && scannedStationId.equals(fuelViewModel.stations.get(j).getSiteId()) && fuelViewModel.stations.get(j).getStationName() != null) {
                                matchedStationName = fuelViewModel.stations.get(j).getStationName();
                                matchType = 1;
                                firstStationName = matchedStationName;
                                stationNumber = fuelViewModel.stations.get(j).getStationId();
                                stationCode = fuelViewModel.stations.get(j).getSiteId();

                                applyScannedStation(matchedStationName);
                            }
                        }
                    }
                    // Runs after the full-list search. A match here changes matchType to 2,
                    // replaces stationNumber and stationCode, and applies the station again, so
                    // the pump search below uses usedStations.
                    if (fuelViewModel.usedStations != null && fuelViewModel.usedStations.size() > 0) {
                        for (int i = 0; i < fuelViewModel.usedStations.size(); i++) {//Used Stations
                            if (fuelViewModel.usedStations.get(i).getSiteId() != null && scannedStationId.equals(fuelViewModel.usedStations.get(i).getSiteId()) && fuelViewModel.usedStations.get(i).getStationName() != null) {
                                matchedStationName = fuelViewModel.usedStations.get(i).getStationName();
                                matchType = 2;
                                secondStationName = matchedStationName;
                                stationNumber = fuelViewModel.usedStations.get(i).getStationId();
                                stationCode = fuelViewModel.usedStations.get(i).getSiteId();
                                applyScannedStation(matchedStationName);
                            }
                        }
                    }
                    // Runs when this scan matched no station while matchedStationName still holds
                    // a name from an earlier scan. It shows "No Station Found", locks the spinner,
                    // clears stationCode and disables continue.
                    if (matchType == -1 && !matchedStationName.isEmpty()) {
                        ArrayAdapter<String> noStationList = new ArrayAdapter<>(activity, R.layout.aw_simple_spinner_item);
                        noStationList.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);
                        noStationList.add("No Station Found");
                        stationSpinner.setAdapter(noStationList);
                        stationSpinner.setEnabled(false);
                        stationCode = null;
                        updateContinueButton(false);
                    }

                    // Looks up the scanned pump id in the pump list of every entry in stations.
                    // Each hit with a pump number sets pumpId and shows that number.
                    if (matchType == 1 && fuelViewModel.stations != null && fuelViewModel.stations.size() > 0) {
                        for (int l = 0; l < fuelViewModel.stations.size(); l++) {
                            if (fuelViewModel.stations.get(l).getPumpList() != null && fuelViewModel.stations.get(l).getPumpList().size() > 0) {
                                for (int u = 0; u < fuelViewModel.stations.get(l).getPumpList().size(); u++) {
                                    // parseInt throws if scannedPumpId is empty or not numeric;
                                    // the outer catch then ends processing for this scan.
                                    if (fuelViewModel.stations.get(l).getPumpList().get(u).getPumpId() != null && (Integer.parseInt(scannedPumpId) == fuelViewModel.stations.get(l).getPumpList().get(u).getPumpId())) {
                                        if ((fuelViewModel.stations.get(l).getPumpList().get(u).getPumpNo() != null)) {
                                            matchedPumpName = fuelViewModel.stations.get(l).getPumpList().get(u).getPumpNo();
                                            pumpId = fuelViewModel.stations.get(l).getPumpList().get(u).getPumpId();
                                            if (fuelViewModel.stations.get(l).getPumpList().get(u).getFuelingPointId() != null)
                                                fuelViewModel.stations.get(l).getPumpList().get(u).getFuelingPointId();
                                            if (fuelViewModel.stations.get(l).getPumpList().get(u).getPoiType() != null)
                                                fuelViewModel.stations.get(l).getPumpList().get(u).getPoiType();

                                            // The matched pump number replaces the pump spinner
                                            // contents and disables the spinner.
                                            applyScannedPump(matchedPumpName);
                                        }

                                    }
                                }
                            }
                        }
                    }

                    // Same pump lookup as above, run against usedStations when the final station
                    // match came from that list.
                    if (matchType == 2 && fuelViewModel.usedStations != null && fuelViewModel.usedStations.size() > 0) {
                        for (int i = 0; i < fuelViewModel.usedStations.size(); i++) {
                            if (fuelViewModel.usedStations.get(i).getPumpList() != null && fuelViewModel.usedStations.get(i).getPumpList().size() > 0) {
                                for (int u = 0; u < fuelViewModel.usedStations.get(i).getPumpList().size(); u++) {
                                    if (fuelViewModel.usedStations.get(i).getPumpList().get(u).getPumpId() != null && (Integer.parseInt(scannedPumpId) == fuelViewModel.usedStations.get(i).getPumpList().get(u).getPumpId())) {
                                        if ((fuelViewModel.usedStations.get(i).getPumpList().get(u).getPumpNo()) != null) {
                                            matchedPumpName = fuelViewModel.usedStations.get(i).getPumpList().get(u).getPumpNo();
                                            pumpId = fuelViewModel.usedStations.get(i).getPumpList().get(u).getPumpId();
                                            if (fuelViewModel.usedStations.get(i).getPumpList().get(u).getFuelingPointId() != null)
                                                fuelViewModel.usedStations.get(i).getPumpList().get(u).getFuelingPointId();
                                            if (fuelViewModel.usedStations.get(i).getPumpList().get(u).getPoiType() != null)
                                                fuelViewModel.usedStations.get(i).getPumpList().get(u).getPoiType();

                                            applyScannedPump(matchedPumpName);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or matching stops the remaining steps; fields already
                // set by then keep their new values.
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the station spinner with a single locked entry and enables or disables continue.
     * The entry is the matched name, "Station Names Similar" when firstStationName equals
     * secondStationName, or "No Station Found" for a null name.
     */
    public final void applyScannedStation(final String matchedStationName) {
        try {
            final ArrayAdapter<String> stationList = new ArrayAdapter<String>(getActivity(), R.layout.aw_simple_spinner_item) {};
            stationList.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);
            Boolean flag=false;

            // Example: a first-list match "A" with secondStationName still "" shows "A" and
            // enables continue. If usedStations also matches a station named "A", the second call
            // sees equal names, shows "Station Names Similar" and disables continue.
            if (firstStationName.equals(secondStationName)){
                stationList.add("Station Names Similar");
                stationSpinner.setAdapter(stationList);
                stationSpinner.setEnabled(false);
                flag=false;
            }else {
                if (matchedStationName != null) {
                    stationList.add(matchedStationName);
                    stationSpinner.setAdapter(stationList);
                    stationSpinner.setEnabled(false);
                    flag=true;
                } else {
                    stationList.add("No Station Found");
                    stationSpinner.setAdapter(stationList);
                    stationSpinner.setEnabled(false);
                    flag=false;
                }
            }

            // Continue is enabled only when a real station name was shown.
            updateContinueButton(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the pump spinner with a single locked entry, the matched pump number or "No Pump
     * Found". validateSelection rejects "No Pump Found" but accepts a pump number, because it is
     * not the hint text.
     */
    public final void applyScannedPump(final String matchedPumpName) {
        try {

            Log.d("pumpNameQr>>",matchedPumpName);
            final ArrayAdapter<String> pumpList = new ArrayAdapter<String>(getActivity(), R.layout.aw_simple_spinner_item) {};

            pumpList.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);
            Boolean flag=false;
            if (matchedPumpName != null) {
                pumpList.add(matchedPumpName);
                pumpSpinner.setAdapter(pumpList);
                pumpSpinner.setEnabled(false);
                flag=true;
            } else {
                pumpList.add("No Pump Found");
                pumpSpinner.setAdapter(pumpList);
                pumpSpinner.setEnabled(false);
                flag=false;
            }

            // Continue is enabled only when a pump number was shown, whatever the amount field
            // holds at that moment.
            updateContinueButton(flag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
