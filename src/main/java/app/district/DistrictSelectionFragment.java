package app.district;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import b.m.a.d_2;
import b.v.b0;

import app.address.form.AddressMapFragment;
import app.address.list.DashboardViewModel;
import app.api.callback.ApiRequests;
import app.checkout.adapter.OutletAdapter;
import app.data.order.DeliveryArea;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.FocusMarker;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.ui.register.RegisterUserInfoFragment;
import app.util.StringUtils;

import java.util.List;

public class DistrictSelectionFragment extends BaseFragment implements FocusMarker, TextWatcher {
    public RecyclerView outletsRecyclerView;
    public View rootView5;
    public OutletAdapter districtAdapter;

    public DeliveryArea selectedDistrict;

    public List<DeliveryArea> districts;
    public boolean fromCurrentLocation, foodModule, userProfileModule;
    public EditText searchEditText;

    @Override
    public void a(Bundle savedInstanceState) {
        N = true;
        outletsRecyclerView = rootView5.findViewById(R.id.outLetsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(r());
        outletsRecyclerView.setLayoutManager(layoutManager);
        StringUtils.setRecyclerViewRowLine(outletsRecyclerView);
        outletsRecyclerView.setNestedScrollingEnabled(false);
        searchEditText = rootView5.findViewById(R.id.year); searchEditText.addTextChangedListener(this);
        AppUtils.showLoadingDialog(activity);
        ApiRequests.getDistrictList(callback.getRenderer(), new DistrictListCallback(this));
        DashboardViewModel viewModel = ViewModelProviders.of(activity).get(DashboardViewModel.class);
        TextView restaurantName = rootView5.findViewById(R.id.restaurantName);
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        selectedDistrict = (DeliveryArea) o_2.getParcelable("districtName");
    }

    @Override
    public void p0() {
        N = true;
        callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, b0.a( 6927, activity));
    }

    public void openRegisterUser(View view, int position, DeliveryArea districtInfo) {

        Fragment registerUserInfoFragment = new RegisterUserInfoFragment();
        Bundle bundle = new Bundle();

        bundle.putString("BOOLEAN_VALUE", districtInfo.getDistrict());
        bundle.putInt("Districtid", districtInfo.getId());
        registerUserInfoFragment.l(bundle);

        bundle.putParcelable("outLetInfo", o_2.getParcelable("outLetInfo"));
        bundle.putParcelable("selectedObj", o_2.getParcelable("selectedObj"));
        bundle.putString("districtShortDescription", o_2.getString("districtShortDescription"));
        bundle.putString("districtLandMark", o_2.getString("districtLandMark"));
        bundle.putString("contactNumber", o_2.getString("contactNumber"));
        bundle.putString("longitude", o_2.getString("longitude"));
        Log.d("Longitude",""+o_2.getString("longitude"));
        bundle.putString("latitude", o_2.getString("latitude"));
        Log.d("Latitude",""+o_2.getString("latitude"));

        // This if condition passes on the data from the address map screen when present
        if (o_2 != null) {
                if (o_2.containsKey(AddressMapFragment.IS_ADDRESS_KEY)) {
                    bundle.putParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY, o_2.getParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY));
                    bundle.putBoolean(AddressMapFragment.IS_ADDRESS_KEY, o_2.getBoolean(AddressMapFragment.IS_ADDRESS_KEY));
            }
        }
        callback.bindViewWithState(Screen.REGISTER_NEW_USER, bundle);
        N = true;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
       Bundle bundle=this.o_2;
       fromCurrentLocation = bundle.getBoolean("current_location");
        foodModule=bundle.getBoolean("FoodModule");
        userProfileModule=bundle.getBoolean("UserProfileModule");
      rootView5 = inflater.inflate(R.layout.distric_selection_fragment, viewGroup, false);
       return rootView5;
    }

    public void openAddAddress(View view, int position, DeliveryArea districtInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("BOOLEAN_VALUE", districtInfo.getDistrict());
        bundle.putBoolean("current_location", fromCurrentLocation);
        bundle.putBoolean("manageAddress", o_2.getBoolean("manageAddress"));
        bundle.putBoolean("listofAddress", o_2.getBoolean("listofAddress"));
        bundle.putInt("Districtid",districtInfo.getId());
        bundle.putParcelable("outLetInfo", o_2.getParcelable("outLetInfo"));
        bundle.putParcelable("selectedObj", o_2.getParcelable("selectedObj"));
        bundle.putString("districtStreetName", o_2.getString("districtStreetName"));
        bundle.putString("districtShortDescription", o_2.getString("districtShortDescription"));
        bundle.putString("districtLandMark", o_2.getString("districtLandMark"));
        bundle.putString("contactNumber", o_2.getString("contactNumber"));
        bundle.putString("longitude", o_2.getString("longitude"));
        Log.d("Longitude",""+o_2.getString("longitude"));
        bundle.putString("latitude", o_2.getString("latitude"));
        bundle.putBoolean("Foodmodule",foodModule);
        bundle.putBoolean("isAddAddressNew",o_2.getBoolean("isaddaddressnew"));
        bundle.putBoolean("UserProfileModule",userProfileModule);

        Log.d("Latitude",""+o_2.getString("latitude"));

        if (o_2 != null) {
                if (o_2.containsKey(AddressMapFragment.IS_ADDRESS_KEY)) {
                    bundle.putParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY, o_2.getParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY));
                    bundle.putBoolean(AddressMapFragment.IS_ADDRESS_KEY, o_2.getBoolean(AddressMapFragment.IS_ADDRESS_KEY));
            }
        }

        if(userProfileModule){
            FirebaseAnalyticsLogger.logEvent("UserProfileModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfileModuleDistrictNameSelection", "Action");
        }
        if(foodModule){
            FirebaseAnalyticsLogger.logEvent("FoodModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleDistrictNameSelection", "Action");
        }else {
            FirebaseAnalyticsLogger.logEvent("ShopModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("ShopModuleDistrictNameSelection", "Action");
        }


        callback.bindViewWithState(Screen.FOOD_ADD_ADDRESS, bundle);
        N = true;
    }
    public static DeliveryArea getSelectedDistrict(DistrictSelectionFragment fragment) { return fragment.selectedDistrict; }
    public static d_2 getHostActivity(DistrictSelectionFragment fragment) { return fragment.activity; }
    public static ViewBinder getCallback(DistrictSelectionFragment fragment) { return fragment.callback; }

    public static DistrictSelectionFragment newInstance(Bundle args) {
        DistrictSelectionFragment fragment = new DistrictSelectionFragment();
        fragment.l(args);
        return fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable enteredText) {
        final String SP = enteredText.toString();
        String modifiedText = SP.toLowerCase();
        districtAdapter.filterOutlets(modifiedText,districts);
    }
}
