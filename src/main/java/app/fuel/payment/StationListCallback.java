/*
 * Fills GasolineFragment's station spinner when the station list request succeeds and the fragment
 * is still added. It stores both station lists on the fuel view model. It then builds a
 * StationSpinnerAdapter with a hint entry at position 0, followed by all stations and then used
 * stations. Finally it attaches a StationSelectionListener to react to picks.
 */
package app.fuel.payment;

import android.util.Log;
import android.widget.ArrayAdapter;

import aw.setar.pay.R;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class StationListCallback extends DisposableSingleObserver {

    public final GasolineFragment fragment;

    public StationListCallback(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object aObject) {
        StationListResponse response = (StationListResponse) aObject;
        if (fragment.isAdded()) {
            if (response != null) {
                fragment.fuelViewModel.stations = response.getAllStations();
                fragment.fuelViewModel.usedStations = response.getUsedStations();
                List<String> list = new ArrayList<String>();
                // The adapter starts empty and is filled by the add calls below; the layout passed
                // here is used for the closed spinner row.
                ArrayAdapter<String> dataAdapter = new StationSpinnerAdapter(this, fragment.getActivity(), R.layout.aw_simple_spinner_item);

                dataAdapter.setDropDownViewResource(R.layout.aw_simple_spinner_dropdown_item);
                // This first entry becomes position 0, which StationSpinnerAdapter shows as a hint
                // and StationSelectionListener treats as no station.
                dataAdapter.add("Select Your Station");
                // Both lists must be non-null here because size() is called on each. Names are
                // trimmed before display.
                for (int a = 0; a < fragment.fuelViewModel.stations.size(); a++) {
                    dataAdapter.add(fragment.fuelViewModel.stations.get(a).getStationName().toString().trim());
                }
                // Used stations are appended after all stations. For example, with 3 stations and
                // 2 used ones, the spinner holds the hint at 0, stations at 1 to 3 and used
                // stations at 4 and 5.
                for (int a = 0; a < fragment.fuelViewModel.usedStations.size(); a++) {
                    dataAdapter.add(fragment.fuelViewModel.usedStations.get(a).getStationName().toString().trim());
                }

                fragment.stationSpinner.setAdapter(dataAdapter);
                fragment.stationSpinner.setOnItemSelectedListener(new StationSelectionListener(this));
                // Logs the stationIndex held before this adapter's selections are handled.
                Log.d("gasStationId", String.valueOf(fragment.stationIndex));
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (fragment.isAdded()) {
        }
    }
}
