/*
 * Shows a map centred on the device's last known location and plots the entries the server returns
 * for that position. Start-up and map readiness both lead, once fine-location permission is held
 * and a location provider is on, to updateCurrentLocation, which marks the device, zooms in and
 * hands its coordinates to sendCoordinates. sendCoordinates encrypts them and asks the shared view
 * model for the list, then adds a marker for each entry with coordinates and fits the camera
 * around them. The map reference is set in onMapReady and cleared in onDestroyView, so the
 * asynchronous callbacks check it and isAdded before touching the map.
 */
package app.location.map;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import aw.setar.pay.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import b.v.b0;

import app.ui.main.BaseFragment;
import app.ui.callback.ApiErrorListener;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.model.outlet.Coordinates;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.tasks.OnSuccessListener;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

import java.util.List;

public class CurrentLocationMapFragment extends BaseFragment implements OnMapReadyCallback {

    /**
     * Obtained from the activity scope, so its transactions list is shared with other fragments of
     * the same activity; sendCoordinates overwrites it on each response.
     */
    public PaymentListViewModel viewModel;
    /**
     * Source of the last known location read in updateCurrentLocation; it is created in
     * onActivityCreated, so it is unset before then.
     */
    public FusedLocationProviderClient locationClient;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(PaymentListViewModel.class);
        // The map is a child fragment with id map inside the layout inflated in onCreateView;
        // getMapAsync later calls back onMapReady on this fragment.
        this.mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes location and network callbacks that arrive after the view
        // is gone skip their map work, since each checks googleMap for null.
        googleMap = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.current_location_map_fragment, container, false);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("Alden", "onStart");
        callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(51, activity));
        // If permission is already held this goes straight to updateCurrentLocation; otherwise it
        // prompts, and the answer arrives in onRequestPermissionsResult.
        requestLocationPermission();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            // Returning false lets the map still run its default behaviour of centring on the user
            // after the location and the coordinate request are refreshed.
            this.googleMap.setOnMyLocationButtonClickListener(() -> {

                updateCurrentLocation();
                return false;
            });
            // The my-location layer needs fine-location permission, so without it the map stays
            // plain until the permission flow enables the layer.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                this.googleMap.setMyLocationEnabled(true);
                updateCurrentLocation();
            }
        }
    }

    private void sendCoordinates(Coordinates coordinates) {

        AppUtils.showLoadingDialog(activity);

        // Gson serializes the coordinate pair, which is then encrypted and sent as a text/plain
        // body rather than as raw JSON.
        String jsonInString = new Gson().toJson(coordinates);

        // The catch covers failures raised while encrypting and building the request; failures of
        // the request itself arrive in onError.
        try {
            String strEncryptedData = CryptoHelper.getInstance(activity).encrypt(jsonInString, false);
            Log.d("Alden", "coordinates encrypted");

            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), strEncryptedData);
            DisposableSingleObserver resultCallback = new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object o) {
                    // The result is used as a raw list whose entries are read through getLatitude,
                    // getLongitude, getName and getTypeId; a null list shows the b0.a(119,
                    // activity) toast instead.
                    List list = (List) o;
                    if (list != null) {
                        // The list is stored before the isAdded check, so the view model keeps the
                        // latest response even when the fragment has left its activity.
                        viewModel.transactions = list;
                        if (!isAdded())
                            return;

                        if (viewModel.transactions.size() > 0) {

                            if (googleMap != null) {

                                // Latitude bounds start at the infinities so the first point sets
                                // both through min and max.
                                double minLat = Double.POSITIVE_INFINITY;
                                double maxLat = Double.NEGATIVE_INFINITY;

                                // nominally stored in [-180, 180):
                                double minLng = Double.NaN;
                                // NaN marks that no point has been seen yet; the first point with
                                // both coordinates sets both ends.
                                double maxLng = Double.NaN;

                                for (int i = 0; i < viewModel.transactions.size(); i++) {

                                    // Entries missing either coordinate get no marker and do not
                                    // affect the bounds.
                                    if (viewModel.transactions.get(i).getLatitude() != null &&
                                            viewModel.transactions.get(i).getLongitude() != null) {

                                        LatLng coordinates = new LatLng(Double.parseDouble(viewModel.transactions.get(i).getLatitude())
                                                , Double.parseDouble(viewModel.transactions.get(i).getLongitude()));

                                        addMarker(coordinates, viewModel.transactions.get(i).getName(), viewModel.transactions.get(i).getTypeId());

                                        minLat = Math.min(minLat, coordinates.latitude);
                                        maxLat = Math.max(maxLat, coordinates.latitude);
                                        double lng = coordinates.longitude;
                                        if (Double.isNaN(minLng)) {
                                            minLng = maxLng = lng;
                                        } else if (!containsLng(minLng, maxLng, lng)) {
                                            // A longitude outside the current arc extends
                                            // whichever end grows the arc less, measured eastward
                                            // with wrap-around. Example: arc 170 to 175 and lng
                                            // -175 give lngSpan(-175, 170) = 345 against
                                            // lngSpan(175, -175) = 10, so maxLng becomes -175 and
                                            // the arc crosses the 180 meridian.
                                            if (lngSpan(lng, minLng) < lngSpan(maxLng, lng)) {
                                                minLng = lng;
                                            } else {
                                                maxLng = lng;
                                            }
                                        }
                                    }

                                }
                                // Still NaN means no entry had both coordinates, so the same toast
                                // as for an empty list is shown and the camera stays on the user.
                                if (Double.isNaN(minLng)) {
                                    Toast.makeText(activity, b0.a(33, activity), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                LatLng southwest = new LatLng(minLat, minLng);
                                LatLng northeast = new LatLng(maxLat, maxLng);
                                // When minLng is greater than maxLng these bounds span the 180
                                // meridian, which LatLngBounds accepts as a wrapping range.
                                LatLngBounds bounds = new LatLngBounds(southwest, northeast);
                                GoogleMap map = googleMap;
                                CameraUpdate cameraUpdate;
                                // camera update that fits the bounds with a padding of 200
                                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 200);
                                // moveCamera jumps without animation, replacing the zoom-11 view
                                // set in updateCurrentLocation.
                                map.moveCamera(cameraUpdate);
                            }
                        } else
                            Toast.makeText(activity, b0.a(33, activity), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(activity, b0.a(119, activity), Toast.LENGTH_LONG).show();
                    }
                }


                @Override
                public void onError(Throwable ex) {
                    // Errors are only reported while the fragment is attached, since every handler
                    // uses activity.
                    if (isAdded()) {
                        // handleError decides which listener method runs; the state callbacks show
                        // the bundle's warningMessage, falling back to the b0.a(119, activity)
                        // text when the key is absent.
                        ApiRequests.handleError(ex, activity, new ApiErrorListener() {
                            @Override
                            public void onStartWithState(Bundle bundle) {
                                Toast.makeText(activity,
                                        bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResumeWithState(Bundle bundle) {
                                Toast.makeText(activity,
                                        bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPauseWithState(Bundle bundle) {
                                Toast.makeText(activity,
                                        bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onSaveState(Bundle bundle) {
                                Toast.makeText(activity,
                                        bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onRestoreState(Bundle bundle) {
                                Toast.makeText(activity,
                                        bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onStart() {
                                // The bundle is filled and read back at once, so the toast always
                                // shows the b0.a(319, activity) text and the fallback is never
                                // used.
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", b0.a(319, activity));
                                Toast.makeText(activity, bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResume() {
                                Bundle bundle = new Bundle();
                                bundle.putString("warningMessage", b0.a(121, activity));
                                Toast.makeText(activity, bundle.getString("warningMessage", b0.a(119, activity)), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onPause() {
                                // Instead of a toast this hands control to the host through
                                // callback.handleEvent with the INVALID_ACCESS_TOKEN screen and no
                                // arguments.
                                callback.handleEvent(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                            }
                        });
                    }
                }
            };
            // The request carries the renderer from the host callback, the stored authorization
            // and the crypto helper; resultCallback receives the list or the error.
            viewModel.loadPaymentMethods(callback.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), resultCallback);
        } catch (Exception ex) {
            AppUtils.dismissLoadingDialog();
            Toast.makeText(activity, b0.a(119, activity), Toast.LENGTH_LONG).show();
        }
    }


    private static double lngSpan(double minLng, double maxLng) {
        // Eastward distance from minLng to maxLng in degrees, in [0, 360): Java's % keeps the sign
        // of the dividend, so adding 360 and taking the remainder again maps negatives up.
        // Example: minLng 175, maxLng -175 gives -350 % 360 = -350, then +360 = 10.
        return (((maxLng - minLng) % 360) + 360) % 360;
    }

    private static boolean containsLng(double minLng, double maxLng, double lng) {
        // Inclusive test for a longitude arc; when minLng exceeds maxLng the arc wraps across 180,
        // so a point belongs if it lies on either side. Example: arc 170 to -175 contains 178 and
        // -179 but not 0.
        return minLng <= maxLng ? minLng <= lng && lng <= maxLng : minLng <= lng || lng <= maxLng;
    }


    private void updateCurrentLocation() {

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With both GPS and network providers off, the user is asked to open location settings
        // through GpsSettingsListener and no location is read.
        if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                && (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
            AppUtils.showConfirmDialog(b0.a(87, activity), activity, new GpsSettingsListener(this));
        else {
            // Below API 23 permission is granted at install, so only newer devices need the check;
            // this method and requestLocationPermission call each other only under opposite
            // permission states, so they cannot loop.
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(android.Manifest
                    .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                requestLocationPermission();
            else {
                // getLastLocation may deliver null when no fix is cached, in which case nothing is
                // shown or sent; passing activity ties the listener to that activity's lifecycle.
                locationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            try {
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                if (googleMap != null && isAdded()) {
                                    // Clearing first removes markers from any earlier response
                                    // before the device marker and the new result markers are
                                    // added.
                                    googleMap.clear();
                                    addMarker(latLng, b0.a(88, activity), 0);
                                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,

                                            11.0f));
                                    // Coordinates are sent as decimal strings produced by
                                    // Double.toString.
                                    sendCoordinates(new Coordinates(Double.toString(location.getLatitude()), Double.toString(location.getLongitude())));

                                }
                            } catch (NullPointerException e) {
                            }
                        }
                    }
                });
            }
        }
    }

    private void requestLocationPermission() {
        String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
        // Request code 1 is the value onRequestPermissionsResult matches to handle the answer.
        int requestCode = 1;
        if (Build.VERSION.SDK_INT >= 23) {
            //Check permission
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                }
                updateCurrentLocation();
            } else {
                // When the system says a rationale is due, the request is only made after the user
                // presses the dialog's positive button; until then the my-location layer stays
                // off.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    //Show explanation dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setTitle(b0.a(85, activity));
                    alertDialogBuilder.setMessage(b0.a(86, activity));
                    alertDialogBuilder.setPositiveButton(b0.a(12, activity), (dialog, which) -> {
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    });
                    alertDialogBuilder.create().show();
                    if (googleMap != null) {

                        googleMap.setMyLocationEnabled(false);
                    }
                } else {
                    if (googleMap != null) {
                        googleMap.setMyLocationEnabled(false);
                    }
                    ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                }
            }
        } else {
            //Permission was granted before installation ( API < 23 )
            if (googleMap != null) {
                googleMap.setMyLocationEnabled(true);
            }
            updateCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1 is the value of Toast.LENGTH_LONG.
        int duration = 1;
        switch (requestCode) {
            case 1:
                // Only the first result is read because a single permission is requested; an empty
                // array, as for a cancelled request, counts as denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is checked again before enabling the layer, which throws a
                    // SecurityException without it.
                    if (ContextCompat.checkSelfPermission(activity, android.Manifest
                            .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (googleMap != null) {
                            googleMap.setMyLocationEnabled(true);
                        }
                        updateCurrentLocation();
                    }
                } else {
                    if (googleMap != null)
                        googleMap.setMyLocationEnabled(false);
                    Toast.makeText(activity.getApplicationContext(), b0.a(67, activity),
                            duration).show();
                }
        }
    }


}
