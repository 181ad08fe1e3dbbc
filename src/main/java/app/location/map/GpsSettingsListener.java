/*
 * Opens the system location-source settings from the confirm dialog that updateCurrentLocation
 * shows when GPS and network providers are both off; hiding does nothing.
 */
package app.location.map;

import android.content.Intent;
import android.provider.Settings;

import app.ui.callback.VisibilityListener;

public class GpsSettingsListener implements VisibilityListener {

    public final CurrentLocationMapFragment fragment;

    public GpsSettingsListener(CurrentLocationMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
        fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), null);
    }

    @Override
    public void onHide() {

    }
}
