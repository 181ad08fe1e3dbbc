/*
 * Lets the user pick a delivery position on a Google map, fill in an address form, and send the
 * address encrypted to the server, either as a new address or as an edit of an existing one.
 * onCreateView builds the location request and the API client and asks for the map. onStart
 * connects the client, and onConnected starts fused updates about every two seconds. Each
 * onLocationChanged call clears the map and redraws one marker. Marker drags and the
 * current-location button override the chosen point, and every choice is mirrored into the
 * "MyPref" preferences by saveCoordinates. Submitting runs validateInputs and then saveNewAddress
 * or updateAddress, and all navigation goes through callback.bindViewWithState.
 */
package app.address.form;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.app.AlertDialog;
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
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.api.callback.ApiRequests;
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import okhttp3.RequestBody;

/**
 * Acts as its own click listener, fused location listener, API client connection callbacks and
 * map-ready callback, so all of those events arrive on this one instance and share its public
 * fields.
 */
public class AddressMapFragment extends BaseFragment implements View.OnClickListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnMapReadyCallback {


    /**
     * Argument key whose boolean chooses between creating an address (true) and editing one
     * (false); when it is present, USER_ADDRESS_INFO_KEY must carry the address being edited.
     */
    public static String IS_ADDRESS_KEY = "isAddress";
    public static String USER_ADDRESS_INFO_KEY = "userAddressInfo";
    public TextView addressHeader;

    /**
     * Coordinates the form submits. They are set by location updates, the current-location button
     * and marker drags, and each of those also copies them to preferences through saveCoordinates.
     */
    public double latitude, longitude;
    /**
     * Both intervals are in milliseconds and feed locationRequest in onCreateView, so fused
     * updates arrive roughly every two seconds and never faster.
     */
    public long updateInterval = 2000L; // 2s
    public long fastestUpdateInterval = 2000L;
    private static final Integer REQUEST_LOCATION = 1;

    public Button selectDistrictButton, saveAddressButton;
    public GoogleMap map;
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;

    public ImageButton currentLocationButton;


    public LocationManager locationManager;
    /**
     * True creates a new address on submit and false updates savedAddress; only onActivityCreated
     * changes it, and it does so only when IS_ADDRESS_KEY is in the arguments.
     */
    public Boolean isAddressMode = true;

    public Location lastLocation;
    public View rootView3;
    /**
     * Becomes true once the current-location button is used. From then on, onLocationChanged stops
     * following the device and keeps the coordinates the button stored.
     */
    public boolean mapUiUpdated = false;
    /**
     * Read from the "Districtid" argument. Both request builders end up sending this value as the
     * district id.
     */
    public int districtId;

    public TextInputEditText districtEditText,
                    streetNameEditText,
                    shortDescriptionEditText,
                    landmarkEditText,
                    contactNumberEditText;



    public boolean manageAddress, listOfAddress;
    public SharedPreferences pref;
    /**
     * Set when the user opens district selection. While it is true for this instance,
     * onLocationChanged skips its device-following branch.
     */
    public boolean districtSelected = false;
    public String latitudeText, longitudeText;
    /**
     * Strings taken from the arguments, or "0.0" for both when either is absent. The pair
     * "0.0","0.0" tells onLocationChanged to use the live device location instead.
     */
    public String savedLatitude, savedLongitude;
    public LatLng mapCenter;
    /**
     * Counts location callbacks. onMapReady resets it to 1, so the next update in the second
     * branch (count below 2) zooms to 14, and later ones only pan.
     */
    public int mapCount = 0;
    public DeliveryArea district;
    public app.data.order.DeliveryAddress savedAddress;
    public boolean isFoodModule, isUserProfileModule;
    /**
     * Set after the marker has been dragged; in onLocationChanged's second branch it makes the
     * dragged coordinates win over saved or live ones.
     */
    public boolean isMapMoved = false;
    /**
     * Marker placed by the current-location button, kept so that repeated presses move one marker
     * instead of adding more.
     */
    public Marker mCurrMarker;
    public MarkerOptions markerOptions;
    public LatLng currentLatLng;


    /**
     * Only attaches the bundle. onCreateView and onActivityCreated read getArguments without a
     * null check, so callers must always pass a bundle.
     */
    public static AddressMapFragment newInstance(Bundle data) {
        AddressMapFragment fragment = new AddressMapFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView
            (LayoutInflater inflater,
             ViewGroup container, Bundle savedInstanceState) {
        getArguments().getString("BOOLEAN_VALUE");
         // Arguments must be non-null here, because every read in this method dereferences
         // getArguments directly.
         districtId = getArguments().getInt("Districtid");
         manageAddress = getArguments().getBoolean("manageAddress");
         listOfAddress = getArguments().getBoolean("listofAddress");
        getArguments().getString("districtStreetName");
        getArguments().getString("districtLandMark");
        isFoodModule = getArguments().getBoolean("FoodModule");
        isUserProfileModule = getArguments().getBoolean("UserProfileModule");

        rootView3 = inflater.inflate
                (R.layout.activity_map, container, false);


        // Both strings must be present for either to be used. For example, latitude "12.5" with no
        // longitude falls back to "0.0" for both.
        if (getArguments().getString("latitude") != null && getArguments().getString("longitude") != null) {
            savedLatitude = getArguments().getString("latitude");
            savedLongitude = getArguments().getString("longitude");

        }else{
            savedLatitude = "0.0";
            savedLongitude = "0.0";
        }

        // A status other than zero (ConnectionResult.SUCCESS) means Play services cannot be used.
        // A user-recoverable status shows the library's error dialog with request code 9000, and
        // any other status finishes the hosting activity.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
        if (status != 0) { // Google Play Services are not available
            int requestCode = 9000;
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GoogleApiAvailability.getInstance().getErrorDialog(activity, status, requestCode).show();
            } else {
                Log.d("GPS", "This device is not supported.");
                activity.finish();
            }
        } else {
            Log.d("GPS", "This device is supported.");
        }

        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // If the GPS provider is off, the settings dialog is shown, but setup continues so that
        // the client and the map exist when the user comes back.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

        } else {
            showLocationSettingsDialog();
        }

        // A high-accuracy request at the intervals above. The same object is reused whenever
        // updates are started, in onConnected, onRequestPermissionsResult and the current-location
        // click.
        locationRequest = new LocationRequest(); //Build a request object
        locationRequest.setInterval(updateInterval);
        locationRequest.setFastestInterval(fastestUpdateInterval);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        //Create a new apiClient
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(activity);

        Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
        builder.addConnectionCallbacks(this);
        Preconditions.checkNotNull((Object) this, (Object) "Listener must not be null");
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API); // Location services API
        // The client is only built here. onStart connects it and onConnected starts updates, so
        // this must run before onStart.
        apiClient = builder.build();

        // The map must be a child fragment with id myMap inside activity_map. getMapAsync later
        // calls onMapReady, which is the only place the map field gets assigned; onLocationChanged
        // and the permission handler use that field afterwards.
        SupportMapFragment mapFrag = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.myMap);
        mapFrag.getMapAsync(this);

        return rootView3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers this screen with the host callback on every resume and reloads pref from
        // the same "MyPref" store that saveCoordinates writes to.
        callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS, b0.a(95, activity));
        pref = getContext().getApplicationContext().getSharedPreferences("MyPref", 0);

        pref.getString("latitude", null);
        pref.getString("longitude", null);


    }


    /**
     * Redraws the map on every fused update. It clears the map, picks a center, stores it through
     * saveCoordinates, adds one draggable marker and re-enables the map controls. A null location
     * only advances mapCount.
     */
    @Override
    public void onLocationChanged(Location location) {

        if (location == null) {

        } else {

            // Follows the device only while no district has been picked, no district text came in
            // the arguments, both saved strings are non-empty and the location button has not been
            // used. isMapMoved is not consulted in this branch.
            if (!districtSelected && !getArguments().containsKey("BOOLEAN_VALUE") &&
                    !savedLatitude.isEmpty() && !savedLongitude.isEmpty() && !mapUiUpdated) {

                // Clearing first keeps exactly one marker on the map after the addMarker call
                // below, instead of one per update.
                map.clear();

                lastLocation = location;
                currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                String.valueOf(lastLocation.getLatitude());
                String.valueOf(lastLocation.getLongitude());

                markerOptions = new MarkerOptions();
                markerOptions.position(currentLatLng);
                markerOptions.title("Location");
                markerOptions.snippet(latitude + "," + longitude);
                markerOptions.draggable(true);
                markerOptions.flat(true);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(300.0F));

                map.animateCamera(CameraUpdateFactory.newLatLng(currentLatLng));
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 14.0f));

                // Every device-driven update overwrites the stored coordinates, so preferences
                // always track the latest fix while this branch is active.
                saveCoordinates(latitude, longitude);
            }else {
                Log.d("location", "" + getArguments().containsKey("BOOLEAN_VALUE"));

                map.clear();


                // The center is chosen in this order. A dragged marker, or both saved strings
                // empty, keeps the current fields. Button-set coordinates also keep the fields.
                // The pair "0.0","0.0" takes the live device position. Anything else parses the
                // saved strings. For example, saved "12.5" and "-70.0" with no drag and no button
                // press give (12.5, -70.0) on every update.
                if(isMapMoved || (savedLatitude.isEmpty() && savedLongitude.isEmpty())){

                    mapCenter =  new LatLng( latitude , longitude);

                }else if(mapUiUpdated && !isMapMoved){
                    mapCenter =  new LatLng( latitude , longitude);

                }else if(savedLatitude.equals("0.0") && savedLongitude.equals("0.0")){
                    mapCenter =   new LatLng( location.getLatitude(), location.getLongitude());
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();

                }else{
                    mapCenter = new LatLng(Double.parseDouble(savedLatitude), Double.parseDouble(savedLongitude));
                    latitude = Double.parseDouble(savedLatitude);
                    longitude  =Double.parseDouble(savedLongitude);

                }

                // Saved before the marker is built, so preferences hold the same point the marker
                // shows.
                saveCoordinates(latitude, longitude);

                markerOptions = new MarkerOptions();
                markerOptions.position(mapCenter);
                markerOptions.title("Location");
                markerOptions.snippet(latitude + "," + longitude);
                markerOptions.draggable(true);
                markerOptions.flat(true);
                markerOptions.icon(BitmapDescriptorFactory.defaultMarker(300.0F));

                // After onMapReady sets the count to 1, only the first update here zooms to 14;
                // later updates keep whatever zoom the user has chosen and only re-center.
                if(mapCount < 2){
                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(mapCenter, 14.0f));
                }else{
                    map.animateCamera(CameraUpdateFactory.newLatLng(mapCenter));
                }

                map.getUiSettings().setAllGesturesEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(true);
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setCompassEnabled(true);
                map.setMyLocationEnabled(false);

                Log.d("kk","district selected");

            }

            // Runs for both branches with the markerOptions built just above. Because the map was
            // cleared, a marker left by the location button is gone from the map at this point.
            map.addMarker(markerOptions);


            map.getUiSettings().setAllGesturesEnabled(true);
            map.getUiSettings().setMapToolbarEnabled(true);
            map.getUiSettings().setZoomControlsEnabled(true);
            map.getUiSettings().setCompassEnabled(true);
            map.setMyLocationEnabled(false);

        }
        // Incremented for null locations too, so a null first callback also uses up the one-time
        // zoom.
        mapCount++;

        Log.d("MapCount",""+mapCount);
    }

    /**
     * Binds the views and click handlers, pre-fills the form from the arguments and sets the
     * mode-dependent header, button text and input hints. Relies on rootView3, which onCreateView
     * created.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The mode and the edited address are read only when IS_ADDRESS_KEY is present. Otherwise
        // create mode stays on and savedAddress stays null.
        if (getArguments() != null && getArguments().containsKey(IS_ADDRESS_KEY)) {
            isAddressMode = getArguments().getBoolean(IS_ADDRESS_KEY, true);
            savedAddress = getArguments().getParcelable(USER_ADDRESS_INFO_KEY);
        }
        currentLocationButton = (ImageButton) rootView3.findViewById(R.id.currentlocationbutton);
        addressHeader = (TextView) rootView3.findViewById(R.id.addressHeader);
        selectDistrictButton = (Button) rootView3.findViewById(R.id.selectDistrictNameButton);
        districtEditText = (TextInputEditText) rootView3.findViewById(R.id.districtEditText);
        saveAddressButton = (Button) rootView3.findViewById(R.id.saveAddress);
        streetNameEditText = (TextInputEditText) rootView3.findViewById(R.id.districtStreetName);
        shortDescriptionEditText = (TextInputEditText) rootView3.findViewById(R.id.districtShortDescription);
        landmarkEditText = (TextInputEditText) rootView3.findViewById(R.id.districtLandMark);
        contactNumberEditText = (TextInputEditText) rootView3.findViewById(R.id.contactNumber);


        selectDistrictButton.setOnClickListener(this);
        saveAddressButton.setOnClickListener(this);
        currentLocationButton.setOnClickListener(this);

        // Pressing Done on the contact-number keyboard submits the same way as the save button.
        // Returning true consumes the action even when validation fails.
        contactNumberEditText.setOnEditorActionListener((v, actionId, event) -> {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (validateInputs()) {
                            if(isAddressMode)
                                saveNewAddress();
                            else
                                updateAddress();

                        }
                        return true;
                    }
                    return false;
                }
        );

        // The "BOOLEAN_VALUE" argument is shown as the district text and comes together with the
        // district parcel. Its mere presence also stops onLocationChanged from following the
        // device.
        if (getArguments().containsKey("BOOLEAN_VALUE")) {
            district = getArguments().getParcelable("districtName");
            districtEditText.setText(getArguments().getString("BOOLEAN_VALUE"));
        }

        // Each text field is filled only when its key exists, so a fresh form stays empty while a
        // form returning from district selection gets back what was typed.
        if (getArguments().containsKey("districtStreetName")) {
            streetNameEditText.setText(getArguments().getString("districtStreetName"));
        }

        if (getArguments().containsKey("districtShortDescription"))
            shortDescriptionEditText.setText(getArguments().getString("districtShortDescription"));

        if (getArguments().containsKey("districtLandMark"))
            landmarkEditText.setText(getArguments().getString("districtLandMark"));

        if (getArguments().containsKey("contactNumber"))
            contactNumberEditText.setText(getArguments().getString("contactNumber"));

        if (getArguments().containsKey("latitude") && getArguments().containsKey("longitude")) {
        }

        // The header text and the save-button label both depend on the mode, but the header is
        // hidden in either case.
        if(!isAddressMode){
            addressHeader.setText(b0.a(95,activity));
            addressHeader.setVisibility(View.GONE);
            saveAddressButton.setText(b0.a(335,activity));
        }else{
            addressHeader.setText(b0.a(94,activity));
            addressHeader.setVisibility(View.GONE);

            saveAddressButton.setText(b0.a(105,activity));
        }

        // Hints are set in code for each input layout, using the same lookup calls as the texts
        // above.
        TextInputLayout addressNameInputLayout = rootView3.findViewById(R.id.addressNameInputLayout);
        TextInputLayout streetNameInputLayout = rootView3.findViewById(R.id.streetNameInputLayout);
        TextInputLayout districtInputLayout = rootView3.findViewById(R.id.districtInputLayout);
        TextInputLayout landmarkInputLayout = rootView3.findViewById(R.id.landmarkInputLayout);

        TextInputLayout contactNumberInputLayout = rootView3.findViewById(R.id.contactNumberInputLayout);

        streetNameInputLayout.setHint(b0.a(102,activity));
        addressNameInputLayout.setHint(b0.a(101,activity));
        districtInputLayout.setHint(b0.a(103,activity));
        landmarkInputLayout.setHint(b0.a(104,activity));
        contactNumberInputLayout.setHint(b0.a(106,activity));



    }

    /**
     * Runs after apiClient.connect() succeeds. Either fine or coarse permission is enough to start
     * updates; with neither, a permission request is made instead.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        boolean hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            Log.d("GPS", "onConnected");

            // The last known location is only logged here. The map moves only when
            // onLocationChanged receives updates.
            Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

            if (location == null) {
                Log.d("GPS", "LastLocation: " + "NO LastLocation");
            } else {
                Log.d("GPS", "LastLocation: " + location.toString());
            }

            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } else {
            // Request code 1 matches the case handled in onRequestPermissionsResult. Only fine
            // location is requested, although coarse alone would pass the check above.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }





    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows the connection result as a long toast and logs it. Nothing retries here; a
        // reconnect happens only through onStart or the GPS settings result.
        Toast.makeText(activity, "onConnectionFailed: \n" + connectionResult.toString(), Toast.LENGTH_LONG).show();
        Log.d("DDD", connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(int flag) {
    }

    /**
     * Connects before calling the base onStart, and onConnected follows asynchronously. onStop
     * disconnects, so location updates run only while the fragment is started.
     */
    @Override
    public void onStart() {
        apiClient.connect();
        super.onStart();
    }

    /**
     * Writes both coordinates as strings into the private "MyPref" preferences and also refreshes
     * the pref field. For example, 12.5 and -70.0 are stored as "12.5" and "-70.0". apply returns
     * without waiting for the write.
     */
    public final void saveCoordinates(double latitude,double longitude){
        pref = getContext().getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("latitude",""+latitude);
        editor.putString("longitude",""+longitude);

        editor.apply();
    }

    /**
     * Creates an alert dialog with Settings and cancel option.
     */
    public final void showLocationSettingsDialog() {
        // The positive button opens the system location settings with request code 112, which
        // onActivityResult handles. The negative button leaves for the address list. Touching
        // outside the dialog does not dismiss it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Enable Location")
                .setMessage(b0.a(87,activity))
                .setPositiveButton(b0.a(56,activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        AddressMapFragment.this.startActivityForResult(myIntent, 112, null);


                    }
                })
                .setNegativeButton(b0.a(57,activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle data = new Bundle();
                        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);


                    }
                });

        final AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Only code 112 is handled. If GPS is now on, the client reconnects; if not, the dialog and a
     * toast appear again. The user therefore loops until GPS is enabled or the negative button is
     * picked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 112:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    apiClient.connect();
                } else {
                    showLocationSettingsDialog();
                    Toast.makeText(activity, "Please turn on gps...", Toast.LENGTH_SHORT).show();
                    Log.e("BBBBBBBBBBBBBBB", "");

                }

                break;
        }
    }


    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Permission was granted!", Toast.LENGTH_LONG).show();
                    try {
                        // On grant, updates start at once, and the camera and controls are
                        // configured before onMapReady is called again.
                        LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
                        map.getUiSettings().setMapToolbarEnabled(false);
                        map.getUiSettings().setZoomControlsEnabled(true);
                        map.getUiSettings().setZoomGesturesEnabled(true);
                        map.getUiSettings().setCompassEnabled(false);
                        map.getUiSettings().setMyLocationButtonEnabled(false);
                        map.getUiSettings().setRotateGesturesEnabled(false);
                        map.setMyLocationEnabled(false);

                        // Re-running onMapReady performs the camera setup and drag listener it
                        // skipped earlier for lack of permission, and it resets mapCount to 1. A
                        // SecurityException from either step is caught and shown as a toast.
                        onMapReady(map);
                    } catch (SecurityException e) {
                        Toast.makeText(activity, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }

                }  else {

                    // On denial, the user is sent to the address list only when GPS is on. With
                    // GPS off they stay on this screen, and the toast appears either way.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Bundle data = new Bundle();
                        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);
                    }

                    Toast.makeText(activity, "Permission denied!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    /**
     * Handles the current-location, district-selection and save buttons; any other id falls
     * through with no effect.
     */
    @Override
    public void onClick(View v) {
        Bundle data;

        switch (v.getId()) {
            case R.id.currentlocationbutton:

                // The user-profile event is logged in addition to the food or shop event below,
                // not instead of it.
                if(isUserProfileModule){
                    FirebaseAnalyticsLogger.logEvent("UserProfileModuleCurrentLocationButton", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileModuleCurrentLocationButton", "Action");

                }

                String buttonEvent;
                if(isFoodModule){
                    buttonEvent = "FoodModuleCurrentLocationButton";
                }else{
                    buttonEvent = "ShopModuleCurrentLocationButton";
                }
                FirebaseAnalyticsLogger.logEvent(buttonEvent, "Action");
                CleverTapLogger.pushCleverTapEvent(buttonEvent, "Action");

                // A request is made only when neither permission is granted; either one is enough
                // to continue.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    Log.d("GPS", "onConnected");

                    Location location = LocationServices.FusedLocationApi.getLastLocation(apiClient);

                    if (location == null) {
                        Log.d("GPS", "LastLocation: " + "NO LastLocation");
                    } else {
                        Log.d("GPS", "LastLocation: " + location.toString());
                    }

                    // Set before the location is read, so later updates stop following the device
                    // even if the read below fails.
                    mapUiUpdated = true;
                    Log.d("GPS","updateMapUI");

                    // A null last location throws inside this block and is swallowed, leaving the
                    // marker and camera unchanged. Updates are still requested afterwards.
                    try {


                        latitude = location.getLatitude();
                        longitude = location.getLongitude();


                        //Set Camera focus on our loc
                        LatLng latLng = new LatLng(latitude,longitude);


                        saveCoordinates(latitude, longitude);



                        // The marker is reused when it exists, so repeated presses move it. The
                        // first press creates it and keeps the returned handle.
                        if (mCurrMarker!= null) {
                            mCurrMarker.setPosition(latLng);
                        } else {
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(300.0F));
                            markerOptions.draggable(true);
                            markerOptions.title("I am here");
                            mCurrMarker = map.addMarker(markerOptions);
                        }

                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.0f));

                        map.getUiSettings().setZoomControlsEnabled(true);


                    } catch (Exception e) {  }


                    // Restarts updates with the same request. Because mapUiUpdated is now true,
                    // they keep re-centering on this stored point instead of following the device.
                    LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

                }
                break;
            case R.id.selectDistrictNameButton:

                // Marks this instance as having left for district selection, so onLocationChanged
                // no longer follows the device.
                districtSelected = true;


                // Everything typed and the current coordinates travel in the bundle under the same
                // keys onCreateView and onActivityCreated read, so the form can be rebuilt from
                // it.
                data = new Bundle();
                data.putBoolean("manageAddress", manageAddress);
                data.putBoolean("listofAddress", listOfAddress);
                data.putParcelable("districtName", district);


                data.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
                data.putParcelable("selectedObj", getArguments().getParcelable("selectedObj"));

                data.putString("districtStreetName", streetNameEditText.getText().toString());
                data.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                data.putString("districtLandMark", landmarkEditText.getText().toString());
                data.putString("contactNumber", contactNumberEditText.getText().toString());
                data.putString("longitude", String.valueOf(longitude));
                // Preferences receive the saved strings from the arguments, while the bundle
                // carries the current latitude and longitude fields.
                PreferenceStore.getInstance(activity).setLatitude(String.valueOf(savedLatitude));
                PreferenceStore.getInstance(activity).setLongitude(String.valueOf(savedLongitude));
                data.putString("latitude", String.valueOf(latitude));
                data.putBoolean("FoodModule",isFoodModule);
                data.putBoolean("UserProfileModule",isUserProfileModule);
                // Edit mode passes the edited address and the mode along. Create mode adds neither
                // key, so create mode is what gets read back.
                if(!isAddressMode) {
                    data.putParcelable(USER_ADDRESS_INFO_KEY, getArguments().getParcelable(USER_ADDRESS_INFO_KEY));
                    data.putBoolean(IS_ADDRESS_KEY, isAddressMode);
                }

                String profileName="";
                if(isUserProfileModule){
                    FirebaseAnalyticsLogger.logEvent("UserProfileModuleDistrictNamePage", "Action");
                    CleverTapLogger.pushCleverTapEvent("UserProfileModuleDistrictNamePage", "Action");

                }

                if(isFoodModule){
                    profileName = "FoodModuleDistrictNamePage";
                }else{
                    profileName = "ShopModuleDistrictNamePage";
                }

                FirebaseAnalyticsLogger.logEvent(profileName, "Action");
                CleverTapLogger.pushCleverTapEvent(profileName, "Action");


                // Opens the district screen with the bundle and then tears down this view.
                callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, data);
                onDestroyView();
                break;

            case R.id.saveAddress:

                // Submits only when validateInputs returns true. On failure, validateInputs has
                // already marked the field and shown a dialog.
                if (validateInputs()) {
                    if (isAddressMode)
                        saveNewAddress();
                    else {
                        updateAddress();
                    }
                }

                break;

        }
    }

    /**
     * Builds an address from the form and the chosen coordinates, serializes it to JSON with Gson,
     * encrypts it and posts it with the stored authorization. Success leads to the address list
     * once a close dialog is dismissed.
     */
    public final void saveNewAddress() {

        DeliveryAddress deliveryAddress = new DeliveryAddress();
        // parseInt needs the untrimmed text to be a plain integer such as "5551234";
        // validateInputs only checks that the trimmed length is 7.
        deliveryAddress.setContactNo(Integer.parseInt(contactNumberEditText.getText().toString()));
        deliveryAddress.setDistrictId(district.getId());
        deliveryAddress.setDistrictId(districtId);
        deliveryAddress.setLandmark(landmarkEditText.getText().toString());
        deliveryAddress.setShortDescription(shortDescriptionEditText.getText().toString());
        deliveryAddress.setStreet(streetNameEditText.getText().toString());
        deliveryAddress.setUserId(PreferenceStore.getInstance(activity).getUserId());
        deliveryAddress.setUserName(PreferenceStore.getInstance(activity).getUserName());
        deliveryAddress.setLatitude("" + latitude);
        deliveryAddress.setLongitude("" + longitude);

        // The loading dialog is shown before serialization. The catch below dismisses it if
        // encryption or request setup throws.
        AppUtils.showLoadingDialog(activity);


        Gson gson = new Gson();
        String jsonString = gson.toJson(deliveryAddress);

        try {
            String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString,false);

            String text = CryptoHelper.getInstance(activity).decrypt(encryptedText);



            // The server receives only the encrypted JSON, sent as a text/plain body; the crypto
            // helper is also passed to the request.
            RequestBody textPlain = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedText);
             ApiRequests.addNewAddress(callback.getRenderer(), textPlain,
                    CryptoHelper.getInstance(activity), PreferenceStore.getInstance(activity).getAuthorization(), new DisposableSingleObserver() {
                        @Override
                        public void onError(Throwable error) {


                            // Failure analytics mirror the success events: a user-profile event
                            // when that flag is set, plus either the food or the shop event.
                            if(isUserProfileModule){
                                FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveNewAddressFailed", "Action");
                                CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveNewAddressFailed", "Action");

                            }

                            String profileName="";
                            if(isFoodModule){
                                profileName = "FoodModuleSaveNewAddressFailed";
                            }else{
                                profileName = "ShopModuleSaveNewAddressFailed";
                            }

                            FirebaseAnalyticsLogger.logEvent(profileName, "Action");
                            CleverTapLogger.pushCleverTapEvent(profileName, "Action");

                            // Error routing is left to ApiRequests.handleError, which calls one of
                            // these hooks. Every hook shows the warning screen except onPause,
                            // which opens the invalid-access-token screen with no bundle.
                            ApiRequests.handleError(error, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    Bundle data = new Bundle();
                                    data.putString("warningMessage", b0.a(319,activity));
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, data);

                                }

                                @Override
                                public void onResume() {
                                    Bundle data = new Bundle();
                                    data.putString("warningMessage", b0.a(121,activity));
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onStartWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onResumeWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                }

                                @Override
                                public void onPauseWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onSaveState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onRestoreState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object response) {
                            DeliveryAddress deliveryAddress = ((DeliveryAddress) response);
                            // A null response shows a message dialog instead of navigating.
                            if (deliveryAddress!=null) {
                                // The bundle repeats the form values and coordinates plus the
                                // outlet and selection parcels taken from the arguments.
                                Bundle data = new Bundle();
                                data.putParcelable("outLetInfo", AddressMapFragment.this.getArguments().getParcelable("outLetInfo"));
                                data.putParcelable("selectedObj", AddressMapFragment.this.getArguments().getParcelable("selectedObj"));

                                data.putString("districtStreetName", streetNameEditText.getText().toString());
                                data.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                                data.putString("districtLandMark", landmarkEditText.getText().toString());
                                data.putString("contactNumber", contactNumberEditText.getText().toString());
                                data.putString("longitude", String.valueOf(longitude));
                                data.putString("latitude", String.valueOf(latitude));
                                data.putBoolean("FoodModule",isFoodModule);
                                data.putBoolean("UserProfileModule",isUserProfileModule);

                                String profileName="";
                                if(isUserProfileModule){
                                    FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveNewAddress", "Action");
                                    CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveNewAddress", "Action");

                                }

                                if(isFoodModule){
                                    profileName = "FoodModuleSaveNewAddress";
                                }else{
                                    profileName = "ShopModuleSaveNewAddress";
                                }

                                FirebaseAnalyticsLogger.logEvent(profileName, "Action");
                                CleverTapLogger.pushCleverTapEvent(profileName, "Action");


                                // Navigation to the address list waits until the user closes the
                                // confirmation dialog.
                                AppUtils.showCloseDialog(activity, b0.a(247,activity)
                                        , result ->
                                                {
                                                    callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);
                                                    AddressMapFragment.this.onDestroyView();
                                                }
                                        );

                            }else{
                                AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
                            }
                        }

                    });


        } catch (Exception exception) {
            // Any exception while encrypting or building the request hides the loader and shows
            // the same message dialog used for a null response.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
        }

    }

    /**
     * Uses the same encrypted request flow as saveNewAddress, but calls editUserAddress and
     * includes savedAddress's id. savedAddress must be non-null, which holds only when
     * IS_ADDRESS_KEY arrived together with an address.
     */
    public final void updateAddress() {

        DeliveryAddress deliveryAddress = new DeliveryAddress();
        deliveryAddress.setContactNo(Integer.parseInt(contactNumberEditText.getText().toString()));
        deliveryAddress.setDistrictId(districtId);
        deliveryAddress.setLandmark(landmarkEditText.getText().toString());
        deliveryAddress.setShortDescription(shortDescriptionEditText.getText().toString());
        deliveryAddress.setStreet(streetNameEditText.getText().toString());
        deliveryAddress.setUserId(PreferenceStore.getInstance(activity).getUserId());
        deliveryAddress.setUserName(PreferenceStore.getInstance(activity).getUserName());
        deliveryAddress.setDeliveryAddId(savedAddress.getId());
        deliveryAddress.setLatitude("" + latitude);
        deliveryAddress.setLongitude("" + longitude);

        AppUtils.showLoadingDialog(activity);


        Gson gson = new Gson();
        String jsonString = gson.toJson(deliveryAddress);


        try {


            String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString,false);

            String text = CryptoHelper.getInstance(activity).decrypt(encryptedText);

            RequestBody textPlain = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedText);
            // The argument order differs from addNewAddress: authorization comes before the crypto
            // helper here.
            ApiRequests.editUserAddress(callback.getRenderer(), textPlain,
                    PreferenceStore.getInstance(activity).getAuthorization(),CryptoHelper.getInstance(activity),
                    new DisposableSingleObserver() {
                        @Override
                        public void onError(Throwable error) {

                            if(isUserProfileModule){
                                FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveUpdateAddressFailed", "Action");
                                CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveUpdateAddressFailed", "Action");

                            }

                            String profileName="";
                            if(isFoodModule){
                                profileName = "FoodModuleSaveUpdateAddressFailed";
                            }else{
                                profileName = "ShopModuleSaveUpdateAddressFailed";
                            }

                            FirebaseAnalyticsLogger.logEvent(profileName, "Action");
                            CleverTapLogger.pushCleverTapEvent(profileName, "Action");

                            ApiRequests.handleError(error, activity, new LifecycleListener() {
                                @Override
                                public void onStart() {
                                    Bundle data = new Bundle();
                                    data.putString("warningMessage", b0.a(319,activity));
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onResume() {
                                    Bundle data = new Bundle();
                                    data.putString("warningMessage", b0.a(121,activity));
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, data);
                                }

                                @Override
                                public void onStartWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onResumeWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onPause() {
                                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, (Bundle) null);
                                }

                                @Override
                                public void onPauseWithState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onSaveState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }

                                @Override
                                public void onRestoreState(Bundle state) {
                                    callback.bindViewWithState(Screen.WARNING_MESSAGE, state);
                                }
                            });
                        }

                        @Override
                        public void onSuccess(Object response) {
                           DeliveryAddress deliveryAddress = ((DeliveryAddress) response);
                            // Unlike creation, this bundle carries no form fields, and the success
                            // events are logged only after the user closes the dialog.
                            if (deliveryAddress!=null) {
                                Bundle data = new Bundle();
                                data.putParcelable("outLetInfo", AddressMapFragment.this.getArguments().getParcelable("outLetInfo"));
                                data.putParcelable("selectedObj", AddressMapFragment.this.getArguments().getParcelable("selectedObj"));
                                data.putBoolean("FoodModule",isFoodModule);
                                data.putBoolean("UserProfileModule",isUserProfileModule);

                                AppUtils.showCloseDialog(activity, b0.a(248,activity)
                                        , result ->
                                                {

                                                    if(isUserProfileModule){
                                                        FirebaseAnalyticsLogger.logEvent("UserProfileModuleSaveUpdateAddress", "Action");
                                                        CleverTapLogger.pushCleverTapEvent("UserProfileModuleSaveUpdateAddress", "Action");

                                                    }

                                                    String profileName="";
                                                    if(isFoodModule){
                                                        profileName = "FoodModuleSaveUpdateAddress";
                                                    }else{
                                                        profileName = "ShopModuleSaveUpdateAddress";
                                                    }

                                                    FirebaseAnalyticsLogger.logEvent(profileName, "Action");
                                                    CleverTapLogger.pushCleverTapEvent(profileName, "Action");
                                                    callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);
                                                    AddressMapFragment.this.onDestroyView();
                                                }
                                        );
                            }else{
                                AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
                            }
                        }

                    });


        } catch (Exception exception) {
            // Same recovery as in saveNewAddress: the loader is hidden and a message dialog is
            // shown.
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
        }

    }


    /**
     * Checks the fields in a fixed order: short description non-blank, district non-blank, then a
     * contact number whose trimmed length is exactly 7. Only the first failing field gets an error
     * and a dialog. For example, " 1234567 " trims to 7 characters and passes, while "123456"
     * fails on the contact number.
     */
    public final Boolean validateInputs() {
        if (shortDescriptionEditText.getText().toString().trim().length() <= 0) {
            shortDescriptionEditText.setError(b0.a(96,activity));
            AppUtils.showMessageDialog(activity, b0.a(96,activity), null);
        } else if (districtEditText.getText().toString().trim().length() <= 0) {
            districtEditText.setError(b0.a(98,activity));
            AppUtils.showMessageDialog(activity, b0.a(98,activity), null);
        } else if (contactNumberEditText.getText().toString().trim().length() == 7) {
            return true;
        } else {
            contactNumberEditText.setError(b0.a(100,activity));
            AppUtils.showMessageDialog(activity, b0.a(100,activity), null);
        }

        return false;
    }

    /**
     * Stores the map and sets the normal map type. With permission, it centers on the saved
     * coordinates at zoom 14, resets mapCount to 1, clears any markers and installs the drag
     * listener.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        // 1 is the value of GoogleMap.MAP_TYPE_NORMAL.
        map.setMapType(1);

        boolean hasPermission = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        // Without either permission, only the map reference and type are set.
        // onRequestPermissionsResult calls this method again after a grant to finish the setup.
        if (!hasPermission) {
            return;
        }


        // With the "0.0" defaults, this starts the camera at (0, 0) until the first location
        // update moves it.
        LatLng latLng = new LatLng(Double.parseDouble(savedLatitude), Double.parseDouble(savedLongitude));

        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
        CameraUpdate cameraZoom = CameraUpdateFactory.zoomTo(14.0f);

        // The position is moved instantly, and only the zoom to 14 is animated.
        googleMap.moveCamera(cameraUpdate);
        googleMap.animateCamera(cameraZoom);

        googleMap.getUiSettings().setZoomControlsEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setRotateGesturesEnabled(false);
        googleMap.setMyLocationEnabled(false);



        // Resets the counter so that the next location update in onLocationChanged's second branch
        // zooms as well as centers.
        mapCount = 1;


        googleMap.clear();
        googleMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker mark) {

            }

            @Override
            public void onMarkerDragStart(Marker mark) {

            }

            // After a drag, the camera re-centers on the marker and the new point becomes the
            // coordinates to submit. isMapMoved makes later updates in onLocationChanged's second
            // branch keep this point.
            @Override
            public void onMarkerDragEnd(Marker mark) {
                isMapMoved = true;

                LatLng latLng = mark.getPosition();

                googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));

                latitude = mark.getPosition().latitude;
                longitude =mark.getPosition().longitude;

                latitudeText = String.valueOf(latitude);
                longitudeText =String.valueOf(longitude);

                saveCoordinates(latitude, longitude);
            }
        });


    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

    }
}
