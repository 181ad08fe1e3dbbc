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

import b.b.k.AlertDialog;
import b.i.e.ActivityCompat;
import b.i.f.ContextCompat;
import b.v.b0;

import app.ui.main.BaseFragment;
import app.ui.callback.ApiErrorListener;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.TransactionType;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.model.outlet.Coordinates;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

import c.g.a.b.f.s.g_2;
import c.g.a.b.k.FusedLocationProviderClient;
import c.g.a.b.k.LocationServices;
import c.g.a.b.l.GoogleMap;
import c.g.a.b.l.OnMapReadyCallback;
import c.g.a.b.l.g.l;
import c.g.a.b.q.OnSuccessListener;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import h.RequestBody;

import java.util.List;

public class CurrentLocationMapFragment extends BaseFragment implements OnMapReadyCallback {

    public PaymentListViewModel viewModel;
    public FusedLocationProviderClient locationClient;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        viewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(PaymentListViewModel.class);
        this.mapFragment = (SupportMapFragment) q()
                .a(R.id.map);
        mapFragment.a(this);
        locationClient = LocationServices.a(activity);
    }

    @Override
    public void f0() {
        super.f0();
        googleMap = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.current_location_map_fragment, container, false);
        return rootView;
    }

    @Override
    public void q0() {
        super.q0();
        Log.d("Alden", "onStart");
        callback.bindViewWithTag(TransactionType.E_MERCHANT, b0.a(51, activity));
        requestLocationPermission();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        if (this.googleMap != null) {
            this.googleMap.a(() -> {

                updateCurrentLocation();
                return false;
            });
        }
    }

    private void sendCoordinates(Coordinates coordinates) {

        AppUtils.showLoadingDialog(activity);

        String jsonInString = new Gson().a(coordinates);

        try {
            String strEncryptedData = CryptoHelper.getInstance(activity).encrypt(jsonInString, false);
            Log.d("Alden", "decrypted======>> " + CryptoHelper.getInstance(activity).decrypt(strEncryptedData));

            RequestBody requestBody = RequestBody.a(ApiRequests.buildMediaType("text/plain"), strEncryptedData);
            d.b.r.a_2 resultCallback = new d.b.r.a_2() {
                @Override
                public void a(Object o) {
                    List list = (List) o;
                    if (list != null) {
                        viewModel.transactions = list;
                        if (!Q())
                            return;

                        if (viewModel.transactions.size() > 0) {

                            if (googleMap != null) {

                                double minLat = Double.POSITIVE_INFINITY;
                                double maxLat = Double.NEGATIVE_INFINITY;

                                // nominally stored in [-180, 180):
                                double minLng = Double.NaN;
                                double maxLng = Double.NaN;

                                for (int i = 0; i < viewModel.transactions.size(); i++) {

                                    if (viewModel.transactions.get(i).i() != null &&
                                            viewModel.transactions.get(i).j() != null) {

                                        LatLng coordinates = new LatLng(Double.parseDouble(viewModel.transactions.get(i).i())
                                                , Double.parseDouble(viewModel.transactions.get(i).j()));

                                        addMarker(coordinates, viewModel.transactions.get(i).l(), viewModel.transactions.get(i).m());

                                        minLat = Math.min(minLat, coordinates.j);
                                        maxLat = Math.max(maxLat, coordinates.j);
                                        double lng = coordinates.k;
                                        if (Double.isNaN(minLng)) {
                                            minLng = maxLng = lng;
                                        } else if (!containsLng(minLng, maxLng, lng)) {
                                            if (lngSpan(lng, minLng) < lngSpan(maxLng, lng)) {
                                                minLng = lng;
                                            } else {
                                                maxLng = lng;
                                            }
                                        }
                                    }

                                }
                                b0.b(!Double.isNaN(minLng), "no included points");
                                LatLng southwest = new LatLng(minLat, minLng);
                                LatLng northeast = new LatLng(maxLat, maxLng);
                                LatLngBounds bounds = new LatLngBounds(southwest, northeast);
                                GoogleMap map = googleMap;
                                c.g.a.b.l.a_2 cameraUpdate;
                                // camera update that fits the bounds with a padding of 200
                                try {
                                    c.g.a.b.j.i.a_2 factoryDelegate = (l) g_2.f();
                                    Parcel data = factoryDelegate.c();
                                    c.g.a.b.j.i.c_2.a(data, bounds);
                                    data.writeInt(200);
                                    Parcel reply = factoryDelegate.a(10, data);
                                    c.g.a.b.g.b_2 wrapper = c.g.a.b.g.b_2.a_2.a(reply.readStrongBinder());
                                    reply.recycle();
                                    cameraUpdate = new c.g.a.b.l.a_2(wrapper);
                                } catch (RemoteException e) {
                                    throw new c.g.a.b.l.h.d_2(e);
                                }
                                map.b(cameraUpdate);
                            }
                        } else
                            Toast.makeText(activity, b0.a(33, activity), Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(activity, b0.a(119, activity), Toast.LENGTH_LONG).show();
                    }
                }


                @Override
                public void a(Throwable ex) {
                    if (Q()) {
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
                                callback.handleEvent(TransactionType.INVALID_ACCESS_TOKEN, (Bundle) null);
                            }
                        });
                    }
                }
            };
            viewModel.loadPaymentMethods(callback.getRenderer(), requestBody, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), resultCallback);
        } catch (Exception ex) {
            AppUtils.dismissLoadingDialog();
            Toast.makeText(activity, b0.a(119, activity), Toast.LENGTH_LONG).show();
        }
    }


    private static double lngSpan(double minLng, double maxLng) {
        return (((maxLng - minLng) % 360) + 360) % 360;
    }

    private static boolean containsLng(double minLng, double maxLng, double lng) {
        return minLng <= maxLng ? minLng <= lng && lng <= maxLng : minLng <= lng || lng <= maxLng;
    }


    private void updateCurrentLocation() {

        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if ((!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
                && (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)))
            AppUtils.showConfirmDialog(b0.a(87, activity), activity, new GpsSettingsListener(this));
        else {
            if (Build.VERSION.SDK_INT >= 23 && activity.checkSelfPermission(android.Manifest
                    .permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                requestLocationPermission();
            else {
                locationClient.b().a(activity, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            try {
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                if (googleMap != null && Q()) {
                                    googleMap.a();
                                    addMarker(latLng, b0.a(88, activity), 0);
                                    googleMap.b(g_2.a(latLng,

                                            11.0f));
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
        int requestCode = 1;
        if (Build.VERSION.SDK_INT >= 23) {
            //Check permission
            if (ContextCompat.a(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                if (googleMap != null) {
                    googleMap.c(true);
                }
                updateCurrentLocation();
            } else {
                if (ActivityCompat.a(activity, permission)) {
                    //Show explanation dialog
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.a.f = b0.a(85, activity);
                    alertDialogBuilder.a.h = b0.a(86, activity);
                    alertDialogBuilder.a(b0.a(12, activity), (dialog, which) -> {
                        ActivityCompat.a(activity, new String[]{permission}, requestCode);
                    });
                    alertDialogBuilder.a().show();
                    if (googleMap != null) {

                        googleMap.c(false);
                    }
                } else {
                    if (googleMap != null) {
                        googleMap.c(false);
                    }
                    ActivityCompat.a(activity, new String[]{permission}, requestCode);
                }
            }
        } else {
            //Permission was granted before installation ( API < 23 )
            if (googleMap != null) {
                googleMap.c(true);
            }
            updateCurrentLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int duration = 1;
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.a(activity, android.Manifest
                            .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (googleMap != null) {
                            googleMap.c(true);
                        }
                        updateCurrentLocation();
                    }
                } else {
                    if (googleMap != null)
                        googleMap.c(false);
                    Toast.makeText(activity.getApplicationContext(), b0.a(67, activity),
                            duration).show();
                }
        }
    }


}
