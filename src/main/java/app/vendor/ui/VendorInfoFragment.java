/*
 * Shows details for one vendor outlet: logo, name, phone, address labels, day and time rows and a
 * map marker, with buttons to call, get directions, view products and order. Its arguments drive
 * everything. When "targetname" is "Vendor", the details come straight from them; otherwise
 * onActivityCreated asks the server, and VendorInfoCallback fills the same views and redraws the
 * map. The latitude, longitude and googleMap2 fields are shared with that callback, so onMapReady
 * may run twice: once from getMapAsync and once after the coordinates arrive. The static getters
 * at the end expose the activity, navigator and view model to other classes.
 */
package app.vendor.ui;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import b.v.b0;

import app.ui.main.BaseFragment;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.callback.ViewBinder;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

public class VendorInfoFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback
{
    /**
     * VendorInfoCallback writes the text of these views directly. That callback is only created
     * after onActivityCreated has bound them.
     */
    public TextView headerText;
    public ImageView logoImage;
    public TextView nameText;
    public TextView subNameText;
    public TextView phoneNumberEmerchatText;
    public Button productsButton;
    public Button orderNowButton;
    public TextView phoneNumberText;
    public TextView phoneNumberTitle;
    public TextView callText;
    public TextView addressTitle;
    public TextView getDirectionText;
    public LinearLayout callLayout;
    public LinearLayout directionLayout;
    /**
     * Products popup state. The builder and the pager, tabs and close button inside it are rebuilt
     * on each Products tap, and productsDialog is what the close button dismisses.
     */
    public AlertDialog.Builder productsDialogBuilder;
    public AlertDialog productsDialog;
    public ImageButton closeImage;
    public ViewPager productsViewPager;
    public TabLayout productsTabLayout;
    /**
     * Obtained through ViewModelProviders.of(activity), so it is the instance scoped to the host
     * activity rather than to this fragment.
     */
    public PaymentListViewModel viewModel;
    /**
     * Boxed values. The constructor sets them to 0.0 so onMapReady and the directions tap can
     * unbox them before any data arrives. Later they are replaced from the arguments or by
     * VendorInfoCallback from the server response.
     */
    public Double latitude;
    public Double longitude;
    /**
     * Null until getMapAsync delivers the map; VendorInfoCallback passes it back into onMapReady
     * to redraw.
     */
    public GoogleMap googleMap2;
    /**
     * Seven day rows and seven time rows, bound in onActivityCreated; no method in this class sets
     * their text.
     */
    public TextView dayOneText;
    public TextView dayTwoText;
    public TextView dayThreeText;
    public TextView dayFourText;
    public TextView dayFiveText;
    public TextView daySixText;
    public TextView daySevenText;
    public TextView timeOneText;
    public TextView timeTwoText;
    public TextView timeThreeText;
    public TextView timeFourText;
    public TextView timeFiveText;
    public TextView timeSixText;
    public TextView timeSevenText;

    public VendorInfoFragment() {
        this.latitude = 0.0;
        this.longitude = 0.0;
        new PointF();
        new PointF();
    }

    /**
     * Sets layoutResId and attaches the bundle. The bundle must carry the keys onActivityCreated
     * reads without checks: "PhoneNumber", "targetname" and "isOutletOpenFlag", plus "outletId"
     * for the server path.
     */
    public static VendorInfoFragment newInstance(final Bundle b) {
        final VendorInfoFragment vendorInfoFragment = new VendorInfoFragment();
        vendorInfoFragment.layoutResId = R.layout.more_info_vendor_fragment;
        vendorInfoFragment.setArguments(b);
        return vendorInfoFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.more_info_vendor_fragment, container, false);
        // The layout must contain a SupportMapFragment with id myMap, because a null from
        // findFragmentById would make getMapAsync throw. The map arrives later through onMapReady.
        final SupportMapFragment mapFragment =  (SupportMapFragment)this.getChildFragmentManager().findFragmentById(R.id.myMap);
        mapFragment.getMapAsync(this);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewModel = androidx.lifecycle.ViewModelProviders.of(this.activity).get(PaymentListViewModel.class);
        this.phoneNumberText = (TextView) this.findView(R.id.phoneNumber);
        this.callLayout = (LinearLayout) this.findView(R.id.callLinearLayout);
        this.directionLayout = (LinearLayout) this.findView(R.id.directionLayout);
        this.directionLayout.setOnClickListener(this);
        this.callLayout.setOnClickListener(this);
        this.logoImage = (ImageView) this.findView(R.id.imageEmerchat);
        this.nameText = (TextView) this.findView(R.id.nameEmerchat);
        this.subNameText = (TextView) this.findView(R.id.subNameEmerchat);
        this.phoneNumberEmerchatText = (TextView) this.findView(R.id.phoneNumberEmerchat);
        this.productsButton = (Button) this.findView(R.id.ProductsButton);
        this.productsButton.setOnClickListener(this);
        this.orderNowButton = (Button) this.findView(R.id.orderNowButton);
        this.orderNowButton.setOnClickListener(this);
        this.headerText = (TextView) this.findView(R.id.headerTextView);
        this.getDirectionText = (TextView) this.findView(R.id.getDirection);
        this.callText = (TextView) this.findView(R.id.call);
        this.phoneNumberTitle = (TextView) this.findView(R.id.phoneNumberTitle);
        this.addressTitle = (TextView) this.findView(R.id.addressTitle);
        this.dayOneText = this.rootView.findViewById(R.id.dayTextOne);
        this.dayTwoText = this.rootView.findViewById(R.id.dayTextTwo);
        this.dayThreeText = this.rootView.findViewById(R.id.dayTextThree);
        this.dayFourText = this.rootView.findViewById(R.id.dayTextFour);
        this.dayFiveText = this.rootView.findViewById(R.id.dayTextFive);
        this.daySixText = this.rootView.findViewById(R.id.dayTextSix);
        this.daySevenText = this.rootView.findViewById(R.id.dayTextSeven);
        this.timeOneText = this.rootView.findViewById(R.id.TimeTextOne);
        this.timeTwoText = this.rootView.findViewById(R.id.TimeTextTwo);
        this.timeThreeText = this.rootView.findViewById(R.id.TimeTextThree);
        this.timeFourText = this.rootView.findViewById(R.id.TimeTextFour);
        this.timeFiveText = this.rootView.findViewById(R.id.TimeTextFive);
        this.timeSixText = this.rootView.findViewById(R.id.TimeTextSix);
        this.timeSevenText = this.rootView.findViewById(R.id.TimeTextSeven);
        // narrower padding for the "es" locale
        if (c.a.a.a.a_2.a(this.activity, "es")) {
            this.orderNowButton.setPadding(10, 5, 10, 5);
        }
        // getString returns null when "PhoneNumber" is missing, and isEmpty would then throw. An
        // empty number hides the call row and its title with GONE (8); otherwise both are VISIBLE
        // (0).
        if (!getArguments().getString("PhoneNumber").isEmpty()) {
            this.callLayout.setVisibility(0);
            this.phoneNumberTitle.setVisibility(0);
        }
        else {
            this.callLayout.setVisibility(8);
            this.phoneNumberTitle.setVisibility(8);
        }
        // An open outlet shows Order Now as VISIBLE (0). A closed one makes it INVISIBLE (4),
        // which unlike GONE keeps its space in the layout.
        int visibility = 0;
        if (getArguments().getBoolean("isOutletOpenFlag")) {
            visibility = 0;
        }
        else {
            visibility = 4;
        }
        this.orderNowButton.setVisibility(visibility);
        // For "Vendor", the coordinates, phone and labels come from the arguments and set the same
        // views that VendorInfoCallback sets on the server path.
        if (getArguments().get("targetname").equals("Vendor")) {
            this.latitude = getArguments().getDouble("latitude");
            this.longitude = getArguments().getDouble("longitude");
            this.phoneNumberText.setText(getArguments().getString("PhoneNumber"));
            this.headerText.setText(b0.a(359, this.activity));
            AppUtils.loadImage(this.activity, this.logoImage, getArguments().getString("ImageEmerchant"));
            this.nameText.setText(getArguments().getString("Name"));
            this.subNameText.setText(getArguments().getString("SubName"));
            this.phoneNumberEmerchatText.setText(getArguments().getString("PhoneNumber"));
            this.productsButton.setText(b0.a(700016, this.activity));
            this.orderNowButton.setText(b0.a(700033, this.activity));
            this.phoneNumberTitle.setText(b0.a(16, this.activity));
            this.callText.setText(b0.a(82, this.activity));
            this.addressTitle.setText(b0.a(337, this.activity));
            this.getDirectionText.setText(b0.a(83, this.activity));
        }
        else {
            // details are not in the arguments, load them by outlet id
            final int outletID = getArguments().getInt("outletId");
            AppUtils.showLoadingDialog(this.activity);
            // The fragment itself is passed to VendorInfoCallback, which writes the response into
            // its fields and views.
            ApiRequests.getTransactionHistory(this.callback.getRenderer(), outletID, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new VendorInfoCallback(this));
        }
        // Runs independently of the branch above whenever "outletId" is present. On the server
        // path, two requests therefore start, each after its own loading dialog.
        if (getArguments() != null && getArguments().containsKey("outletId")) {
            final int outletID2 = getArguments().getInt("outletId", 0);
            AppUtils.showLoadingDialog(this.activity);
            ApiRequests.getTransactionList(this.callback.getRenderer(), outletID2, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new OutletTimingListCallback(this));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Rebuilds the popup builder and its views from R.layout.product_images on every tap,
            // then loads data through the shared view model. The close button inside the popup
            // reuses this onClick.
            case R.id.ProductsButton: {
                // getInt returns 0 when "outletId" is missing.
                final int outletID = getArguments().getInt("outletId");
                this.productsDialogBuilder = new AlertDialog.Builder(this.getActivity());
                final View dialogView = this.getLayoutInflater().inflate(R.layout.product_images, null);
                this.productsDialogBuilder.setView(dialogView);
                this.productsViewPager = dialogView.findViewById(R.id.viewPagerCards);
                this.productsTabLayout = dialogView.findViewById(R.id.tab_layout);
                (this.closeImage = dialogView.findViewById(R.id.closeImage)).setOnClickListener(this);
                AppUtils.showLoadingDialog(this.activity);
                // The popup fields above are set before this request starts, and
                // OutletTimingDialogCallback receives the fragment.
                this.viewModel.loadPastPayments(this.callback.getRenderer(), outletID, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new OutletTimingDialogCallback(this));
                break;
            }
            case R.id.closeImage: {
                // productsDialog must already be set when the close button is tapped, because
                // dismiss is called on it directly.
                this.productsDialog.dismiss();
                break;
            }
            // The target screen depends on "OutletTypeName". SHOP goes to SHOP_CATEGORY_MENU when
            // "targetname" is "Shop" and to SHOP_VENDOR_CATEGORY otherwise, both with the same
            // bundle. FOOD goes to RESTAURANTS_OUTLETS_INFORMATION, and any other type builds the
            // bundle but navigates nowhere. Example: SHOP with target "Shop", outletId 42 and
            // position 3 sends selectedItemIndex 42 and categoryID 3 to SHOP_CATEGORY_MENU.
            case R.id.orderNowButton: {
                final Bundle bundle = new Bundle();
                bundle.putInt("outletId", getArguments().getInt("outletId"));
                // "OutletTypeName" must be present, since calling equals on a null string throws.
                if (getArguments().getString("OutletTypeName").equals("SHOP")) {
                    if (getArguments().getString("targetname").equals("Shop")) {
                        bundle.putInt("selectedItemIndex", getArguments().getInt("outletId"));
                        bundle.putString("selectedItemName", getArguments().getString("Name"));
                        bundle.putInt("categoryID", getArguments().getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        this.callback.bindViewWithState(Screen.SHOP_CATEGORY_MENU, bundle);
                    }
                    else {
                        bundle.putInt("selectedItemIndex", getArguments().getInt("outletId"));
                        bundle.putString("selectedItemName", getArguments().getString("Name"));
                        bundle.putInt("categoryID", getArguments().getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        this.callback.bindViewWithState(Screen.SHOP_VENDOR_CATEGORY, bundle);
                    }
                }
                else if (getArguments().getString("OutletTypeName").equals("FOOD")) {
                    boolean isSameOutlet;
                    if (getArguments().get("targetname").equals("Vendor")) {
                        // For "Vendor", the merchant id and open flag come from
                        // viewModel.transactions at index "position". That list must already hold
                        // an item at that index, or get throws.
                        bundle.putInt("merchantId", this.viewModel.transactions.get(getArguments().getInt("position")).getId());
                        isSameOutlet = this.viewModel.transactions.get(getArguments().getInt("position")).isOpenFlag();
                    }
                    else {
                        bundle.putInt("merchantId", getArguments().getInt("outletId"));
                        isSameOutlet = getArguments().getBoolean("isOutletOpenFlag");
                    }
                    bundle.putBoolean("isSameOutLet", isSameOutlet);
                    // Stores the "isOutletOpen" argument under the outlet id as a string key; for
                    // example, outlet 42 is stored under key "42".
                    PreferenceStore.getInstance(this.activity).setFlag(String.valueOf(getArguments().getInt("outletId")), getArguments().getBoolean("isOutletOpen"));
                    bundle.putString("outletName", getArguments().getString("Name"));
                    this.callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS_INFORMATION, bundle);
                }
                break;
            }
            case R.id.callLinearLayout: {
                if (this.phoneNumberText.getText().toString() != null) {
                    this.dialPhone(this.phoneNumberText.getText().toString());
                    break;
                }
                break;
            }
            case R.id.directionLayout: {
                // Unboxes the current coordinates; before any data arrives these are the
                // constructor's 0.0.
                this.navigateTo(this.latitude, this.longitude);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls bindViewWithTag with MORE_INFO_VENDOR_PAGE and the vendor name on every resume,
        // not only the first.
        this.callback.bindViewWithTag(Screen.MORE_INFO_VENDOR_PAGE, getArguments().getString("Name"));
    }

    @Override
    public void onRefresh(final int position) {
        // A pull to refresh only stops the refreshing indicator; nothing is reloaded.
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Called by getMapAsync and again by VendorInfoCallback. Each call adds a marker at the
        // current coordinates and recenters the map on them.
        this.googleMap2 = googleMap;
        // Map type 1 is GoogleMap.MAP_TYPE_NORMAL.
        googleMap2.setMapType(1);
        try {
            // Throws SecurityException when location permission is not granted. Catching it lets
            // the rest of the setup run, just without the my-location layer.
            googleMap2.setMyLocationEnabled(true);
        }
        catch (SecurityException securityException) {}
        googleMap2.setTrafficEnabled(true);
        googleMap2.setIndoorEnabled(true);
        googleMap2.setBuildingsEnabled(true);
        googleMap2.getUiSettings().setZoomControlsEnabled(true);
        final LatLng latLng = new LatLng(this.latitude, this.longitude);
        final GoogleMap googleMap2 = this.googleMap2;
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(getArguments().getString("Name"));
        googleMap2.addMarker(markerOptions);
        // Jumps to the marker at once, then animates the zoom to level 14 over 1000 ms.
        this.googleMap2.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        this.googleMap2.animateCamera(CameraUpdateFactory.zoomTo(14.0f), 1000, null);
    }

    /** The host activity, under the names the outlet callbacks ask for it. */
    public static FragmentActivity getLoginActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMessageActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getActivityForInit(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getRootActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getWarningActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getCurrentActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMainActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getAppActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getFragmentHostActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDialogHostActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTertiaryHostActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getParentActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSecondaryHostActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    /** The host navigator (ViewBinder), under the names the outlet callbacks ask for it. */
    public static ViewBinder getOrderNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getCartNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getRouter(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getProfileNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getCheckoutNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getFlowNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    /**
     * Returns null until onActivityCreated has assigned viewModel.
     */
    public static PaymentListViewModel getViewModel(VendorInfoFragment fragment) {
        return fragment.viewModel;
    }
}
