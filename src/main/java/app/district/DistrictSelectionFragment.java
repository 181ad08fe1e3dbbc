/*
 * Shows a searchable list of delivery districts and forwards the chosen one to either the new-user
 * registration screen or the add-address screen. onCreateView reads mode flags from the arguments
 * and inflates the layout, and onActivityCreated sets up the list, attaches this fragment as the
 * search box watcher and requests the district list behind a loading dialog. Typing lowercases the
 * query and hands it, with the districts list, to the adapter's filter. Each navigation method
 * copies the incoming arguments into a fresh Bundle, adds the picked district, and navigates
 * through the shared callback.
 */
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

import androidx.fragment.app.FragmentActivity;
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
    /**
     * Found in onActivityCreated, so it is usable only after the view exists.
     */
    public RecyclerView outletsRecyclerView;
    public View rootView5;
    /**
     * Stays null until assigned elsewhere, and afterTextChanged checks for that.
     */
    public OutletAdapter districtAdapter;

    /**
     * Taken from the "districtName" argument in onCreate.
     */
    public DeliveryArea selectedDistrict;

    /**
     * The full list passed to the adapter's filter on every keystroke.
     */
    public List<DeliveryArea> districts;
    /**
     * Read from the arguments in onCreateView and passed on by openAddAddress.
     */
    public boolean fromCurrentLocation, foodModule, userProfileModule;
    public EditText searchEditText;

    /**
     * Needs rootView5, so onCreateView must have run first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        outletsRecyclerView = rootView5.findViewById(R.id.outLetsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        outletsRecyclerView.setLayoutManager(layoutManager);
        StringUtils.setRecyclerViewRowLine(outletsRecyclerView);
        outletsRecyclerView.setNestedScrollingEnabled(false);
        // Registering this fragment as the watcher routes every edit to afterTextChanged.
        searchEditText = rootView5.findViewById(R.id.year); searchEditText.addTextChangedListener(this);
        AppUtils.showLoadingDialog(activity);
        // The loading dialog is shown before the request so it covers the network wait.
        ApiRequests.getDistrictList(callback.getRenderer(), new DistrictListCallback(this));
        DashboardViewModel viewModel = ViewModelProviders.of(activity).get(DashboardViewModel.class);
        TextView restaurantName = rootView5.findViewById(R.id.restaurantName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is not null-checked here, so this fragment must be created with
        // arguments, for example via newInstance.
        selectedDistrict = (DeliveryArea) getArguments().getParcelable("districtName");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the district selection screen state each time the fragment returns to the
        // foreground.
        callback.bindViewWithState(Screen.FOOD_DISTRICT_SELECTION, b0.a( 6927, activity));
    }

    /**
     * Builds the arguments for the registration screen from the chosen district plus the address
     * fields this fragment received.
     */
    public void openRegisterUser(View view, int position, DeliveryArea districtInfo) {

        Fragment registerUserInfoFragment = new RegisterUserInfoFragment();
        Bundle bundle = new Bundle();

        // The district's name is stored under "BOOLEAN_VALUE" even though it is a string, and the
        // next screen reads it from that key.
        bundle.putString("BOOLEAN_VALUE", districtInfo.getDistrict());
        bundle.putInt("Districtid", districtInfo.getId());
        registerUserInfoFragment.setArguments(bundle);

        // These values come from this fragment's own arguments, so missing keys arrive at the next
        // screen as null.
        bundle.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
        bundle.putParcelable("selectedObj", getArguments().getParcelable("selectedObj"));
        bundle.putString("districtShortDescription", getArguments().getString("districtShortDescription"));
        bundle.putString("districtLandMark", getArguments().getString("districtLandMark"));
        bundle.putString("contactNumber", getArguments().getString("contactNumber"));
        bundle.putString("longitude", getArguments().getString("longitude"));
        Log.d("Longitude",""+getArguments().getString("longitude"));
        bundle.putString("latitude", getArguments().getString("latitude"));
        Log.d("Latitude",""+getArguments().getString("latitude"));

        // This if condition passes on the data from the address map screen when present
        if (getArguments() != null) {
                if (getArguments().containsKey(AddressMapFragment.IS_ADDRESS_KEY)) {
                    bundle.putParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY, getArguments().getParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY));
                    bundle.putBoolean(AddressMapFragment.IS_ADDRESS_KEY, getArguments().getBoolean(AddressMapFragment.IS_ADDRESS_KEY));
            }
        }
        // Navigation goes through the shared callback instead of a direct fragment transaction.
        callback.bindViewWithState(Screen.REGISTER_NEW_USER, bundle);
        onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
       // The three flags default to false when their keys are absent.
       Bundle bundle=this.getArguments();
       fromCurrentLocation = bundle.getBoolean("current_location");
        foodModule=bundle.getBoolean("FoodModule");
        userProfileModule=bundle.getBoolean("UserProfileModule");
      rootView5 = inflater.inflate(R.layout.distric_selection_fragment, viewGroup, false);
       return rootView5;
    }

    /**
     * Builds the add-address arguments, adding the mode flags, and logs one or two analytics
     * events depending on those flags.
     */
    public void openAddAddress(View view, int position, DeliveryArea districtInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("BOOLEAN_VALUE", districtInfo.getDistrict());
        bundle.putParcelable("districtName", districtInfo);
        bundle.putBoolean("current_location", fromCurrentLocation);
        bundle.putBoolean("manageAddress", getArguments().getBoolean("manageAddress"));
        bundle.putBoolean("listofAddress", getArguments().getBoolean("listofAddress"));
        bundle.putInt("Districtid",districtInfo.getId());
        bundle.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
        bundle.putParcelable("selectedObj", getArguments().getParcelable("selectedObj"));
        bundle.putString("districtStreetName", getArguments().getString("districtStreetName"));
        bundle.putString("districtShortDescription", getArguments().getString("districtShortDescription"));
        bundle.putString("districtLandMark", getArguments().getString("districtLandMark"));
        bundle.putString("contactNumber", getArguments().getString("contactNumber"));
        bundle.putString("longitude", getArguments().getString("longitude"));
        Log.d("Longitude",""+getArguments().getString("longitude"));
        bundle.putString("latitude", getArguments().getString("latitude"));
        // The output keys "Foodmodule" and "isAddAddressNew" differ in case from the input keys
        // "FoodModule" and "isaddaddressnew", so the next screen must read the spellings written
        // here.
        bundle.putBoolean("Foodmodule",foodModule);
        bundle.putBoolean("isAddAddressNew",getArguments().getBoolean("isaddaddressnew"));
        bundle.putBoolean("UserProfileModule",userProfileModule);

        Log.d("Latitude",""+getArguments().getString("latitude"));

        if (getArguments() != null) {
                if (getArguments().containsKey(AddressMapFragment.IS_ADDRESS_KEY)) {
                    bundle.putParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY, getArguments().getParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY));
                    bundle.putBoolean(AddressMapFragment.IS_ADDRESS_KEY, getArguments().getBoolean(AddressMapFragment.IS_ADDRESS_KEY));
            }
        }

        // This check is separate from the food/shop branch. For example, userProfileModule=true
        // with foodModule=false logs both the user-profile and the shop events.
        if(userProfileModule){
            FirebaseAnalyticsLogger.logEvent("UserProfileModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("UserProfileModuleDistrictNameSelection", "Action");
        }
        // Any selection that is not food, including a user-profile one, is logged as a shop
        // selection.
        if(foodModule){
            FirebaseAnalyticsLogger.logEvent("FoodModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("FoodModuleDistrictNameSelection", "Action");
        }else {
            FirebaseAnalyticsLogger.logEvent("ShopModuleDistrictNameSelection", "Action");
            CleverTapLogger.pushCleverTapEvent("ShopModuleDistrictNameSelection", "Action");
        }


        // Navigates to the add-address screen with the bundle built above.
        callback.bindViewWithState(Screen.FOOD_ADD_ADDRESS, bundle);
        onDestroyView();
    }
    /**
     * Static accessors that expose the fragment's state to code holding a reference to it.
     */
    public static DeliveryArea getSelectedDistrict(DistrictSelectionFragment fragment) { return fragment.selectedDistrict; }
    public static FragmentActivity getHostActivity(DistrictSelectionFragment fragment) { return fragment.activity; }
    public static ViewBinder getCallback(DistrictSelectionFragment fragment) { return fragment.callback; }

    /**
     * Storing the arguments here satisfies the non-null getArguments() calls in onCreate and
     * onCreateView.
     */
    public static DistrictSelectionFragment newInstance(Bundle args) {
        DistrictSelectionFragment fragment = new DistrictSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Filtering happens after each edit, so every keystroke refilters the full list.
     */
    @Override
    public void afterTextChanged(Editable enteredText) {
        final String SP = enteredText.toString();
        // The query is lowercased, for example "Noord" becomes "noord", and the adapter's filter
        // receives only this lowercase form.
        String modifiedText = SP.toLowerCase();
        // Until districtAdapter is assigned, typing does nothing.
        if (districtAdapter == null) {
            return;
        }
        districtAdapter.filterOutlets(modifiedText,districts);
    }
}
