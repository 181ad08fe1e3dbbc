/*
 * On each touch of the pump spinner, shows a short toast while no station has been loaded, and
 * otherwise refills the pump list through populatePumpSpinner. Returning false lets the spinner
 * carry on with its own touch handling.
 */
package app.fuel.payment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

// touch listener on the pump spinner that asks for a station first
public class StationRequiredTouchListener implements View.OnTouchListener {
    public final GasolineFragment fragment;

    public StationRequiredTouchListener(GasolineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!fragment.stationsLoaded) {
            Toast.makeText(fragment.activity,
                    "Please Select Station before Pump", Toast.LENGTH_SHORT)
                    .show();
        } else {
            fragment.populatePumpSpinner();
        }
        return false;
    }
}
