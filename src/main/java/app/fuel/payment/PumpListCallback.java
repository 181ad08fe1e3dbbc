/*
 * Receives the Station fetched after a station is picked. While the fragment is still added, it
 * stores the station both on the fragment and on the fuel view model as the selected station. When
 * the pump list is non-empty, the first pump's number is logged. A null result leaves both
 * references unchanged.
 */
package app.fuel.payment;

import android.util.Log;
import io.reactivex.observers.DisposableSingleObserver;


public class PumpListCallback extends DisposableSingleObserver {
    public final GasolineFragment fragment;

    public PumpListCallback(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object aObject) {
        Station station = (Station) aObject;
        if (fragment.isAdded()) {
            if (station != null) {
                if (station.getPumpList() != null && !station.getPumpList().isEmpty()) {
                    Log.d("PumpList", ((PumpInfo) station.getPumpList().get(0)).getPumpNo().toString());
                }
                fragment.stationData = station;
                fragment.fuelViewModel.selectedStation = station;
            }
        }
    }

    @Override
    public void onError(Throwable error) {
        if (fragment.isAdded()) {
        }
    }
}
