/*
 * Shows a map with a draggable pin and an address form, and lets the user save the pinned position
 * as a new delivery address or update an existing one. onCreateView builds the location request
 * and Play services client and asks for the map. onStart connects the client; onConnected then
 * either requests permission or centres the camera and starts location updates. onMapReady sets up
 * the map and the marker drag listener. Device fixes go through onLocationChanged into b, which
 * moves the single pin, and a stores the coordinates in shared preferences. The shared latitude
 * and longitude fields are what saveNewAddress and updateAddress send, after validateInputs, as an
 * encrypted JSON body.
 */
package app.address.form;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.api.callback.ApiRequests;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryArea;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.LifecycleListener;
import app.ui.main.BaseFragment;

import aw.setar.pay.R;

import b.v.b0;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

/**
 * The fragment implements the click, location, connection and map-ready callbacks itself, so this
 * one instance is registered for all of them. Its behaviour depends on the argument bundle from
 * newInstance. onCreateView, onMapReady, onLocationChanged and onClick call getArguments() without
 * a null check, so the fragment must be created with non-null arguments.
 */
public class AddressFormFragment extends BaseFragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback {

    /**
     * The currently chosen pin position in degrees. Device fixes, marker drags and the
     * current-location button update it, and the save and update payloads send it as strings. Both
     * fields start at 0.0, so before any fix the non-restoring branch of onMapReady centres the
     * camera on 0,0.
     */
    public double latitude;
    public double longitude;

    /**
     * Set in onMapReady and null until then. onConnected checks it before moving the camera, while
     * b relies on its catch block.
     */
    public GoogleMap googleMap3;
    /**
     * The only pin on the map. b creates it on the first fix and after that only moves it.
     */
    public Marker marker;
    /**
     * Built in onCreateView, connected in onStart and disconnected in onStop. It is also connected
     * again in onActivityResult once the user has turned GPS on.
     */
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    public LocationManager locationManager;
    public View rootView4;
    public Button selectDistrictButton;
    public Button saveAddressButton;
    public TextInputEditText shortDescriptionEditText;
    public TextInputEditText streetNameEditText;
    public TextInputEditText districtEditText;
    public TextInputEditText landmarkEditText;
    public TextInputEditText contactNumberEditText;
    /**
     * Read from the Districtid argument and sent unchanged as the payload's district id by both
     * saveNewAddress and updateAddress.
     */
    public int districtId;
    /**
     * When true, the street and landmark fields and their input layouts are hidden, and onResume
     * chooses a different screen tag.
     */
    public boolean currentLocation;
    /**
     * This value must stay equal to the case 1 label in onRequestPermissionsResult, or granted
     * permissions will not start location updates.
     */
    private static final Integer LOCATION_PERMISSION_REQUEST_CODE = 1;
    public ImageButton currentLocationButton;
    /**
     * District parcelable received under the districtName argument and passed on unchanged when
     * the district selection screen is opened.
     */
    public DeliveryArea districtInfo;
    /**
     * The address being edited. updateAddress reads its id, so it must be present in the arguments
     * whenever isAddress is false.
     */
    public DeliveryAddress addressModel;
    public boolean listOfAddress;
    public boolean manageAddress;
    /**
     * Text copies of the coordinates, restored from preferences or set by a marker drag. A
     * selected district, the BOOLEAN_VALUE argument or a current-location tap puts the fragment in
     * restore mode, where onMapReady and onLocationChanged parse this text. In that mode it must
     * hold numeric text, such as "12.5", or Double.parseDouble throws NumberFormatException.
     */
    public String latitudeText;
    public String longitudeText;
    /**
     * Update interval in milliseconds for locationRequest. Both intervals are 2000, so the
     * preferred rate and the fastest rate are the same.
     */
    public long UPDATE_INTERVAL = 2000;
    public long FASTEST_INTERVAL = 2000; /* 2 sec */
    /**
     * The MyPref store, opened in onResume. a writes through this field, so a must not run before
     * onResume has set it.
     */
    public SharedPreferences preferences;
    /**
     * True means a new address and false means editing. It defaults to true and is replaced only
     * when the arguments contain the isAddress key.
     */
    public Boolean isAddress = true;
    public TextView addressHeader;
    /**
     * Argument keys read in onActivityCreated and forwarded again from onClick when the district
     * selection screen is opened in edit mode.
     */
    public static String ADDRESS_INFO_KEY = "userAddressInfo";
    public static String ADDRESS_FLAG_KEY = "isAddress";
    /**
     * Flags that steer the camera and the pin. The current-location button sets
     * userTappedCurrentLocation, and the district button sets districtSelected. A marker drag sets
     * mapMovedByUser, onLocationChanged sets locationUpdated and deviceLocationReceived, and a
     * granted permission result sets permissionGranted. b zooms in only while mapMovedByUser,
     * locationUpdated, deviceLocationReceived and userTappedCurrentLocation are all false.
     */
    public boolean userTappedCurrentLocation = false;
    public boolean locationUpdated = false;
    public boolean deviceLocationReceived = false;
    public boolean districtSelected = false;
    public boolean mapMovedByUser = false;
    public boolean permissionGranted = false;
    /**
     * Read from the arguments and forwarded on every navigation. They choose which analytics event
     * names are logged.
     */
    public boolean foodModule;
    public boolean userProfileModule;
    /**
     * Set when the district selection screen is opened and sent to it under the isaddaddressnew
     * key.
     */
    public boolean addAddressNew;


    @Override
    public void onStart() {
        // The connection completes asynchronously in onConnected or onConnectionFailed. apiClient
        // already exists because onCreateView runs before onStart.
        apiClient.connect();
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1, the value of LOCATION_PERMISSION_REQUEST_CODE, is handled; any
        // other code is ignored.
        switch (requestCode) {
            case 1: {
                // An empty grantResults array, as after a cancelled request, is treated the same
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Permission was granted!", Toast.LENGTH_LONG).show();
                    try {
                        // onConnected skipped the location updates while permission was missing,
                        // so they are started here.
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                        googleMap3.setMyLocationEnabled(true);
                        googleMap3.getUiSettings().setZoomControlsEnabled(true);
                        googleMap3.getUiSettings().setZoomGesturesEnabled(true);
                        googleMap3.getUiSettings().setRotateGesturesEnabled(true);
                        googleMap3.getUiSettings().setMapToolbarEnabled(false);

                        // The flag is set before onMapReady runs again. This lets the permission
                        // check in onMapReady pass so the rest of the map setup completes, and
                        // lets b pan and zoom together on the next fix.
                        permissionGranted = true;
                        onMapReady(googleMap3);

                    } catch (SecurityException e) {
                        // Shows the exception text if the platform still rejects the location
                        // calls.
                        Toast.makeText(activity, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // On a denial the user is sent back to the address list only when the GPS
                    // provider is on. With GPS off the user stays here and sees only the toast.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Bundle bundle = new Bundle();
                        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, bundle);
                    }

                    Toast.makeText(activity, "Permission denied!", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap)

    {
        // Kept in a field so that b, the drag listener and the permission result handler can use
        // the map later.
        googleMap3 = googleMap;
        googleMap.setMapType(1);

        // If both location permissions are missing, setup stops after the map type is set.
        // onRequestPermissionsResult calls this method again once permission is granted.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);
        googleMap.setTrafficEnabled(true);
        googleMap.setIndoorEnabled(true);
        googleMap.setBuildingsEnabled(true);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);

        // below line is use to get our last location.
        LocationServices.FusedLocationApi.getLastLocation(apiClient);

        LatLng latLng;
        // A selected district, a BOOLEAN_VALUE argument or a current-location tap means the form
        // restores a stored position rather than following the device.
        if (districtSelected || getArguments().containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
            // If there is no stored text, the coordinates are loaded from PreferenceStore and the
            // camera is not moved in this call.
            if (longitudeText == null || latitudeText == null) {
                boolean isaddaddressnew = getArguments().getBoolean("isAddAddressNew");

                PreferenceStore pref = PreferenceStore.getInstance(activity);
                latitudeText = pref.getLatitude();
                PreferenceStore pref1 = PreferenceStore.getInstance(activity);
                longitudeText = pref1.getLongitude();
            } else {
                // The device dot is hidden and the camera centres on the stored text at zoom 14.
                // For example, latitudeText "12.5" and longitudeText "-70.0" centre it on 12.5,
                // -70.0.
                googleMap.setMyLocationEnabled(false);
                latLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo((float) 14.0d);
                googleMap.moveCamera(cameraUpdate);
                googleMap.animateCamera(cameraZoom);


            }

        } else {
            // In follow mode the camera centres on the latitude and longitude fields, which are
            // still 0.0, 0.0 if no fix has arrived yet.
            latLng = new LatLng(latitude, longitude);
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo((float) 14.0d);
            googleMap.moveCamera(cameraUpdate);
            googleMap.animateCamera(cameraZoom);

        }

        // Dragging the marker picks the new address position.
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {

            @Override

            public void onMarkerDragStart(Marker arg0) {

            }


            @Override

            public void onMarkerDragEnd(Marker arg0) {

                // The flag makes onLocationChanged replace later device fixes with the dragged
                // position, so the pin stays where the user dropped it.
                mapMovedByUser = true;
                CameraUpdate center = CameraUpdateFactory.newLatLng(arg0.getPosition());
                googleMap.animateCamera(center);

                // The dropped position becomes the shared coordinates and their text copies, and a
                // writes it to MyPref so that onResume restores it.
                latitude = arg0.getPosition().latitude;
                longitude = arg0.getPosition().longitude;
                latitudeText = String.valueOf(latitude);
                longitudeText = String.valueOf(longitude);
                AddressFormFragment.this.a(latitude, longitude);
            }


            @Override

            public void onMarkerDrag(Marker arg0) {

            }

        });
    }

    @Override
    public void onLocationChanged(Location location) {

        // Null fixes are ignored completely, with no marker move and no preference write.
        if (location != null) {
            // After a drag, the incoming fix is overwritten with the dragged coordinates. Every
            // branch below then redraws the pin at the user's choice rather than at the device
            // position.
            if (mapMovedByUser) {
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                b(location);
                a(latitude, longitude);
            }

            if (districtSelected || getArguments().containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
                // After a current-location tap the pin follows the real fix, and the device dot is
                // turned off so that only the pin marks the spot.
                if (userTappedCurrentLocation) {
                    b(location);
                    deviceLocationReceived = true;
                    googleMap3.setMyLocationEnabled(false);
                } else {
                    // Otherwise the stored text replaces the fix. For example, latitudeText "12.5"
                    // gives latitude 12.5 wherever the device actually is.
                    location.setLatitude(Double.parseDouble(latitudeText));
                    location.setLongitude(Double.parseDouble(longitudeText));
                    latitude = Double.parseDouble(latitudeText);
                    longitude = Double.parseDouble(longitudeText);
                    b(location);
                    deviceLocationReceived = true;
                }

            } else {
                // In plain follow mode the pin tracks the device. Setting locationUpdated stops b
                // from resetting the zoom on later fixes.
                b(location);
                locationUpdated = true;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            // Every non-null fix ends by writing the resulting coordinates to MyPref.
            a(latitude, longitude);
        }
    }

    /**
     * Copies the fix into the shared fields, stores them through a, creates the pin on first use
     * or moves it, then moves the camera. For example, the first fix in follow mode arrives before
     * locationUpdated is set, so the camera zooms to 14. A second fix only pans the camera and
     * keeps the user's zoom.
     */
    public final void b(Location location) {
        Log.d("GPS", "updateMapUI");

        // Any exception in this block is caught and ignored, so the location callback keeps
        // running. This includes googleMap3 still being null before onMapReady.
        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            LatLng loc = new LatLng(latitude, longitude);

            a(latitude, longitude);

            // Reusing the existing marker keeps exactly one pin on the map.
            if (marker != null) {
                marker.setPosition(loc);
            } else {
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(loc);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(300.0F));
                // The pin is draggable so that the listener installed in onMapReady can pick up a
                // new position.
                markerOptions.draggable(true);
                markerOptions.title("I am here");
                marker = googleMap3.addMarker(markerOptions);

                // below line is use to move our camera to the specific location.
                googleMap3.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, (float) 14.0d));
            }

            if (!mapMovedByUser && !locationUpdated && !deviceLocationReceived && !userTappedCurrentLocation) {
                // When permission was granted through the prompt, the camera first moves and zooms
                // here, then the common animation below runs. Both end on the same point at zoom
                // 14.
                if (permissionGranted) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(loc);
                    CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo((float) 14.0d);
                    googleMap3.moveCamera(cameraUpdate);
                    googleMap3.animateCamera(cameraZoom);
                    googleMap3.getUiSettings().setZoomControlsEnabled(true);
                    googleMap3.getUiSettings().setZoomGesturesEnabled(true);
                    googleMap3.getUiSettings().setRotateGesturesEnabled(true);
                }
                googleMap3.animateCamera(CameraUpdateFactory.newLatLngZoom(loc, (float) 14.0d));
                googleMap3.getUiSettings().setZoomControlsEnabled(true);
                googleMap3.getUiSettings().setZoomGesturesEnabled(true);
                googleMap3.getUiSettings().setRotateGesturesEnabled(true);
            } else {//default zoom set
                // Pans with no zoom level, so the zoom the user last chose is kept.
                googleMap3.animateCamera(CameraUpdateFactory.newLatLng(loc));
                googleMap3.getUiSettings().setZoomControlsEnabled(true);
                googleMap3.getUiSettings().setZoomGesturesEnabled(true);
                googleMap3.getUiSettings().setRotateGesturesEnabled(true);
            }

        } catch (Exception ex) {

        }
    }

    /**
     * Reads the navigation flags from the arguments and inflates the layout. It then checks Play
     * services and offers the location settings dialog if GPS is off. Finally it builds the
     * location request and the client and asks for the map, which arrives later through
     * onMapReady.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        this.getArguments().getString("BOOLEAN_VALUE");
        districtId = this.getArguments().getInt("Districtid");
        currentLocation = this.getArguments().getBoolean("current_location");
        this.getArguments().getString("street_name");
        listOfAddress = this.getArguments().getBoolean("listofAddress");
        this.getArguments().getString("street_instruction");
        manageAddress = this.getArguments().getBoolean("manageAddress");
        foodModule = this.getArguments().getBoolean("FoodModule");
        userProfileModule = this.getArguments().getBoolean("UserProfileModule");


        rootView4 = inflater.inflate(
                R.layout.activity_map, container, false);

        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(activity);

        // A non-zero result means Play services is unavailable. A recoverable error shows the
        // library's resolution dialog; any other error finishes the hosting activity.
        if (result != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                apiAvailability.getErrorDialog(activity, result, 9000).show();
            } else {
                Log.d("GPS", "This device is not supported.");
                activity.finish();
            }
        } else {
            Log.d("GPS", "This device is supported.");
        }

        // on below line we are initializing
        // our location manager class.
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider off, the user is asked to open the location settings. The answer
        // comes back to onActivityResult with request code 112.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLocationSettingsDialog();
        }
        // The request is built before the client so that onConnected, the permission handler and
        // the current-location button can pass it straight to requestLocationUpdates.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(100);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);
        // Both registrations pass this fragment, which implements ConnectionCallbacks and
        // OnConnectionFailedListener.
        Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
        builder.addConnectionCallbacks(this);
        Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        apiClient = builder.build();

        // The map is a child fragment declared in the inflated layout, so it can be looked up only
        // after the inflate call above.
        SupportMapFragment mapView =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.myMap);
        mapView.getMapAsync(this);


        return rootView4;
    }

    /**
     * The positive button opens the system location settings for result code 112. The negative
     * button goes to the address list with an empty bundle.
     */
    public final void showLocationSettingsDialog() {
        // Build the alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("Enable Location")
                .setMessage(b0.a(87, activity))
                .setPositiveButton(b0.a(56, activity), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 112, null);
                    }
                })
                .setNegativeButton(b0.a(57, activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, bundle);

                    }
                });

        Dialog dialog = dialogBuilder.create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onResume() {
        // Sets the screen tag first, then reloads the text coordinates from MyPref. Because a
        // writes to the same keys, a dragged position survives a pause and resume.
        super.onResume();
        // Because && binds tighter than ||, this reads as (!isAddress && manageAddress) ||
        // (!isAddress && listOfAddress). Editing from manage or list mode gets the first tag.
        // Every other case gets the second tag unless currentLocation is set, which gets the
        // third.
        if (!isAddress && manageAddress || !isAddress && listOfAddress) {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(95, activity));

        } else if (!currentLocation) {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(94, activity));
        } else {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(69488100, activity));
        }
        Context context = getContext();
        // This is the only assignment of preferences in this class, and a depends on it.
        preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        latitudeText = preferences.getString("latitude", null);
        longitudeText = preferences.getString("longitude", null);
    }

    /**
     * Runs after apiClient connects. Without either location permission it requests fine location
     * and returns, leaving the updates to onRequestPermissionsResult. Otherwise it may centre the
     * camera at zoom 11 and then starts the periodic updates that feed onLocationChanged.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            return;
        } else {
            Log.d("GPS", "onConnected");

            Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            Log.d("GPS", "LastLocation: " + (lastLocation == null ? "NO LastLocation" : lastLocation.toString()));
            if (lastLocation != null) {

                // The camera moves only when a last location exists, both text coordinates are set
                // and the map is ready. In restore mode it uses the stored text; otherwise it uses
                // the last device position.
                if (latitudeText != null && longitudeText != null && googleMap3 != null) {
                    LatLng latLng;

                    if (districtSelected || getArguments().containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
                        googleMap3.setMyLocationEnabled(false);
                        latLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                    } else {
                        latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    }

                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
                    CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo((float) 11.0d);
                    googleMap3.moveCamera(cameraUpdate);
                    googleMap3.animateCamera(cameraZoom);
                } else if (latitudeText == null || longitudeText == null) {
                    PreferenceStore pref = PreferenceStore.getInstance(activity);
                    latitudeText = pref.getLatitude();
                    PreferenceStore pref1 = PreferenceStore.getInstance(activity);
                    longitudeText = pref1.getLongitude();
                }
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Binds the form views from rootView4, which onCreateView must have inflated. It then
        // refills fields from the same argument keys that onClick forwards, and sets the hints and
        // button text.
        super.onActivityCreated(savedInstanceState);
        // Only this check handles null arguments; the later getArguments() calls in this method
        // assume a bundle is present.
        if (this.getArguments() != null && this.getArguments().containsKey(ADDRESS_FLAG_KEY)) {
            isAddress = this.getArguments().getBoolean(ADDRESS_FLAG_KEY, true);
            addressModel = this.getArguments().getParcelable(ADDRESS_INFO_KEY);
        }

        currentLocationButton = (ImageButton) rootView4.findViewById(R.id.currentlocationbutton);
        addressHeader = (TextView) rootView4.findViewById(R.id.addressHeader);
        selectDistrictButton = (Button) rootView4.findViewById(R.id.selectDistrictNameButton);
        districtEditText = (TextInputEditText) rootView4.findViewById(R.id.districtEditText);
        saveAddressButton = (Button) rootView4.findViewById(R.id.saveAddress);
        streetNameEditText = (TextInputEditText) rootView4.findViewById(R.id.districtStreetName);
        shortDescriptionEditText = (TextInputEditText) rootView4.findViewById(R.id.districtShortDescription);
        landmarkEditText = (TextInputEditText) rootView4.findViewById(R.id.districtLandMark);
        contactNumberEditText = (TextInputEditText) rootView4.findViewById(R.id.contactNumber);

        // Current-location mode hides the street and landmark fields, and they are then sent as
        // whatever text they hold.
        if (currentLocation) {
            streetNameEditText.setVisibility(View.GONE);
            landmarkEditText.setVisibility(View.GONE);
        } else {
            streetNameEditText.setVisibility(View.VISIBLE);
            landmarkEditText.setVisibility(View.VISIBLE);
        }

        // Add click listeners for the buttons
        selectDistrictButton.setOnClickListener(this);
        saveAddressButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);

        // imeaction is done from clicking keyboard done key
        contactNumberEditText.setOnEditorActionListener((TextView.OnEditorActionListener) (v, actionId, event) -> {
            // The keyboard's Done action on the contact field runs the same validate, then create
            // or update, path as the save button and consumes the event. Other actions return
            // false so that the default handling continues.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (validateInputs()) {
                    if (isAddress == true) {
                        saveNewAddress();
                    } else if (isAddress == false) {
                        updateAddress();
                    }
                }
                return true;
            }
            return false;
        });

        // The BOOLEAN_VALUE text fills the district field, and the district parcelable is read
        // from districtName alongside it.
        if (this.getArguments().containsKey("BOOLEAN_VALUE")) {
            districtInfo = this.getArguments().getParcelable("districtName");
            String keyValue = this.getArguments().getString("BOOLEAN_VALUE");
            districtEditText.setText(keyValue);
        }

        // These keys match the ones onClick puts into its bundle, so text typed before opening
        // district selection can be shown again.
        if (this.getArguments().containsKey("districtStreetName")) {
            String street = this.getArguments().getString("districtStreetName");
            streetNameEditText.setText(street);

        }

        if (this.getArguments().containsKey("districtShortDescription")) {
            String short_desc = this.getArguments().getString("districtShortDescription");
            shortDescriptionEditText.setText(short_desc);
        }
        if (this.getArguments().containsKey("districtLandMark")) {
            String landmark = this.getArguments().getString("districtLandMark");
            landmarkEditText.setText(landmark);
        }

        if (this.getArguments().containsKey("contactNumber")) {
            String contactNumber = this.getArguments().getString("contactNumber");
            contactNumberEditText.setText(contactNumber);

        }
        if (this.getArguments().containsKey("latitude") && this.getArguments().containsKey("longitude")) {

        }
        // Edit mode and new mode set different header and button texts; the header is hidden in
        // both.
        if (!isAddress) {
            addressHeader.setText(b0.a(95, activity));
            addressHeader.setVisibility(View.GONE);

            saveAddressButton.setText(b0.a(335, activity));
        } else {
            addressHeader.setText(b0.a(94, activity));
            addressHeader.setVisibility(View.GONE);
            saveAddressButton.setText(b0.a(105, activity));
        }



        TextInputLayout inputLayout = (TextInputLayout) rootView4.findViewById(R.id.addressNameInputLayout);
        TextInputLayout streetInputLayout = (TextInputLayout) rootView4.findViewById(R.id.streetNameInputLayout);
        TextInputLayout districtInputLayout = (TextInputLayout) rootView4.findViewById(R.id.districtInputLayout);
        TextInputLayout landmarkInputLayout = (TextInputLayout) rootView4.findViewById(R.id.landmarkInputLayout);
        TextInputLayout contactLayout = (TextInputLayout) rootView4.findViewById(R.id.contactNumberInputLayout);

        // In current-location mode the street and landmark layouts are hidden and get no hint. The
        // other three layouts always get their hints.
        if (currentLocation) {
            streetInputLayout.setVisibility(View.GONE);
            landmarkInputLayout.setVisibility(View.GONE);
        } else {
            streetInputLayout.setHint(b0.a(102, activity));

            landmarkInputLayout.setHint(b0.a(104, activity));
        }

        inputLayout.setHint(b0.a(101, activity));

        districtInputLayout.setHint(b0.a(103, activity));

        contactLayout.setHint(b0.a(106, activity));
    }

    @Override
    public void onStop() {
        // Paired with connect in onStart, so the client is connected only between onStart and
        // onStop.
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectDistrictNameButton:

                // Marks district mode for the rest of this instance's life, which makes onMapReady
                // and onLocationChanged use stored coordinates. The form text, coordinates and
                // module flags are packed into the bundle, the coordinates are also written to
                // PreferenceStore, and then the district selection screen opens.
                districtSelected = true;
                addAddressNew = true;
                Bundle locatiData = new Bundle();
                locatiData.putBoolean("current_location", currentLocation);
                locatiData.putParcelable("districtName", districtInfo);
                locatiData.putParcelable("outLetInfo", this.getArguments().getParcelable("outLetInfo"));
                locatiData.putParcelable("selectedObj", this.getArguments().getParcelable("selectedObj"));
                locatiData.putString("districtStreetName", streetNameEditText.getText().toString());
                locatiData.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                locatiData.putString("districtLandMark", landmarkEditText.getText().toString());
                locatiData.putString("contactNumber", contactNumberEditText.getText().toString());
                // Coordinates travel as strings; for example, latitude 12.5 becomes "12.5".
                locatiData.putString("longitude", String.valueOf(longitude));
                locatiData.putString("latitude", String.valueOf(latitude));
                locatiData.putBoolean("FoodModule", foodModule);
                locatiData.putBoolean("UserProfileModule", userProfileModule);
                PreferenceStore.getInstance(activity).preferences.edit().putString("latitude", String.valueOf(latitude)).apply();
                PreferenceStore.getInstance(activity).preferences.edit().putString("longitude", String.valueOf(longitude)).apply();
                locatiData.putBoolean("isaddaddressnew", addAddressNew);

                // In edit mode, the address being edited and the false flag are forwarded so that
                // they can be handed back to this form.
                if (!isAddress) {
                    locatiData.putParcelable(ADDRESS_INFO_KEY, this.getArguments().getParcelable(ADDRESS_INFO_KEY));
                    locatiData.putBoolean(ADDRESS_FLAG_KEY, isAddress);

                }
                // The userProfileModule event is logged separately from the food-or-shop choice
                // below. A user-profile flow with foodModule false therefore logs both the
                // user-profile and the shop event.
                if (userProfileModule) {
                    FirebaseAnalyticsLogger.logEvent("UserProfileModuleDistrictNamePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileModuleDistrictNamePage", "Action");
                }
                if (foodModule) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleDistrictNamePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleDistrictNamePage", "Action");
                } else {
                    FirebaseAnalyticsLogger.logEvent("ShopModuleDistrictNamePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("ShopModuleDistrictNamePage", "Action");
                }
                callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, locatiData);
                onDestroyView();
                break;
            case R.id.saveAddress:
                // Nothing is sent until validateInputs passes; isAddress then chooses between
                // creating and updating.
                if (validateInputs()) {
                    if (isAddress == true) {
                        saveNewAddress();
                    } else if (isAddress == false) {
                        updateAddress();
                    }

                }
                break;
            case R.id.currentlocationbutton:
                // Setting the flag first makes later fixes in onLocationChanged follow the device
                // and hide the device dot.
                userTappedCurrentLocation = true;
                if (userProfileModule){
                    FirebaseAnalyticsLogger.logEvent("UserProfileModuleCurrentLocationButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileModuleCurrentLocationButton", "Action");
                }
                if (foodModule) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleCurrentLocationButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleCurrentLocationButton", "Action");
                } else {
                    FirebaseAnalyticsLogger.logEvent("ShopModuleCurrentLocationButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("ShopModuleCurrentLocationButton", "Action");
                }

                // Without permission it asks for it, and the result arrives in
                // onRequestPermissionsResult. With permission, the last known position, if any,
                // moves the pin at once and periodic updates are started.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                } else {
                    Log.d("GPS", "onConnected");
                    Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
                    Log.d("GPS", "LastLocation: " + (lastLocation == null ? "NO LastLocation" : lastLocation.toString()));

                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        b(lastLocation);
                    }

                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                }
                break;
        }
    }

    /**
     * Writes both coordinates as strings to the MyPref store opened in onResume; apply saves them
     * without blocking the caller. onResume reads these same keys back into latitudeText and
     * longitudeText.
     */
    public final void a(double latitude, double longitude) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("latitude", String.valueOf(latitude));
        editor.putString("longitude", String.valueOf(longitude));
        editor.apply();
    }


    /**
     * Checks the fields in order and stops at the first failure. The short description and the
     * district must not be blank, and the trimmed contact number must be exactly 7 characters and
     * must not start with '-'. For example, "5551234" passes, while "-555123" passes the length
     * check but fails the sign check. On failure the offending field is marked and the same
     * message is shown in a dialog.
     */
    public final Boolean validateInputs() {
        Boolean isValid = false;
        int message = 0;
        EditText errorField = null;

        if (shortDescriptionEditText.getText().toString().trim().length() <= 0) {
            message = 96;
            errorField = shortDescriptionEditText;
        } else if (districtEditText.getText().toString().trim().length() <= 0) {
            message = 98;
            errorField = districtEditText;
        } else if (contactNumberEditText.getText().toString().trim().length() != 7) {
            message = 100;
            errorField = contactNumberEditText;
        } else if (contactNumberEditText.getText().toString().trim().substring(0, 1).equals("-")) {
            message = 6935;
            errorField = contactNumberEditText;
        } else {
            isValid = true;
        }

        // errorField is set by every failing branch, so it is non-null whenever isValid is false.
        if (!isValid) {
            errorField.setError(b0.a(message, activity));
            AppUtils.showMessageDialog(activity, b0.a(message, activity), null);
        }
        return isValid;
    }

    /**
     * Builds the payload from the form fields, districtId, the stored user id and name, and the
     * current coordinates. It serialises the payload with Gson, encrypts it and posts it as a
     * text/plain body. A non-null reply logs analytics and shows a closing dialog that leads to
     * the address list; a null reply shows an error dialog.
     */
    public final void saveNewAddress() {
        AddressPayload address = new AddressPayload();
        // Integer.parseInt drops leading zeros, so "0123456" is sent as 123456. It throws
        // NumberFormatException on text that is not an integer.
        address.setContactNumber(Integer.parseInt(contactNumberEditText.getText().toString()));
        address.setDistrictId(districtId);
        address.setLandmark(landmarkEditText.getText().toString());
        address.setShortDescription(shortDescriptionEditText.getText().toString());
        address.setStreetName(streetNameEditText.getText().toString());
        address.setUserId(PreferenceStore.getInstance(activity).getUserId());
        address.setUserName(PreferenceStore.getInstance(activity).getUserName());
        address.setLatitude(String.valueOf(latitude));
        address.setLongitude(String.valueOf(longitude));

        // The catch block below dismisses this loading dialog if encryption or building the
        // request throws.
        AppUtils.showLoadingDialog(activity);
        Gson g = new Gson();
        String json = g.toJson(address);
        Log.d("JSON Value", "length: " + json.length());
        try {

            // Only the encrypted text is sent. The decrypt call that follows is used only to log
            // whether the text could be read back.
            String encryptedMessage = CryptoHelper.getInstance(activity).encrypt(json, false);
            String decMessage = CryptoHelper.getInstance(activity).decrypt(encryptedMessage);
            Log.d("Jamie", "decrypted======>> " + (decMessage != null));

            RequestBody body = RequestBody.create(ApiRequests.parseMediaType("text/plain"),
                    encryptedMessage);
            // The arguments are renderer, body, crypto helper, then token. updateAddress passes
            // the token before the crypto helper, so each call must follow its own ApiRequests
            // signature.
            ApiRequests.saveAddress(callback.getRenderer(), body, CryptoHelper.getInstance(activity), PreferenceStore.getInstance(activity).getAccessToken(), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {

                    // The observer is untyped, so the reply is cast; a null reply is treated as a
                    // failed save.
                    AddressPayload address = (AddressPayload) result;
                    if (address != null) {
                        // The bundle carries the form text, coordinates, outlet and selection
                        // parcelables and module flags to the address list.
                        Bundle locationData = new Bundle();

                        locationData.putParcelable("outLetInfo", AddressFormFragment.this.getArguments().getParcelable("outLetInfo"));
                        locationData.putParcelable("selectedObj", AddressFormFragment.this.getArguments().getParcelable("selectedObj"));
                        locationData.putString("districtStreetName", streetNameEditText.getText().toString());
                        locationData.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                        locationData.putString("districtLandMark", landmarkEditText.getText().toString());
                        locationData.putString("contactNumber", contactNumberEditText.getText().toString());
                        locationData.putString("longitude", String.valueOf(longitude));
                        locationData.putString("latitude", String.valueOf(latitude));
                        locationData.putBoolean("FoodModule", foodModule);
                        locationData.putBoolean("UserProfileModule", userProfileModule);
                        if (userProfileModule){
                            FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveNewAddress", "Action");
                            CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveNewAddress", "Action");

                        }
                        if (foodModule) {
                            FirebaseAnalyticsLogger.logEvent("FoodModuleSaveNewAddress", "Action");
                            CleverTapLogger.pushCleverTapEvent("FoodModuleSaveNewAddress", "Action");

                        }else {
                            FirebaseAnalyticsLogger.logEvent("ShopModuleSaveNewAddress", "Action");
                            CleverTapLogger.pushCleverTapEvent("ShopModuleSaveNewAddress", "Action");

                        }

                        // Navigation waits until the user closes the success dialog.
                        AppUtils.showCloseDialog(activity, b0.a(247, activity), message -> {
                            callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, locationData);
                            onDestroyView();
                        });

                    } else {

                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);

                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (userProfileModule){
                        FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveNewAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveNewAddressFailed", "Action");

                    }
                    if (foodModule) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleSaveNewAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleSaveNewAddressFailed", "Action");

                    }else {
                        FirebaseAnalyticsLogger.logEvent("ShopModuleSaveNewAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("ShopModuleSaveNewAddressFailed", "Action");

                    }

                    // handleError decides which listener callback to invoke. Each callback shows
                    // the warning screen, either with a message looked up here or with the bundle
                    // it receives. onPause instead opens the invalid-access-token screen with no
                    // bundle.
                    ApiRequests.handleError(t, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Failures before the request is handed to ApiRequests, such as an encryption error,
            // close the loading dialog and show a generic error.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }

    }


    /**
     * Follows the same flow as saveNewAddress. It also sends the id of addressModel and calls the
     * update endpoint. On success it returns to the address list with only the outlet, selection
     * and module data.
     */
    public final void updateAddress() {
        AddressPayload address = new AddressPayload();
        address.setContactNumber(Integer.parseInt(contactNumberEditText.getText().toString()));
        address.setDistrictId(districtId);
        address.setLandmark(landmarkEditText.getText().toString());
        address.setShortDescription(shortDescriptionEditText.getText().toString());
        address.setStreetName(streetNameEditText.getText().toString());
        address.setUserId(PreferenceStore.getInstance(activity).getUserId());
        address.setUserName(PreferenceStore.getInstance(activity).getUserName());
        // addressModel comes from the arguments in onActivityCreated, so this line throws
        // NullPointerException if edit mode was entered without it.
        address.setAddressId(addressModel.getAddressId());
        address.setLatitude(String.valueOf(latitude));
        address.setLongitude(String.valueOf(longitude));
        AppUtils.showLoadingDialog(activity);
        Gson gson2 = new Gson();
        String json = gson2.toJson(address);
        try {
            String encryptedMessage = CryptoHelper.getInstance(activity).encrypt(json, false);
            String decMessage = CryptoHelper.getInstance(activity).decrypt(encryptedMessage);
            Log.d("Jamie", "decrypted======>> " + (decMessage != null));

            RequestBody body = RequestBody.create(ApiRequests.parseMediaType("text/plain"),
                    encryptedMessage);


            // The token comes before the crypto helper here, the reverse of the order in
            // saveNewAddress.
            ApiRequests.updateAddress(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
                @Override
                public void onSuccess(Object result) {

                    AddressPayload address = (AddressPayload) result;
                    if (address != null) {
                        Bundle urs = new Bundle();
                        urs.putParcelable("outLetInfo", AddressFormFragment.this.getArguments().getParcelable("outLetInfo"));
                        urs.putParcelable("selectedObj", AddressFormFragment.this.getArguments().getParcelable("selectedObj"));
                        urs.putBoolean("FoodModule", foodModule);
                        urs.putBoolean("UserProfileModule", userProfileModule);
                        // Here the analytics events fire when the user closes the dialog, whereas
                        // saveNewAddress logs them before the dialog is shown.
                        AppUtils.showCloseDialog(activity, b0.a(248, activity), message -> {
                            if (userProfileModule){
                                FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveUpdateAddress", "Action");
                                CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveUpdateAddress", "Action");

                            }
                            if (foodModule) {
                                FirebaseAnalyticsLogger.logEvent("FoodModuleSaveUpdateAddress", "Action");
                                CleverTapLogger.pushCleverTapEvent("FoodModuleSaveUpdateAddress", "Action");

                            }else {
                                FirebaseAnalyticsLogger.logEvent("ShopModuleSaveUpdateAddress", "Action");
                                CleverTapLogger.pushCleverTapEvent("ShopModuleSaveUpdateAddress", "Action");

                            }
                            callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, urs);
                            onDestroyView();
                        });

                    } else {
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);

                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (userProfileModule){
                        FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveUpdateAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveUpdateAddressFailed", "Action");

                    }
                    if (foodModule) {
                        FirebaseAnalyticsLogger.logEvent("FoodModuleSaveUpdateAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleSaveUpdateAddressFailed", "Action");

                    }else {
                        FirebaseAnalyticsLogger.logEvent("ShopModuleSaveUpdateAddressFailed", "Action");
                        CleverTapLogger.pushCleverTapEvent("ShopModuleSaveUpdateAddressFailed", "Action");

                    }

                    // Error routing is the same as in saveNewAddress: handleError picks the
                    // callback, and each callback opens a warning or invalid-token screen.
                    ApiRequests.handleError(t, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(319, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResume() {
                            Bundle bundle = new Bundle();
                            bundle.putString("warningMessage", b0.a(121, activity));
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                        }
                    });
                }
            });
        } catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
        }
    }

    /**
     * Nothing happens on suspension. The client is connected again only in onStart or after GPS is
     * enabled in onActivityResult.
     */
    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 112 matches the settings request made by showLocationSettingsDialog. If GPS is
        // still off the dialog is shown again, so the user keeps being asked until GPS is on or
        // the negative button leaves this screen. Once GPS is on, the client connects so that
        // onConnected can start the updates.
        if (requestCode == 112) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(activity, "Please turn on gps...", Toast.LENGTH_SHORT).show();
                Log.e("BBBBBBBBBBBBBBB", "");
                showLocationSettingsDialog();
            } else {
                apiClient.connect();
                Toast.makeText(activity, "gps turned on successfully...", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed connection only shows and logs the result; no retry or resolution is attempted.
        Toast.makeText(activity, "onConnectionFailed: \n" + connectionResult.toString(),
                Toast.LENGTH_LONG).show();
        Log.d("DDD", connectionResult.toString());

    }

    /**
     * The bundle becomes the arguments that every lifecycle method reads. It must not be null,
     * because onCreateView reads it without a check.
     */
    public static AddressFormFragment newInstance(Bundle bundle) {
        AddressFormFragment fragment = new AddressFormFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
