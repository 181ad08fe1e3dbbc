/*
 * Handles selections on the fragment's station spinner. It enables continue only past position 0,
 * maps the position to a station id from the view model's stations and then its used stations, and
 * asks the view model to fetch that station with a PumpListCallback. All state lives in the
 * owner's fragment fields; initialFlag gates fetching and stationsLoaded records the outcome.
 */
package app.fuel.payment;

import android.view.View;
import android.widget.AdapterView;

import app.ui.badge.CryptoHelper;
import app.navigation.PreferenceStore;

// stores the chosen station and loads its pumps, skipping the first automatic selection
public class StationSelectionListener implements AdapterView.OnItemSelectedListener {

    public final StationListCallback owner;

    public StationSelectionListener(StationListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        GasolineFragment fragment = owner.fragment;

        // Position 0 acts as a placeholder entry, so continuing is disabled for it.
        if (i == 0) {
            GasolineFragment.setContinueEnabled(fragment, false);
        } else {
            GasolineFragment.setContinueEnabled(fragment, true);
        }
        owner.fragment.stationSpinner.setSelection(i);

        if (i > 0) {
            owner.fragment.pumpIndex = owner.fragment.stationSpinner.getSelectedItemPosition();
            // the used stations follow all the stations in the spinner
            int at = owner.fragment.pumpIndex - 1, all = owner.fragment.fuelViewModel.stations.size();
            owner.fragment.stationNumber = at < all ? owner.fragment.fuelViewModel.stations.get(at).getStationId() : owner.fragment.fuelViewModel.usedStations.get(at - all).getStationId();
            owner.fragment.stationIndex = owner.fragment.stationNumber;
        }

        // On position 0, stationIndex keeps its previous value, so that station is fetched again.
        if (owner.fragment.initialFlag) {
            owner.fragment.stationsLoaded = true;
            owner.fragment
                    .fuelViewModel.fetchStation(owner.fragment.callback.getRenderer()
                    , owner.fragment.stationIndex
                    , PreferenceStore.getInstance(owner.fragment.activity).getAuthorization()
                    , CryptoHelper.getInstance(owner.fragment.activity)
                    , new PumpListCallback(owner.fragment));
        }
        owner.fragment.initialFlag = true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Clearing the flag marks that no station is currently loaded.
        owner.fragment.stationsLoaded = false;
    }
}
