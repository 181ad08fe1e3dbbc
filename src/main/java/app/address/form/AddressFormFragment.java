package app.address.form;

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

import c.g.a.b.f.m.e_2;
import c.g.a.b.f.s.g_2;
import c.g.a.b.k.d_2;
import c.g.a.b.l.a_2;
import c.g.a.b.l.b_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import h.e0;

public class AddressFormFragment extends BaseFragment implements View.OnClickListener, c.g.a.b.k.c_2,
        c.g.a.b.f.m.e_2.b_2, c.g.a.b.f.m.e_2.c_2, c.g.a.b.l.d_2 {

    public double latitude;
    public double longitude;

    public b_2 googleMap3;
    public c.g.a.b.l.h.b_2 marker;
    public e_2 apiClient;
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
    public int districtId;
    public boolean currentLocation;
    private static final Integer LOCATION_PERMISSION_REQUEST_CODE = 1;
    public ImageButton currentLocationButton;
    public DeliveryArea districtInfo;
    public DeliveryAddress addressModel;
    public boolean listOfAddress;
    public boolean manageAddress;
    public String latitudeText;
    public String longitudeText;
    public long UPDATE_INTERVAL = 2000;
    public long FASTEST_INTERVAL = 2000; /* 2 sec */
    public SharedPreferences preferences;
    public Boolean isAddress = true;
    public TextView addressHeader;
    public static String ADDRESS_INFO_KEY = "userAddressInfo";
    public static String ADDRESS_FLAG_KEY = "isAddress";
    public boolean userTappedCurrentLocation = false;
    public boolean locationUpdated = false;
    public boolean deviceLocationReceived = false;
    public boolean districtSelected = false;
    public boolean mapMovedByUser = false;
    public boolean permissionGranted = false;
    public boolean foodModule;
    public boolean userProfileModule;
    public boolean addAddressNew;


    @Override
    public void q0() {
        apiClient.a();
        super.q0();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Permission was granted!", Toast.LENGTH_LONG).show();
                    try {
                        d_2.d.a(apiClient, locationRequest, this);
                        googleMap3.c(true);
                        googleMap3.b().f(true);
                        googleMap3.b().g(true);
                        googleMap3.b().e(true);
                        googleMap3.b().c(false);

                        permissionGranted = true;
                        a(googleMap3);

                    } catch (SecurityException e) {
                        Toast.makeText(activity, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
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
    public void a(b_2 googleMap)

    {
        googleMap3 = googleMap;
        googleMap.a(1);

        if (b.i.f.a_2.a(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b.i.f.a_2.a(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.c(true);
        googleMap.d(true);
        googleMap.b(true);
        googleMap.a(true);
        googleMap.b().c(false);
        googleMap.b().f(true);
        googleMap.b().g(true);

        // below line is use to get our last location.
        d_2.d.a(apiClient);

        LatLng latLng;
        if (districtSelected || o_2.containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
            if (longitudeText == null || latitudeText == null) {
                boolean isaddaddressnew = o_2.getBoolean("isAddAddressNew");

                PreferenceStore pref = PreferenceStore.getInstance(activity);
                latitudeText = pref.getLatitude();
                PreferenceStore pref1 = PreferenceStore.getInstance(activity);
                longitudeText = pref1.getLongitude();
            } else {
                googleMap.c(false);
                latLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                a_2 cameraUpdate = g_2.a(latLng);
                a_2 cameraZoom = g_2.b((float) 14.0d);
                googleMap.b(cameraUpdate);
                googleMap.a(cameraZoom);


            }

        } else {
            latLng = new LatLng(latitude, longitude);
            a_2 cameraUpdate = g_2.a(latLng);
            a_2 cameraZoom = g_2.b((float) 14.0d);
            googleMap.b(cameraUpdate);
            googleMap.a(cameraZoom);

        }

        // Dragging the marker picks the new address position.
        googleMap.a(new b_2.b_3() {

            @Override

            public void c(c.g.a.b.l.h.b_2 arg0) {

            }


            @Override

            public void b(c.g.a.b.l.h.b_2 arg0) {

                mapMovedByUser = true;
                a_2 center = g_2.a(arg0.a());
                googleMap.a(center);

                latitude = arg0.a().j;
                longitude = arg0.a().k;
                latitudeText = String.valueOf(latitude);
                longitudeText = String.valueOf(longitude);
                AddressFormFragment.this.a(latitude, longitude);
            }


            @Override

            public void a(c.g.a.b.l.h.b_2 arg0) {

            }

        });
    }

    @Override
    public void a(Location location) {

        if (location != null) {
            if (mapMovedByUser) {
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                b(location);
                a(latitude, longitude);
            }

            if (districtSelected || o_2.containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
                if (userTappedCurrentLocation) {
                    b(location);
                    deviceLocationReceived = true;
                    googleMap3.c(false);
                } else {
                    location.setLatitude(Double.parseDouble(latitudeText));
                    location.setLongitude(Double.parseDouble(longitudeText));
                    latitude = Double.parseDouble(latitudeText);
                    longitude = Double.parseDouble(longitudeText);
                    b(location);
                    deviceLocationReceived = true;
                }

            } else {
                b(location);
                locationUpdated = true;
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
            a(latitude, longitude);
        }
    }

    public final void b(Location location) {
        Log.d("GPS", "updateMapUI");

        try {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            LatLng loc = new LatLng(latitude, longitude);

            a(latitude, longitude);

            if (marker != null) {
                marker.a(loc);
            } else {
                c.g.a.b.l.h.c_2 markerOptions = new c.g.a.b.l.h.c_2();
                markerOptions.a(loc);
                markerOptions.m = g_2.a(300.0F);
                markerOptions.p = true;
                markerOptions.k = "I am here";
                marker = googleMap3.a(markerOptions);

                // below line is use to move our camera to the specific location.
                googleMap3.a(g_2.a(loc, (float) 14.0d));
            }

            if (!mapMovedByUser && !locationUpdated && !deviceLocationReceived && !userTappedCurrentLocation) {
                if (permissionGranted) {
                    a_2 cameraUpdate = g_2.a(loc);
                    a_2 cameraZoom = g_2.b((float) 14.0d);
                    googleMap3.b(cameraUpdate);
                    googleMap3.a(cameraZoom);
                    googleMap3.b().f(true);
                    googleMap3.b().g(true);
                    googleMap3.b().e(true);
                }
                googleMap3.a(g_2.a(loc, (float) 14.0d));
                googleMap3.b().f(true);
                googleMap3.b().g(true);
                googleMap3.b().e(true);
            } else {//default zoom set
                googleMap3.a(g_2.a(loc));
                googleMap3.b().f(true);
                googleMap3.b().g(true);
                googleMap3.b().e(true);
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

        this.o_2.getString("BOOLEAN_VALUE");
        districtId = this.o_2.getInt("Districtid");
        currentLocation = this.o_2.getBoolean("current_location");
        this.o_2.getString("street_name");
        listOfAddress = this.o_2.getBoolean("listofAddress");
        this.o_2.getString("street_instruction");
        manageAddress = this.o_2.getBoolean("manageAddress");
        foodModule = this.o_2.getBoolean("FoodModule");
        userProfileModule = this.o_2.getBoolean("UserProfileModule");


        rootView4 = inflater.inflate(
                R.layout.activity_map, container, false);

        c.g.a.b.f.e_2 apiAvailability = c.g.a.b.f.e_2.e;
        int result = apiAvailability.c(activity);

        if (result != 0) {
            if (c.g.a.b.f.i_2.isUserRecoverableError(result)) {
                apiAvailability.a(activity, result, 9000).show();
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
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showLocationSettingsDialog();
        }
        locationRequest = new LocationRequest();
        locationRequest.i(UPDATE_INTERVAL);
        locationRequest.h(FASTEST_INTERVAL);
        locationRequest.f(100);

        e_2.a_2 builder = new e_2.a_2(activity);
        b0.a((Object) this, (Object) "Listener must not be null");
        builder.q.add(this);
        b0.a((Object) this, (Object) "Listener must not be null");
        builder.r.add(this);
        builder.a(d_2.c_4);
        apiClient = builder.a();

        SupportMapFragment mapView =
                (SupportMapFragment) q()
                        .a(R.id.myMap);
        mapView.a(this);


        return rootView4;
    }

    public final void showLocationSettingsDialog() {
        // Build the alert dialog
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setTitle("Enable Location")
                .setMessage(b0.a(87, activity))
                .setPositiveButton(b0.a(56, activity), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Show location settings when the user acknowledges the alert dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        a(intent, 112, null);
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
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void p0() {
        super.p0();
        if (!isAddress && manageAddress || !isAddress && listOfAddress) {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(95, activity));

        } else if (!currentLocation) {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(94, activity));
        } else {
            callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS_NEW, b0.a(69488100, activity));
        }
        Context context = r();
        preferences = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        latitudeText = preferences.getString("latitude", null);
        longitudeText = preferences.getString("longitude", null);
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (b.i.f.a_2.a(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b.i.f.a_2.a(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            b.i.e.a_2.a(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
            return;
        } else {
            Log.d("GPS", "onConnected");

            Location lastLocation = d_2.d.a(apiClient);
            Log.d("GPS", "LastLocation: " + (lastLocation == null ? "NO LastLocation" : lastLocation.toString()));
            if (lastLocation != null) {

                if (latitudeText != null && longitudeText != null) {
                    LatLng latLng;

                    if (districtSelected || o_2.containsKey("BOOLEAN_VALUE") || userTappedCurrentLocation) {
                        googleMap3.c(false);
                        latLng = new LatLng(Double.parseDouble(latitudeText), Double.parseDouble(longitudeText));
                    } else {
                        latLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    }

                    a_2 cameraUpdate = g_2.a(latLng);
                    a_2 cameraZoom = g_2.b((float) 11.0d);
                    googleMap3.b(cameraUpdate);
                    googleMap3.a(cameraZoom);
                } else {
                    PreferenceStore pref = PreferenceStore.getInstance(activity);
                    latitudeText = pref.getLatitude();
                    PreferenceStore pref1 = PreferenceStore.getInstance(activity);
                    longitudeText = pref1.getLongitude();
                }
            }
            d_2.d.a(apiClient, locationRequest, this);
        }
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        if (this.o_2 != null && this.o_2.containsKey(ADDRESS_FLAG_KEY)) {
            isAddress = this.o_2.getBoolean(ADDRESS_FLAG_KEY, true);
            addressModel = this.o_2.getParcelable(ADDRESS_INFO_KEY);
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

        if (this.o_2.containsKey("BOOLEAN_VALUE")) {
            districtInfo = this.o_2.getParcelable("BOOLEAN_VALUE");
            String keyValue = this.o_2.getString("BOOLEAN_VALUE");
            districtEditText.setText(keyValue);
        }

        if (this.o_2.containsKey("districtStreetName")) {
            String street = this.o_2.getString("districtStreetName");
            streetNameEditText.setText(street);

        }

        if (this.o_2.containsKey("districtShortDescription")) {
            String short_desc = this.o_2.getString("districtShortDescription");
            shortDescriptionEditText.setText(short_desc);
        }
        if (this.o_2.containsKey("districtLandMark")) {
            String landmark = this.o_2.getString("districtLandMark");
            landmarkEditText.setText(landmark);
        }

        if (this.o_2.containsKey("contactNumber")) {
            String contactNumber = this.o_2.getString("contactNumber");
            contactNumberEditText.setText(contactNumber);

        }
        if (this.o_2.containsKey("latitude") && this.o_2.containsKey("longitude")) {

        }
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
    public void r0() {
        apiClient.b();
        super.r0();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.selectDistrictNameButton:

                districtSelected = true;
                addAddressNew = true;
                Bundle locatiData = new Bundle();
                locatiData.putBoolean("current_location", currentLocation);
                locatiData.putParcelable("districtName", districtInfo);
                locatiData.putParcelable("outLetInfo", this.o_2.getParcelable("outLetInfo"));
                locatiData.putParcelable("selectedObj", this.o_2.getParcelable("selectedObj"));
                locatiData.putString("districtStreetName", streetNameEditText.getText().toString());
                locatiData.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                locatiData.putString("districtLandMark", landmarkEditText.getText().toString());
                locatiData.putString("contactNumber", contactNumberEditText.getText().toString());
                locatiData.putString("longitude", String.valueOf(longitude));
                locatiData.putString("latitude", String.valueOf(latitude));
                locatiData.putBoolean("FoodModule", foodModule);
                locatiData.putBoolean("UserProfileModule", userProfileModule);
                PreferenceStore.getInstance(activity).preferences.edit().putString("latitude", String.valueOf(latitude)).apply();
                PreferenceStore.getInstance(activity).preferences.edit().putString("longitude", String.valueOf(longitude)).apply();
                locatiData.putBoolean("isaddaddressnew", addAddressNew);

                if (!isAddress) {
                    locatiData.putParcelable(ADDRESS_INFO_KEY, this.o_2.getParcelable(ADDRESS_INFO_KEY));
                    locatiData.putBoolean(ADDRESS_FLAG_KEY, isAddress);

                }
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
                N = true;
                break;
            case R.id.saveAddress:
                if (validateInputs()) {
                    if (isAddress == true) {
                        saveNewAddress();
                    } else if (isAddress == false) {
                        updateAddress();
                    }

                }
                break;
            case R.id.currentlocationbutton:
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

                if (b.i.f.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b.i.f.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    b.i.e.a_2.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
                } else {
                    Log.d("GPS", "onConnected");
                    Location lastLocation = d_2.d.a(apiClient);
                    Log.d("GPS", "LastLocation: " + (lastLocation == null ? "NO LastLocation" : lastLocation.toString()));

                    if (lastLocation != null) {
                        latitude = lastLocation.getLatitude();
                        longitude = lastLocation.getLongitude();
                        b(lastLocation);
                    }

                    d_2.d.a(apiClient, locationRequest, this);
                }
                break;
        }
    }

    public final void a(double latitude, double longitude) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("latitude", String.valueOf(latitude));
        editor.putString("longitude", String.valueOf(longitude));
        editor.apply();
    }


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

        if (!isValid) {
            errorField.setError(b0.a(message, activity));
            AppUtils.showMessageDialog(activity, b0.a(message, activity), null);
        }
        return isValid;
    }

    public final void saveNewAddress() {
        AddressPayload address = new AddressPayload();
        address.setContactNumber(Integer.parseInt(contactNumberEditText.getText().toString()));
        address.setDistrictId(districtId);
        address.setLandmark(landmarkEditText.getText().toString());
        address.setShortDescription(shortDescriptionEditText.getText().toString());
        address.setStreetName(streetNameEditText.getText().toString());
        address.setUserId(PreferenceStore.getInstance(activity).getUserId());
        address.setUserName(PreferenceStore.getInstance(activity).getUserName());
        address.setLatitude(String.valueOf(latitude));
        address.setLongitude(String.valueOf(longitude));

        AppUtils.showLoadingDialog(activity);
        Gson g = new Gson();
        String json = g.a(address);
        Log.d("JSON Value", json);
        try {

            String encryptedMessage = CryptoHelper.getInstance(activity).encrypt(json, false);
            String decMessage = CryptoHelper.getInstance(activity).decrypt(encryptedMessage);
            Log.d("Jamie", "decrypted======>> " + decMessage);

            e0 body = e0.a(ApiRequests.parseMediaType("text/plain"),
                    encryptedMessage);
            ApiRequests.saveAddress(callback.getRenderer(), body, CryptoHelper.getInstance(activity), PreferenceStore.getInstance(activity).getAccessToken(), new d.b.r.a_2() {
                @Override
                public void a(Object result) {

                    AddressPayload address = (AddressPayload) result;
                    if (address != null) {
                        Bundle locationData = new Bundle();

                        locationData.putParcelable("outLetInfo", AddressFormFragment.this.o_2.getParcelable("outLetInfo"));
                        locationData.putParcelable("selectedObj", AddressFormFragment.this.o_2.getParcelable("selectedObj"));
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

                        AppUtils.showCloseDialog(activity, b0.a(247, activity), message -> {
                            callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, locationData);
                            N = true;
                        });

                    } else {

                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);

                    }
                }

                @Override
                public void a(Throwable t) {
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


    public final void updateAddress() {
        AddressPayload address = new AddressPayload();
        address.setContactNumber(Integer.parseInt(contactNumberEditText.getText().toString()));
        address.setDistrictId(districtId);
        address.setLandmark(landmarkEditText.getText().toString());
        address.setShortDescription(shortDescriptionEditText.getText().toString());
        address.setStreetName(streetNameEditText.getText().toString());
        address.setUserId(PreferenceStore.getInstance(activity).getUserId());
        address.setUserName(PreferenceStore.getInstance(activity).getUserName());
        address.setAddressId(addressModel.getAddressId());
        address.setLatitude(String.valueOf(latitude));
        address.setLongitude(String.valueOf(longitude));
        AppUtils.showLoadingDialog(activity);
        Gson gson2 = new Gson();
        String json = gson2.a(address);
        try {
            String encryptedMessage = CryptoHelper.getInstance(activity).encrypt(json, false);
            String decMessage = CryptoHelper.getInstance(activity).decrypt(encryptedMessage);
            Log.d("Jamie", "decrypted======>> " + decMessage);

            e0 body = e0.a(ApiRequests.parseMediaType("text/plain"),
                    encryptedMessage);


            ApiRequests.updateAddress(callback.getRenderer(), body, PreferenceStore.getInstance(activity).getAccessToken(), CryptoHelper.getInstance(activity), new d.b.r.a_2() {
                @Override
                public void a(Object result) {

                    AddressPayload address = (AddressPayload) result;
                    if (address != null) {
                        Bundle urs = new Bundle();
                        urs.putParcelable("outLetInfo", AddressFormFragment.this.o_2.getParcelable("outLetInfo"));
                        urs.putParcelable("selectedObj", AddressFormFragment.this.o_2.getParcelable("selectedObj"));
                        urs.putBoolean("FoodModule", foodModule);
                        urs.putBoolean("UserProfileModule", userProfileModule);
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
                            N = true;
                        });

                    } else {
                        AppUtils.showMessageDialog(activity, b0.a(13, activity), null);

                    }
                }

                @Override
                public void a(Throwable t) {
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

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode == 112) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(activity, "Please turn on gps...", Toast.LENGTH_SHORT).show();
                Log.e("BBBBBBBBBBBBBBB", "");
                showLocationSettingsDialog();
            } else {
                apiClient.a();
                Toast.makeText(activity, "gps turned on successfully...", Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }

    @Override
    public void onConnectionFailed(c.g.a.b.f.b_2 connectionResult) {
        Toast.makeText(activity, "onConnectionFailed: \n" + connectionResult.toString(),
                Toast.LENGTH_LONG).show();
        Log.d("DDD", connectionResult.toString());

    }

    public static AddressFormFragment newInstance(Bundle bundle) {
        AddressFormFragment fragment = new AddressFormFragment();
        fragment.l(bundle);
        return fragment;
    }
}
