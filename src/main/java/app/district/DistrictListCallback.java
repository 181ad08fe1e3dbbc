/*
 * Receives the district list requested by DistrictSelectionFragment and reaches into that fragment
 * through its public fields and static accessors. On success it flags the fragment's preselected
 * district, stores the list on the fragment, and builds and attaches the adapter behind its
 * recycler view. On error it passes the failure to ApiRequests.handleError.
 */
package app.district;

import android.os.Bundle;

import app.api.callback.ApiRequests;
import app.checkout.adapter.OutletAdapter;
import app.data.order.DeliveryArea;
import app.navigation.Screen;
import app.ui.callback.LifecycleListener;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

public class DistrictListCallback extends DisposableSingleObserver {
    public final DistrictSelectionFragment fragment;

    public DistrictListCallback(DistrictSelectionFragment fragment) { this.fragment = fragment; }

    @Override
    public void onSuccess(Object result) {
        List<DeliveryArea> districts = (List<DeliveryArea>)result;

        // A null result leaves the fragment with no list and no adapter, so its search filter
        // stays inactive.
        if(districts != null) {
            // Mark the district that was passed in to the fragment
            if(DistrictSelectionFragment.getSelectedDistrict(fragment)!= null) {
                // Matching is by id alone. Only an entry whose id equals the preselected
                // district's id gets setServiceable(true); the others keep the flag they arrived
                // with.
                for (int i = 0; i < districts.size(); i++) {
                    if (districts.get(i).getId() == DistrictSelectionFragment.getSelectedDistrict(fragment).getId()) {
                        districts.get(i).setServiceable(true);
                    }
                }
            }
            // The full list is kept on the fragment so that afterTextChanged can filter against it
            // later.
            fragment.districts = districts;
            fragment.districtAdapter = new OutletAdapter(fragment.districts, fragment);
            fragment.outletsRecyclerView.setAdapter(fragment.districtAdapter);
        }

    }

    @Override
    public void onError(Throwable e) {

        // Of all the listener callbacks, only onPause acts. It switches the host to the
        // INVALID_ACCESS_TOKEN screen with no arguments.
        ApiRequests.handleError(e, DistrictSelectionFragment.getHostActivity(fragment), new LifecycleListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onStartWithState(Bundle savedInstanceState) {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onResumeWithState(Bundle savedInstanceState) {

            }

            @Override
            public void onPause() {
                DistrictSelectionFragment.getCallback(fragment).bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
            }

            @Override
            public void onPauseWithState(Bundle outState) {

            }

            @Override
            public void onSaveState(Bundle outState) {
            }

            @Override
            public void onRestoreState(Bundle inState) {

            }
        });
    }
}
