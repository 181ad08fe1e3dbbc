/*
 * Shows one outlet's details. It reads its arguments Bundle and fills the header, contact and
 * action views, either straight from those arguments when "targetname" is "Vendor" or through an
 * EmerchantInfoSubscriber request otherwise. It also requests the week's timings whenever an
 * "outletId" key is present. A SupportMapFragment calls back into onMapReady, which drops a marker
 * at whatever the latitude and longitude fields hold at that moment. Clicks open a products dialog
 * loaded through the activity-scoped PaymentListViewModel, dial the phone, start navigation, or
 * route to a shop or restaurant screen through callback.
 */
package app.dashboard;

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

import androidx.lifecycle.ViewModelProviders;

import app.api.callback.ApiRequests;
import app.localization.StringResolver;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;

import aw.setar.pay.R;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ui.callback.ViewBinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

/**
 * Registers itself as the click listener for several views and as the map-ready callback, so
 * onClick tells views apart by id and onMapReady runs once the map fragment has loaded.
 */
public class VendorInfoFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback {

    /**
     * Null until onMapReady assigns it, so map-dependent code must not run earlier.
     */
    public GoogleMap map;

    public ViewPager productsViewPager;
    public Button productsButton, orderNowButton;
    public TextView headerText, phoneNumberText, nameText, subNameText, phoneNumberEmerchatText,
            getDirectionText, callText, phoneNumberTitle, addressTitle,
            dayTextOne, dayTextTwo, dayTextThree, dayTextFour, dayTextFive, dayTextSix, dayTextSeven,
            timeTextOne, timeTextTwo, timeTextThree, timeTextFour, timeTextFive, timeTextSix, timeTextSeven;

    public LinearLayout callLayout, directionLayout;

    public ImageView emerchantImage;
    public ImageButton closeImageButton;
    /**
     * Start at 0.0 and are overwritten only in the "Vendor" branch of onActivityCreated; both the
     * map marker and the direction click read them.
     */
    public Double latitude = 0.0, longitude = 0.0;
    public TabLayout productsTabLayout;
    /**
     * Built anew on each products click; the close button inside that dialog's layout dismisses
     * productsDialog through onClick.
     */
    public AlertDialog.Builder productsDialogBuilder;
    public AlertDialog productsDialog;

    /**
     * Obtained with the activity as owner, so every fragment of that activity shares this instance
     * and its transactions list, which the order-now FOOD path indexes by "position".
     */
    public PaymentListViewModel vendorViewModel;

    // The arguments, and the views under the names the subscribers (EmerchantInfoSubscriber, OutletTimingListSubscriber) use.
    public Bundle arguments;
    public boolean dialogDismissed;
    /**
     * Second names for the same view objects, filled by bindSubscriberViews; they stay null until
     * that method runs.
     */
    public TextView contactText, contactDetailsText, timingsTitleText, headingText, subheadingText,
            firstCaptionText, secondCaptionText, thirdCaptionText, fourthCaptionText,
            firstDayNameText, secondDayNameText, thirdDayNameText, fourthDayNameText, fifthDayNameText, sixthDayNameText, seventhDayNameText,
            firstDayTimingText, secondDayTimingText, thirdDayTimingText, fourthDayTimingText, fifthDayTimingText, sixthDayTimingText, seventhDayTimingText;
    public ImageView merchantImage;

    public VendorInfoFragment() {
        new PointF();
        new PointF();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onActivityCreated calls methods on this Bundle and its "PhoneNumber" and "targetname"
        // values without checks, so the fragment must be created with arguments carrying both
        // keys.
        arguments = getArguments();
        // rootView holds the inflated layout that the later view lookups search.
        rootView = inflater.inflate(R.layout.more_info_vendor_fragment, container, false);

        // The layout must contain a SupportMapFragment with id myMap; getMapAsync returns at once
        // and onMapReady is called later with the map.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.myMap);
        mapFragment.getMapAsync(this);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the activity rather than the fragment, so data loaded elsewhere in the same
        // activity is visible here.
        vendorViewModel = ViewModelProviders.of(activity).get(PaymentListViewModel.class);

        phoneNumberText = findView(R.id.phoneNumber);
        callLayout = findView(R.id.callLinearLayout);
        directionLayout = findView(R.id.directionLayout);
        // Both rows route taps to onClick, which tells them apart by view id.
        directionLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        emerchantImage = findView(R.id.imageEmerchat);

        nameText = findView(R.id.nameEmerchat);
        subNameText = findView(R.id.subNameEmerchat);
        phoneNumberEmerchatText = findView(R.id.phoneNumberEmerchat);
        productsButton = findView(R.id.ProductsButton);

        productsButton.setOnClickListener(this);
        orderNowButton = findView(R.id.orderNowButton);
        orderNowButton.setOnClickListener(this);

        headerText = findView(R.id.headerTextView);

        getDirectionText = findView(R.id.getDirection);
        callText = findView(R.id.call);
        phoneNumberTitle = findView(R.id.phoneNumberTitle);
        addressTitle = findView(R.id.addressTitle);

        // These lookups call rootView.findViewById directly, so rootView must already be inflated.
        dayTextOne = rootView.findViewById(R.id.dayTextOne);
        dayTextTwo = rootView.findViewById(R.id.dayTextTwo);
        dayTextThree = rootView.findViewById(R.id.dayTextThree);
        dayTextFour = rootView.findViewById(R.id.dayTextFour);
        dayTextFive = rootView.findViewById(R.id.dayTextFive);
        dayTextSix = rootView.findViewById(R.id.dayTextSix);
        dayTextSeven = rootView.findViewById(R.id.dayTextSeven);

        timeTextOne = rootView.findViewById(R.id.TimeTextOne);
        timeTextTwo = rootView.findViewById(R.id.TimeTextTwo);
        timeTextThree = rootView.findViewById(R.id.TimeTextThree);
        timeTextFour = rootView.findViewById(R.id.TimeTextFour);
        timeTextFive = rootView.findViewById(R.id.TimeTextFive);
        timeTextSix = rootView.findViewById(R.id.TimeTextSix);
        timeTextSeven = rootView.findViewById(R.id.TimeTextSeven);

        // Must come after every lookup above, because it copies the current field values; calling
        // it earlier would copy nulls.
        bindSubscriberViews();

        // setPadding takes pixel values, so this 10/5 padding does not scale with screen density.
        if (app.shared.report.StringUtils.isCurrentLanguage(activity, "es")) {
            orderNowButton.setPadding(10, 5, 10, 5);
        }

        // A non-empty number shows the call row and its title; an empty string hides both with
        // GONE, so no space is left.
        if (!arguments.getString("PhoneNumber").isEmpty()) {
            callLayout.setVisibility(View.VISIBLE);
            phoneNumberTitle.setVisibility(View.VISIBLE);
        } else {
            callLayout.setVisibility(View.GONE);
            phoneNumberTitle.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the button's space in the layout, unlike GONE above.
        orderNowButton.setVisibility(arguments.getBoolean("isOutletOpenFlag") ? View.VISIBLE : View.INVISIBLE);

        // Bundle.get returns an Object, and equals compares it with the String "Vendor"; for
        // example "Shop" takes the else branch and loads details from the network instead.
        if (arguments.get("targetname").equals("Vendor")) {


            // getDouble returns 0.0 for a missing key, so a Vendor bundle without coordinates
            // leaves the marker at 0.0, 0.0.
            latitude = arguments.getDouble("latitude");
            longitude = arguments.getDouble("longitude");

            phoneNumberText.setText(arguments.getString("PhoneNumber"));

            // Labels come from StringResolver by numeric id for the current activity's language.
            headerText.setText(StringResolver.getString(359, activity));

            AppUtils.loadImage(activity, emerchantImage, arguments.getString("ImageEmerchant"));
            nameText.setText(arguments.getString("Name"));
            subNameText.setText(arguments.getString("SubName"));
            phoneNumberEmerchatText.setText(arguments.getString("PhoneNumber"));
            productsButton.setText(StringResolver.getString(700016, activity));
            orderNowButton.setText(StringResolver.getString(700033, activity));
            phoneNumberTitle.setText(StringResolver.getString(16, activity));
            callText.setText(StringResolver.getString(82, activity));
            addressTitle.setText(StringResolver.getString(337, activity));
            getDirectionText.setText(StringResolver.getString(83, activity));


        } else {

            // getInt returns 0 when "outletId" is absent, and that 0 is sent as the outlet id.
            int outletId = arguments.getInt("outletId");
            AppUtils.showLoading(activity);
            // The subscriber receives this fragment so it can fill the views once the response
            // arrives.
            ApiRequests.getEmerchantInfo(callback.getRenderer(), outletId, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new EmerchantInfoSubscriber(this));
        }

        // Runs for both branches above, so in the non-Vendor case two requests are sent and
        // showLoading is called twice.
        if (arguments != null && arguments.containsKey("outletId")) {

            int outletId = arguments.getInt("outletId", 0);
            AppUtils.showLoading(activity);
            ApiRequests.getOutletTimingList(callback.getRenderer(), outletId, PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new OutletTimingListSubscriber(this));
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        int id = view.getId();
        switch (id) {
            // Builds the dialog builder and wires its views, then asks the view model for the
            // outlet's products; the OutletTimingDialogSubscriber gets this fragment to fill the
            // pager and tabs.
            case R.id.ProductsButton:
                int outletId = arguments.getInt("outletId");
                productsDialogBuilder = new AlertDialog.Builder(getContext());
                LayoutInflater li = getLayoutInflater();
                // Inflating with a null parent ignores the root's layout params, which is usual
                // for a view handed to a dialog builder.
                View userInfo = li.inflate(R.layout.product_images, null);
                productsDialogBuilder.setView(userInfo);
                productsViewPager = userInfo.findViewById(R.id.viewPagerCards);
                productsTabLayout = userInfo.findViewById(R.id.tab_layout);
                closeImageButton = userInfo.findViewById(R.id.closeImage);
                // Routing the close button to this listener lets the closeImage case below handle
                // it.
                closeImageButton.setOnClickListener(this);
                AppUtils.showLoading(activity);
                vendorViewModel.getOutletProducts(callback.getRenderer(), outletId, PreferenceStore.getInstance(activity).getAuthorization(),
                        CryptoHelper.getInstance(activity), new OutletTimingDialogSubscriber(this));
                break;


            case R.id.callLinearLayout:

                if (!arguments.getString("PhoneNumber").isEmpty())
                    dialPhone(arguments.getString("PhoneNumber"));
                break;
            case R.id.directionLayout:
                // Passes the stored coordinates, which stay 0.0 unless the Vendor branch set them.
                navigateTo(latitude, longitude);
                break;
            case R.id.orderNowButton:

                bundle = new Bundle();
                bundle.putInt("outletId", arguments.getInt("outletId"));


                // Only "SHOP" and "FOOD" lead anywhere; any other outlet type does nothing, and a
                // missing key makes equals throw on null.
                if (arguments.getString("OutletTypeName").equals("SHOP")) {


                    // Both branches put identical extras (outletId as selectedItemIndex,
                    // "position" as categoryID); only the target screen differs,
                    // SHOP_CATEGORY_MENU for "Shop" and SHOP_VENDOR_CATEGORY otherwise.
                    if (arguments.getString("targetname").equals("Shop")) {

                        bundle.putInt("selectedItemIndex", arguments.getInt("outletId"));
                        bundle.putString("selectedItemName", arguments.getString("Name"));
                        bundle.putInt("categoryID", arguments.getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        callback.bindViewWithState(Screen.SHOP_CATEGORY_MENU, bundle);

                    } else {

                        bundle.putInt("selectedItemIndex", arguments.getInt("outletId"));
                        bundle.putString("selectedItemName", arguments.getString("Name"));
                        bundle.putInt("categoryID", arguments.getInt("position"));
                        bundle.putBoolean("VendorFragment", true);
                        bundle.putParcelable("outLetInfo", null);
                        callback.bindViewWithState(Screen.SHOP_VENDOR_CATEGORY, bundle);
                    }

                } else if (arguments.getString("OutletTypeName").equals("FOOD")) {
                    boolean isSameOutLet;

                    if (arguments.get("targetname").equals("Vendor")) {

                        // Reads the list entry at "position", so the shared view model's
                        // transactions must already hold that index or get throws.
                        bundle.putInt("merchantId", vendorViewModel.transactions.get(arguments.getInt("position")).getMerchantId());
                        isSameOutLet = vendorViewModel.transactions.get(arguments.getInt("position")).isOutletOpen();
                    } else {

                        // Outside the Vendor path the outlet id stands as merchantId and the open
                        // state comes from the arguments.
                        bundle.putInt("merchantId", arguments.getInt("outletId"));
                        isSameOutLet = arguments.getBoolean("isOutletOpenFlag");
                    }

                    bundle.putBoolean("isSameOutLet", isSameOutLet);
                    // Stores a flag keyed by the outlet id as text, e.g. outletId 42 gives key
                    // "42"; the value is read from "isOutletOpen", which getBoolean returns as
                    // false when absent.
                    PreferenceStore.getInstance(activity).setFlag(String.valueOf(arguments.getInt("outletId")), arguments.getBoolean("isOutletOpen"));

                    bundle.putString("outletName", arguments.getString("Name"));
                    callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS_INFORMATION, bundle);
                }
                break;

            case R.id.closeImage:
                productsDialog.dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the page tag each time the fragment starts, using the outlet name from the
        // arguments.
        callback.bindViewWithTag(Screen.MORE_INFO_VENDOR_PAGE, arguments.getString("Name"));
    }

    @Override
    public void onRefresh(int tag) {
        // Refreshing reloads nothing; it only stops the swipe indicator.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // setMyLocationEnabled throws SecurityException without location permission; catching it
        // lets the rest of the setup still run, just without the my-location layer.
        try {
            map.setMyLocationEnabled(true);
        } catch (SecurityException ignored) {
        }
        map.setTrafficEnabled(true);
        map.setIndoorEnabled(true);
        map.setBuildingsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(true);

        // Uses the field values at callback time, e.g. a Vendor bundle with 12.5 and -70.0 puts
        // the marker there, titled with the "Name" argument.
        LatLng latLng = new LatLng(latitude, longitude);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(arguments.getString("Name"));
        map.addMarker(markerOptions);
        map.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The camera jumps to the marker first, then animates to zoom level 14 over 1000 ms with
        // no completion callback.
        map.animateCamera(CameraUpdateFactory.zoomTo(14), 1000, null);
    }

    /** The views the subscribers fill, under their names. */
    public void bindSubscriberViews() {
        // Each assignment shares the same view object under a second name, so text set through
        // either field shows in the one view.
        contactText = phoneNumberText;
        contactDetailsText = phoneNumberEmerchatText;
        timingsTitleText = headerText;
        merchantImage = emerchantImage;
        headingText = productsButton;
        subheadingText = orderNowButton;
        firstCaptionText = phoneNumberTitle;
        secondCaptionText = callText;
        thirdCaptionText = addressTitle;
        fourthCaptionText = getDirectionText;
        firstDayNameText = dayTextOne;
        secondDayNameText = dayTextTwo;
        thirdDayNameText = dayTextThree;
        fourthDayNameText = dayTextFour;
        fifthDayNameText = dayTextFive;
        sixthDayNameText = dayTextSix;
        seventhDayNameText = dayTextSeven;
        firstDayTimingText = timeTextOne;
        secondDayTimingText = timeTextTwo;
        thirdDayTimingText = timeTextThree;
        fourthDayTimingText = timeTextFour;
        fifthDayTimingText = timeTextFive;
        sixthDayTimingText = timeTextSix;
        seventhDayTimingText = timeTextSeven;
    }

    /**
     * Static accessors expose fragment state to any code holding a fragment reference, such as the
     * subscribers built with this.
     */
    public static PaymentListViewModel getVendorViewModel(VendorInfoFragment fragment) {
        return fragment.vendorViewModel;
    }

    /**
     * This and every FragmentActivity accessor below return the same activity field; their names
     * differ but their results do not.
     */
    public static FragmentActivity getMissingDetailsActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsErrorActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsStartStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsResumeStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsPauseStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsSaveStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsRestoreStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsStartActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDetailsResumeActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    /**
     * Timing-named accessors return the same activity as the details-named ones above.
     */
    public static FragmentActivity getEmptyTimingsActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getMissingTimingsActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsErrorActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsStartStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsResumeStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsPauseStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsSaveStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsRestoreStateActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsStartActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getTimingsResumeActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    /**
     * The dialog-named accessors likewise return the shared activity field.
     */
    public static FragmentActivity getEmptyDialogActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDialogErrorActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDialogStartActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getDialogResumeActivity(VendorInfoFragment fragment) {
        return fragment.activity;
    }

    /**
     * This and each ViewBinder accessor below return the same callback the fragment uses for
     * navigation in onClick and onStart.
     */
    public static ViewBinder getDetailsPauseNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getTimingsPauseNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    /**
     * Like the other navigator accessors, this returns callback unchanged whatever dialog state
     * its name mentions.
     */
    public static ViewBinder getDialogStartStateNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogResumeStateNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogPauseNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogPauseStateNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogSaveStateNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getDialogRestoreStateNavigator(VendorInfoFragment fragment) {
        return fragment.callback;
    }
}
