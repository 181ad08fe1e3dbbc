package app.fuel.payment;

import android.util.Log;

import d.b.r.a_2;

public class PumpListCallback extends a_2 {
    public final GasolineFragment fragment;

    public PumpListCallback(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object aObject) {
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
    public void a(Throwable error) {
        if (fragment.isAdded()) {
        }
    }
}
