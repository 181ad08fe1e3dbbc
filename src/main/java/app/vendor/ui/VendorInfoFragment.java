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

import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import b.b.k.m;
import b.v.b0;

import app.ui.main.BaseFragment;
import app.ui.badge.CryptoHelper;
import app.api.callback.ApiRequests;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.TransactionType;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;

public class VendorInfoFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback
{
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
    public m.a_2 productsDialogBuilder;
    public m productsDialog;
    public ImageButton closeImage;
    public ViewPager productsViewPager;
    public TabLayout productsTabLayout;
    public PaymentListViewModel viewModel;
    public Double latitude;
    public Double longitude;
    public GoogleMap googleMap2;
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

    public static VendorInfoFragment newInstance(final Bundle b) {
        final VendorInfoFragment vendorInfoFragment = new VendorInfoFragment();
        vendorInfoFragment.layoutResId = R.layout.more_info_vendor_fragment;
        vendorInfoFragment.l(b);
        return vendorInfoFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.more_info_vendor_fragment, container, false);
        final SupportMapFragment mapFragment =  (SupportMapFragment)this.q().a(R.id.myMap);
        mapFragment.a(this);
        return this.rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        this.N = true;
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
        if (!this.o_2.getString("PhoneNumber").isEmpty()) {
            this.callLayout.setVisibility(0);
            this.phoneNumberTitle.setVisibility(0);
        }
        else {
            this.callLayout.setVisibility(8);
            this.phoneNumberTitle.setVisibility(8);
        }
        int visibility = 0;
        if (this.o_2.getBoolean("isOutletOpenFlag")) {
            visibility = 0;
        }
        else {
            visibility = 4;
        }
        this.orderNowButton.setVisibility(visibility);
        if (this.o_2.get("targetname").equals("Vendor")) {
            this.latitude = this.o_2.getDouble("latitude");
            this.longitude = this.o_2.getDouble("longitude");
            this.phoneNumberText.setText(this.o_2.getString("PhoneNumber"));
            this.headerText.setText(b0.a(359, this.activity));
            AppUtils.loadImage(this.activity, this.logoImage, this.o_2.getString("ImageEmerchant"));
            this.nameText.setText(this.o_2.getString("Name"));
            this.subNameText.setText(this.o_2.getString("SubName"));
            this.phoneNumberEmerchatText.setText(this.o_2.getString("PhoneNumber"));
            this.productsButton.setText(b0.a(700016, this.activity));
            this.orderNowButton.setText(b0.a(700033, this.activity));
            this.phoneNumberTitle.setText(b0.a(16, this.activity));
            this.callText.setText(b0.a(82, this.activity));
            this.addressTitle.setText(b0.a(337, this.activity));
            this.getDirectionText.setText(b0.a(83, this.activity));
        }
        else {
            // details are not in the arguments, load them by outlet id
            final int outletID = this.o_2.getInt("outletId");
            AppUtils.showLoadingDialog(this.activity);
            ApiRequests.getTransactionHistory(this.callback.getRenderer(), outletID, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new VendorInfoCallback(this));
        }
        if (this.o_2 != null && this.o_2.containsKey("outletId")) {
            final int outletID2 = this.o_2.getInt("outletId", 0);
            AppUtils.showLoadingDialog(this.activity);
            ApiRequests.getTransactionList(this.callback.getRenderer(), outletID2, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new OutletTimingListCallback(this));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ProductsButton: {
                final int outletID = this.o_2.getInt("outletId");
                this.productsDialogBuilder = new m.a_2(this.h());
                final View dialogView = this.y().inflate(R.layout.product_images, null);
                this.productsDialogBuilder.a(dialogView);
                this.productsViewPager = dialogView.findViewById(R.id.viewPagerCards);
                this.productsTabLayout = dialogView.findViewById(R.id.tab_layout);
                (this.closeImage = dialogView.findViewById(R.id.closeImage)).setOnClickListener(this);
                AppUtils.showLoadingDialog(this.activity);
                this.viewModel.loadPastPayments(this.callback.getRenderer(), outletID, PreferenceStore.getInstance(this.activity).getAuthorization(), CryptoHelper.getInstance(this.activity), new OutletTimingDialogCallback(this));
                break;
            }
            case R.id.closeImage: {
                this.productsDialog.dismiss();
                break;
            }
            case R.id.orderNowButton: {
                final Bundle bundle = new Bundle();
                bundle.putInt("outletId", this.o_2.getInt("outletId"));
                if (this.o_2.getString("OutletTypeName").equals("SHOP")) {
                    if (this.o_2.getString("targetname").equals("Shop")) {
                        bundle.putInt("selectedItemIndex", this.o_2.getInt("outletId"));
                        bundle.putString("selectedItemName", this.o_2.getString("Name"));
                        bundle.putInt("categoryID", this.o_2.getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        this.callback.bindViewWithState(TransactionType.SHOP_CATEGORY_MENU, bundle);
                    }
                    else {
                        bundle.putInt("selectedItemIndex", this.o_2.getInt("outletId"));
                        bundle.putString("selectedItemName", this.o_2.getString("Name"));
                        bundle.putInt("categoryID", this.o_2.getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        this.callback.bindViewWithState(TransactionType.SHOP_VENDOR_CATEGORY, bundle);
                    }
                }
                else if (this.o_2.getString("OutletTypeName").equals("FOOD")) {
                    boolean isSameOutlet;
                    if (this.o_2.get("targetname").equals("Vendor")) {
                        bundle.putInt("merchantId", this.viewModel.transactions.get(this.o_2.getInt("position")).getMerchantId());
                        isSameOutlet = this.viewModel.transactions.get(this.o_2.getInt("position")).isSameOutlet();
                    }
                    else {
                        bundle.putInt("merchantId", this.o_2.getInt("outletId"));
                        isSameOutlet = this.o_2.getBoolean("isOutletOpenFlag");
                    }
                    bundle.putBoolean("isSameOutLet", isSameOutlet);
                    PreferenceStore.getInstance(this.activity).setFlag(String.valueOf(this.o_2.getInt("outletId")), this.o_2.getBoolean("isOutletOpen"));
                    bundle.putString("outletName", this.o_2.getString("Name"));
                    this.callback.bindViewWithState(TransactionType.RESTAURANTS_OUTLETS_INFORMATION, bundle);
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
                this.navigateTo(this.latitude, this.longitude);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        this.N = true;
        this.callback.bindViewWithTag(TransactionType.MORE_INFO_VENDOR_PAGE, this.o_2.getString("Name"));
    }

    @Override
    public void onRefresh(final int position) {
        this.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap2 = googleMap;
        googleMap2.a(1);
        try {
            googleMap2.c(true);
        }
        catch (SecurityException securityException) {}
        googleMap2.d(true);
        googleMap2.b(true);
        googleMap2.a(true);
        googleMap2.b().f(true);
        final LatLng latLng = new LatLng(this.latitude, this.longitude);
        final GoogleMap googleMap2 = this.googleMap2;
        final MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.a(latLng);
        markerOptions.k = o_2.getString("Name");
        googleMap2.a(markerOptions);
        this.googleMap2.b(c.g.a.b.f.s.g_2.a(latLng));
        this.googleMap2.a(c.g.a.b.f.s.g_2.b(14.0f), 1000, null);
    }
}
