package app.address.form;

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
import app.data.order.UserAddressInfo;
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

import c.g.a.b.f.s.g_2;
import c.g.a.b.l.b_2;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import h.e0;

public class AddressMapFragment extends BaseFragment implements View.OnClickListener, c.g.a.b.k.c_2,
        c.g.a.b.f.m.e_2.b_2,
        c.g.a.b.f.m.e_2.c_2,
        c.g.a.b.l.d_2 {


    public static String IS_ADDRESS_KEY = "isAddress";
    public static String USER_ADDRESS_INFO_KEY = "userAddressInfo";
    public TextView addressHeader;

    public double latitude, longitude;
    public long updateInterval = 2000L; // 2s
    public long fastestUpdateInterval = 2000L;
    private static final Integer REQUEST_LOCATION = 1;

    public Button selectDistrictButton, saveAddressButton;
    public b_2 map;
    public c.g.a.b.f.m.e_2 apiClient;
    public LocationRequest locationRequest;

    public ImageButton currentLocationButton;


    public LocationManager locationManager;
    public Boolean isAddressMode = true;

    public Location lastLocation;
    public View rootView3;
    public boolean mapUiUpdated = false;
    public int districtId;

    public TextInputEditText districtEditText,
                    streetNameEditText,
                    shortDescriptionEditText,
                    landmarkEditText,
                    contactNumberEditText;



    public boolean manageAddress, listOfAddress;
    public SharedPreferences pref;
    public boolean districtSelected = false;
    public String latitudeText, longitudeText;
    public String savedLatitude, savedLongitude;
    public LatLng mapCenter;
    public int mapCount = 0;
    public DeliveryArea district;
    public UserAddressInfo savedAddress;
    public boolean isFoodModule, isUserProfileModule;
    public boolean isMapMoved = false;
    public c.g.a.b.l.h.b_2 mCurrMarker;
    public c.g.a.b.l.h.c_2 markerOptions;
    public LatLng currentLatLng;


    public static AddressMapFragment newInstance(Bundle data) {
        AddressMapFragment fragment = new AddressMapFragment();
        fragment.l(data);
        return fragment;
    }

    @Override
    public View a
            (LayoutInflater inflater,
             ViewGroup container, Bundle savedInstanceState) {
        o_2.getString("BOOLEAN_VALUE");
         districtId = o_2.getInt("Districtid");
         manageAddress = o_2.getBoolean("manageAddress");
         listOfAddress = o_2.getBoolean("listofAddress");
        o_2.getString("districtStreetName");
        o_2.getString("districtLandMark");
        isFoodModule = o_2.getBoolean("FoodModule");
        isUserProfileModule = o_2.getBoolean("UserProfileModule");

        rootView3 = inflater.inflate
                (R.layout.activity_map, container, false);


        if (o_2.getString("latitude") != null && o_2.getString("longitude") != null) {
            savedLatitude = o_2.getString("latitude");
            savedLongitude = o_2.getString("longitude");

        }else{
            savedLatitude = "0.0";
            savedLongitude = "0.0";
        }

        int status = c.g.a.b.f.e_2.e.c(activity);
        if (status != 0) { // Google Play Services are not available
            int requestCode = 9000;
            if (c.g.a.b.f.i_2.isUserRecoverableError(status)) {
                c.g.a.b.f.e_2.e.a(activity, status, requestCode).show();
            } else {
                Log.d("GPS", "This device is not supported.");
                activity.finish();
            }
        } else {
            Log.d("GPS", "This device is supported.");
        }

        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

        } else {
            showLocationSettingsDialog();
        }

        locationRequest = new LocationRequest(); //Build a request object
        locationRequest.i(updateInterval);
        locationRequest.h(fastestUpdateInterval);
        locationRequest.f(LocationRequest.PRIORITY_HIGH_ACCURACY);

        //Create a new apiClient
        c.g.a.b.f.m.e_2.a_2 builder = new c.g.a.b.f.m.e_2.a_2(activity);

        b0.a((Object) this, (Object) "Listener must not be null");
        builder.q.add(this);
        b0.a((Object) this, (Object) "Listener must not be null");
        builder.r.add(this);
        builder.a(c.g.a.b.k.d_2.c_4); // Location services API
        apiClient = builder.a();

        SupportMapFragment mapFrag = (SupportMapFragment) q().a(R.id.myMap);
        mapFrag.a(this);

        return rootView3;
    }

    @Override
    public void p0() {
        N = true;
        callback.bindViewWithTag(Screen.FOOD_ADD_ADDRESS, b0.a(95, activity));
        pref = r().getApplicationContext().getSharedPreferences("MyPref", 0);

        pref.getString("latitude", null);
        pref.getString("longitude", null);


    }


    @Override
    public void a(Location location) {

        if (location == null) {

        } else {

            if (!districtSelected && !o_2.containsKey("BOOLEAN_VALUE") &&
                    !savedLatitude.isEmpty() && !savedLongitude.isEmpty() && !mapUiUpdated) {

                map.a();

                lastLocation = location;
                currentLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());

                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                String.valueOf(lastLocation.getLatitude());
                String.valueOf(lastLocation.getLongitude());

                markerOptions = new c.g.a.b.l.h.c_2();
                markerOptions.a(currentLatLng);
                markerOptions.k = "Location";
                markerOptions.l = latitude + "," + longitude;
                markerOptions.p = true;
                markerOptions.r = true;
                markerOptions.m = c.g.a.b.f.s.g_2.a(300.0F);

                map.a(g_2.a(currentLatLng));
                map.a(g_2.a(currentLatLng, 14.0f));

                saveCoordinates(latitude, longitude);
            }else {
                Log.d("location", "" + o_2.containsKey("BOOLEAN_VALUE"));

                map.a();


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

                saveCoordinates(latitude, longitude);

                markerOptions = new c.g.a.b.l.h.c_2();
                markerOptions.a(mapCenter);
                markerOptions.k = "Location";
                markerOptions.l = latitude + "," + longitude;
                markerOptions.p = true;
                markerOptions.r = true;
                markerOptions.m = c.g.a.b.f.s.g_2.a(300.0F);

                if(mapCount < 2){
                    map.a(g_2.a(mapCenter, 14.0f));
                }else{
                    map.a(g_2.a(mapCenter));
                }

                map.b().a(true);
                map.b().c(true);
                map.b().f(true);
                map.b().b(true);
                map.c(false);

                Log.d("kk","district selected");

            }

            map.a(markerOptions);


            map.b().a(true);
            map.b().c(true);
            map.b().f(true);
            map.b().b(true);
            map.c(false);

        }
        mapCount++;

        Log.d("MapCount",""+mapCount);
    }

    @Override
    public void a(Bundle savedInstanceState) {
        N = true;
        if (o_2 != null && o_2.containsKey(IS_ADDRESS_KEY)) {
            isAddressMode = o_2.getBoolean(IS_ADDRESS_KEY, true);
            savedAddress = o_2.getParcelable(USER_ADDRESS_INFO_KEY);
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

        if (o_2.containsKey("BOOLEAN_VALUE")) {
            district = o_2.getParcelable("BOOLEAN_VALUE");
            districtEditText.setText(o_2.getString("BOOLEAN_VALUE"));
        }

        if (o_2.containsKey("districtStreetName")) {
            streetNameEditText.setText(o_2.getString("districtStreetName"));
        }

        if (o_2.containsKey("districtShortDescription"))
            shortDescriptionEditText.setText(o_2.getString("districtShortDescription"));

        if (o_2.containsKey("districtLandMark"))
            landmarkEditText.setText(o_2.getString("districtLandMark"));

        if (o_2.containsKey("contactNumber"))
            contactNumberEditText.setText(o_2.getString("contactNumber"));

        if (o_2.containsKey("latitude") && o_2.containsKey("longitude")) {
        }

        if(!isAddressMode){
            addressHeader.setText(b0.a(95,activity));
            addressHeader.setVisibility(View.GONE);
            saveAddressButton.setText(b0.a(335,activity));
        }else{
            addressHeader.setText(b0.a(94,activity));
            addressHeader.setVisibility(View.GONE);

            saveAddressButton.setText(b0.a(105,activity));
        }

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

    @Override
    public void onConnected(Bundle connectionHint) {
        boolean hasPermission = (b.i.f.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || b.i.f.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            Log.d("GPS", "onConnected");

            Location location = c.g.a.b.k.d_2.d.a(apiClient);

            if (location == null) {
                Log.d("GPS", "LastLocation: " + "NO LastLocation");
            } else {
                Log.d("GPS", "LastLocation: " + location.toString());
            }

            c.g.a.b.k.d_2.d.a(apiClient, locationRequest, this);
        } else {
            b.i.e.a_2.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }





    }

    @Override
    public void onConnectionFailed(c.g.a.b.f.b_2 connectionResult) {
        Toast.makeText(activity, "onConnectionFailed: \n" + connectionResult.toString(), Toast.LENGTH_LONG).show();
        Log.d("DDD", connectionResult.toString());
    }

    @Override
    public void onConnectionSuspended(int flag) {
    }

    @Override
    public void q0() {
        apiClient.a();
        N = true;
    }

    public final void saveCoordinates(double latitude,double longitude){
        pref = r().getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode

        SharedPreferences.Editor editor = pref.edit();

        editor.putString("latitude",""+latitude);
        editor.putString("longitude",""+longitude);

        editor.apply();
    }

    /**
     * Creates an alert dialog with Settings and cancel option.
     */
    public final void showLocationSettingsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setTitle("Enable Location")
                .setMessage(b0.a(87,activity))
                .setPositiveButton(b0.a(56,activity), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        AddressMapFragment.this.a(myIntent, 112, null);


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

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 112:
                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    apiClient.a();
                } else {
                    showLocationSettingsDialog();
                    Toast.makeText(activity, "Please turn on gps...", Toast.LENGTH_SHORT).show();
                    Log.e("BBBBBBBBBBBBBBB", "");

                }

                break;
        }
    }


    @Override
    public void r0() {
        apiClient.b();
        N = true;
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "Permission was granted!", Toast.LENGTH_LONG).show();
                    try {
                        c.g.a.b.k.d_2.d.a(apiClient, locationRequest, this);
                        map.b().c(false);
                        map.b().f(true);
                        map.b().g(true);
                        map.b().b(false);
                        map.b().d(false);
                        map.b().e(false);
                        map.c(false);

                        a(map);
                    } catch (SecurityException e) {
                        Toast.makeText(activity, "SecurityException:\n" + e.toString(), Toast.LENGTH_LONG).show();
                    }

                }  else {

                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Bundle data = new Bundle();
                        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);
                    }

                    Toast.makeText(activity, "Permission denied!", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle data;

        switch (v.getId()) {
            case R.id.currentlocationbutton:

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

                if (b.i.f.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && b.i.f.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    b.i.e.a_2.a(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                } else {
                    Log.d("GPS", "onConnected");

                    Location location = c.g.a.b.k.d_2.d.a(apiClient);

                    if (location == null) {
                        Log.d("GPS", "LastLocation: " + "NO LastLocation");
                    } else {
                        Log.d("GPS", "LastLocation: " + location.toString());
                    }

                    mapUiUpdated = true;
                    Log.d("GPS","updateMapUI");

                    try {


                        latitude = location.getLatitude();
                        longitude = location.getLongitude();


                        //Set Camera focus on our loc
                        LatLng latLng = new LatLng(latitude,longitude);


                        saveCoordinates(latitude, longitude);



                        if (mCurrMarker!= null) {
                            mCurrMarker.a(latLng);
                        } else {
                            c.g.a.b.l.h.c_2 markerOptions = new c.g.a.b.l.h.c_2();
                            markerOptions.a(latLng);
                            markerOptions.m = c.g.a.b.f.s.g_2.a(300.0F);
                            markerOptions.p = true;
                            markerOptions.k = "I am here";
                            mCurrMarker = map.a(markerOptions);
                        }

                        map.a(g_2.a(latLng, 14.0f));

                        map.b().f(true);


                    } catch (Exception e) {  }


                    c.g.a.b.k.d_2.d.a(apiClient, locationRequest, this);

                }
                break;
            case R.id.selectDistrictNameButton:

                districtSelected = true;


                data = new Bundle();
                data.putBoolean("manageAddress", manageAddress);
                data.putBoolean("listofAddress", listOfAddress);
                data.putParcelable("districtName", district);


                data.putParcelable("outLetInfo", o_2.getParcelable("outLetInfo"));
                data.putParcelable("selectedObj", o_2.getParcelable("selectedObj"));

                data.putString("districtStreetName", streetNameEditText.getText().toString());
                data.putString("districtShortDescription", shortDescriptionEditText.getText().toString());
                data.putString("districtLandMark", landmarkEditText.getText().toString());
                data.putString("contactNumber", contactNumberEditText.getText().toString());
                data.putString("longitude", String.valueOf(longitude));
                PreferenceStore.getInstance(activity).setLatitude(String.valueOf(savedLatitude));
                PreferenceStore.getInstance(activity).setLongitude(String.valueOf(savedLongitude));
                data.putString("latitude", String.valueOf(latitude));
                data.putBoolean("FoodModule",isFoodModule);
                data.putBoolean("UserProfileModule",isUserProfileModule);
                if(!isAddressMode) {
                    data.putParcelable(USER_ADDRESS_INFO_KEY, o_2.getParcelable(USER_ADDRESS_INFO_KEY));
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


                callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, data);
                N = true;
                break;

            case R.id.saveAddress:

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

    public final void saveNewAddress() {

        DeliveryAddress deliveryAddress = new DeliveryAddress();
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

        AppUtils.showLoadingDialog(activity);


        Gson gson = new Gson();
        String jsonString = gson.a(deliveryAddress);
        Log.d("JSON Value", jsonString);

        try {
            String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString,false);

            String text = CryptoHelper.getInstance(activity).decrypt(encryptedText);

            Log.d("Halden", "decrypted======>> " + text);


            e0 textPlain = e0.a(ApiRequests.buildMediaType("text/plain"), encryptedText);
             ApiRequests.addNewAddress(callback.getRenderer(), textPlain,
                    CryptoHelper.getInstance(activity), PreferenceStore.getInstance(activity).getAuthorization(), new d.b.r.a_2() {
                        @Override
                        public void a(Throwable error) {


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
                        public void a(Object response) {
                            DeliveryAddress deliveryAddress = ((DeliveryAddress) response);
                            if (deliveryAddress!=null) {
                                Bundle data = new Bundle();
                                data.putParcelable("outLetInfo", AddressMapFragment.this.o_2.getParcelable("outLetInfo"));
                                data.putParcelable("selectedObj", AddressMapFragment.this.o_2.getParcelable("selectedObj"));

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


                                AppUtils.showCloseDialog(activity, b0.a(247,activity)
                                        , result ->
                                                {
                                                    callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, data);
                                                    AddressMapFragment.this.N = true;
                                                }
                                        );

                            }else{
                                AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
                            }
                        }

                    });


        } catch (Exception exception) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
        }

    }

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
        String jsonString = gson.a(deliveryAddress);


        try {


            String encryptedText = CryptoHelper.getInstance(activity).encrypt(jsonString,false);

            String text = CryptoHelper.getInstance(activity).decrypt(encryptedText);
            Log.d("Halden", "decrypted======>> " + text);

            e0 textPlain = e0.a(ApiRequests.buildMediaType("text/plain"), encryptedText);
            ApiRequests.editUserAddress(callback.getRenderer(), textPlain,
                    PreferenceStore.getInstance(activity).getAuthorization(),CryptoHelper.getInstance(activity),
                    new d.b.r.a_2() {
                        @Override
                        public void a(Throwable error) {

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
                        public void a(Object response) {
                           DeliveryAddress deliveryAddress = ((DeliveryAddress) response);
                            if (deliveryAddress!=null) {
                                Bundle data = new Bundle();
                                data.putParcelable("outLetInfo", AddressMapFragment.this.o_2.getParcelable("outLetInfo"));
                                data.putParcelable("selectedObj", AddressMapFragment.this.o_2.getParcelable("selectedObj"));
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
                                                    AddressMapFragment.this.N = true;
                                                }
                                        );
                            }else{
                                AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
                            }
                        }

                    });


        } catch (Exception exception) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, b0.a(13,activity), null);
        }

    }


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

    @Override
    public void a(b_2 googleMap) {
        map = googleMap;

        map.a(1);

        boolean hasPermission = (b.i.f.a_2.a(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || b.i.f.a_2.a(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            return;
        }


        LatLng latLng = new LatLng(Double.parseDouble(savedLatitude), Double.parseDouble(savedLongitude));

        c.g.a.b.l.a_2 cameraUpdate = c.g.a.b.f.s.g_2.a(latLng);
        c.g.a.b.l.a_2 cameraZoom = c.g.a.b.f.s.g_2.b(14.0f);

        googleMap.b(cameraUpdate);
        googleMap.a(cameraZoom);

        googleMap.b().f(true);
        googleMap.b().g(true);
        googleMap.b().b(false);
        googleMap.b().d(false);
        googleMap.b().e(false);
        googleMap.c(false);



        mapCount = 1;


        googleMap.a();
        googleMap.a(new b_2.b_3() {
            @Override
            public void a(c.g.a.b.l.h.b_2 mark) {

            }

            @Override
            public void c(c.g.a.b.l.h.b_2 mark) {

            }

            @Override
            public void b(c.g.a.b.l.h.b_2 mark) {
                isMapMoved = true;

                LatLng latLng = mark.a();

                googleMap.a(c.g.a.b.f.s.g_2.a(latLng));

                latitude = mark.a().j;
                longitude =mark.a().k;

                latitudeText = String.valueOf(latitude);
                longitudeText =String.valueOf(longitude);

                saveCoordinates(latitude, longitude);
            }
        });


    }

    @Override
    public void b(Bundle state) {
        super.b(state);

    }
}
