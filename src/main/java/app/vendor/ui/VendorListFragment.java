/*
 * Shows the vendors (outlets) of one category picked by the VendorId and VendorCategory arguments.
 * onActivityCreated finds the search box, error layout and info icon, sets up a linear list, calls
 * loadVendors and attaches a VendorSearchListener. loadVendors fetches the payment details for
 * VendorId into the shared viewModel.transactions, orders them by the stored sort preference and
 * hands them to a MerchantAdapter. Failures go through ApiRequests.handleError in the same way as
 * the category screen. Taps on a vendor row are routed by outlet type to a shop category or a
 * restaurant page, and taps on a row's info icon build a bundle for the vendor info page.
 */
package app.vendor.ui;

import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.lifecycle.ViewModelProviders;
import app.ui.adapter.MerchantAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.HoverMarker;
import app.ui.callback.LifecycleListener;
import app.ui.badge.CryptoHelper;
import app.data.order.RestaurantMenu;
import app.model.outlet.Outlet;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import app.cart.summary.CartViewModel;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;
import io.reactivex.observers.DisposableSingleObserver;
import aw.setar.pay.R;
import androidx.appcompat.app.AlertDialog;
import b.v.b0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VendorListFragment extends BaseFragment implements HoverMarker, View.OnClickListener {
  /**
   * Its transactions list is the full result of the last load; VendorSearchListener filters the
   * adapter against it.
   */
  public PaymentListViewModel viewModel;
  /**
   * Read only to count the cart items when a FOOD outlet is tapped.
   */
  public CartViewModel cartViewModel;
  public MerchantAdapter vendorAdapter;
  /**
   * Kept between taps: onOutletInfoClick overwrites both only when the outlet has both
   * coordinates, otherwise the earlier values (or 0.0) are sent.
   */
  public Double latitude = 0.0;
  public Double longitude = 0.0;
  public SearchView searchView;
  public View errorLayout;
  public ImageView infoIcon;
  public AlertDialog bottomSheet;

  public VendorListFragment() {
    PointF pointF = new PointF();
    PointF pointF2 = new PointF();
  }

  @Override
  public void onResume(){
    super.onResume();
    // The arguments must contain VendorCategory, because the value is dereferenced directly.
    String category = getArguments().getString("VendorCategory");
    // The match ignores case, so "food" also matches. A value outside these six leaves the tag
    // unchanged.
    if (category.equalsIgnoreCase("FOOD")){
      callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(158, activity)+" "+b0.a(50, activity));
    }
    else if (category.equalsIgnoreCase("SHOP")){
      callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(194, activity)+" "+b0.a(50, activity));
    }
    else if (category.equalsIgnoreCase("EVENTS")){
      callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(370, activity)+" "+b0.a(50, activity));
    }
    else if (category.equalsIgnoreCase("UTILITY")){
      callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(700026, activity)+" "+b0.a(50, activity));
    }
    else if (category.equalsIgnoreCase("GOOD DEEDS")){
      callback.bindViewWithTag(Screen.E_MERCHANT, b0.a(151, activity)+" "+b0.a(50, activity));
    }
    else if (category.equalsIgnoreCase("ALL VENDOR")){
      // This branch uses a literal "All " in front of the looked-up text instead of a second
      // lookup.
      callback.bindViewWithTag(Screen.E_MERCHANT, "All "+b0.a(50, activity));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Same activity scope as VendorCategoryFragment, so both screens share one
    // PaymentListViewModel.
    viewModel = ViewModelProviders.of(activity).get(PaymentListViewModel.class);
    cartViewModel = ViewModelProviders.of(activity).get(CartViewModel.class);
    try {
      searchView = (SearchView) findView(R.id.searchVendors);
      errorLayout = findView(R.id.errorLayout);
      infoIcon = (ImageView) findView(R.id.a_z);
      // The icon's clicks go to onClick, case R.id.a_z.
      infoIcon.setOnClickListener(this);
      searchView.setQueryHint(b0.a(154, activity));
    }catch (NullPointerException e){}
    // The list must be set up before loadVendors can set an adapter on recyclerView.
    initViews();
    setupLinearList();
    loadVendors();
    // Attached after the load has started, so the adapter can still be null when the first query
    // arrives; the listener checks for that.
    searchView.setOnQueryTextListener(new VendorSearchListener(this));
  }

  /**
   * Called from onActivityCreated, onRefresh and the retry lambdas. It resets the views to a
   * loading state and then requests the vendors.
   */
  public final void loadVendors() {
    AppUtils.showLoadingDialog(activity);
    swipeRefresh.setVisibility(View.VISIBLE);
    pullToRefreshView.setVisibility(View.GONE);
    errorLayout.setVisibility(View.GONE);
    // Shown again on each load; it is hidden when the result is empty or an error occurs.
    searchView.setVisibility(View.VISIBLE);
    Log.d("vendorId", getArguments().getInt("VendorId") + "");
    // getInt returns 0 when VendorId is missing from the arguments.
    viewModel.loadPaymentDetails(callback.getDisposables(), getArguments().getInt("VendorId"),
        PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
        new DisposableSingleObserver() {
          @Override
          public void onSuccess(Object result) {
            List paymentList = (List) result;
            if (isAdded()) {
              if (paymentList != null) {
                // Replaced on every load; the search filter reads this same list.
                viewModel.transactions = paymentList;
                if (viewModel.transactions.size() > 0) {
                  // Sorting method
                  if (PreferenceStore.getInstance(activity).getSortCheckedValue() == 1) {
                    // A sort value of 1 uses natural order, so the elements must be Comparable.
                    // For example, a server list [B, A, C] becomes [A, B, C].
                    Collections.sort(viewModel.transactions);
                  } else if (PreferenceStore.getInstance(activity).getSortCheckedValue() == 2) {
                    // A sort value of 2 only reverses the server order, so [B, A, C] becomes [C,
                    // A, B]. Any other value keeps the server order.
                    Collections.reverse(viewModel.transactions);
                  }
                  displayVendors();
                } else {
                  swipeRefresh.setVisibility(View.GONE);
                  searchView.setVisibility(View.INVISIBLE);
                  // No vendors found
                  b0.a(errorLayout, ErrorKind.NO_DATA, activity,null);
                }
              } else {
                // Service error
                swipeRefresh.setVisibility(View.GONE);
                searchView.setVisibility(View.INVISIBLE);
                b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, null);
              }
            }
            // Logged on every success, whatever the list held and whether or not the fragment is
            // still attached.
            FirebaseAnalyticsLogger.logEvent("vendorListOfMerchants", "Action");
            CleverTapLogger.pushCleverTapEvent("vendorListOfMerchants", "Action");
          }

          @Override
          public void onError(Throwable throwable) {
            FirebaseAnalyticsLogger.logEvent("vendorListOfMerchantsFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("vendorListOfMerchantsFailed", "Action");
            if (isAdded()) {
              pullToRefreshView.setVisibility(View.GONE);
              swipeRefresh.setVisibility(View.GONE);
              searchView.setVisibility(View.INVISIBLE);
              // Each branch except onPause shows an error kind with a retry that reruns
              // loadVendors.
              ApiRequests.handleError(throwable,activity,new LifecycleListener() {
                @Override
                public void onStart() {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadVendors());
                }

                @Override
                public void onResume() {
                  b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, (view) -> loadVendors());
                }

                @Override
                public void onPause() {
                  // Sends the user to the INVALID_ACCESS_TOKEN screen with no retry.
                  callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadVendors());
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, (view) -> loadVendors());
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, (view) -> loadVendors());
                }

                @Override
                public void onSaveState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadVendors());
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadVendors());
                }
              });
            }
          }
        });
  }

  /**
   * Builds a new adapter on each successful load, over the same transactions list that the search
   * filter receives.
   */
  private void displayVendors() {
    searchView.setVisibility(View.VISIBLE);
    // adapt list with the data
    vendorAdapter = new MerchantAdapter(viewModel.transactions, VendorListFragment.this,
        VendorListFragment.this.activity);
    recyclerView.setAdapter(vendorAdapter);
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // Inflates the same layout that newInstance stores in layoutResId.
    rootView = layoutInflater.inflate(R.layout.emarchant_fragment, viewGroup, Boolean.FALSE);
    return rootView;
  }

  public static VendorListFragment newInstance(Bundle args) {
    VendorListFragment fragment = new VendorListFragment();
    fragment.layoutResId = R.layout.emarchant_fragment;
    fragment.setArguments(args);
    return fragment;
  }

  /** A vendor row was tapped (MerchantAdapter): open its shop or food menu. */
  public void onVendorClick(View view, int i, Outlet selectedOutlet) {
    onOutletClick(view, i, selectedOutlet);
  }

  /** The info icon of a vendor row was tapped (MerchantAdapter): open the vendor page. */
  public void onVendorInfoClick(View view, int i, Outlet selectedOutlet) {
    onOutletInfoClick(view, i, selectedOutlet);
  }

  /**
   * Routes a row tap by type name, with case-sensitive matching. Only "SHOP" and "FOOD" navigate;
   * any other type does nothing.
   */
  public void onOutletClick(View view, int i, Outlet selectedOutlet) {
    // Create bundle
    Bundle outletBundle = new Bundle();
    outletBundle.putInt("outletId", selectedOutlet.getOutletId());
    if ("SHOP".equals(selectedOutlet.getTypeName())) {
      // Move to Shop category
      outletBundle.putInt("selectedItemIndex", selectedOutlet.getOutletId());
      outletBundle.putString("selectedItemName", selectedOutlet.getName());
      outletBundle.putInt("categoryID", i);
      outletBundle.putBoolean("VendorFragment", true);
      outletBundle.putParcelable("outLetInfo", null);
      callback.bindViewWithState(Screen.SHOP_VENDOR_CATEGORY, outletBundle);
    } else if ("FOOD".equals(selectedOutlet.getTypeName())) {
      // Stores the open flag under the merchant id as a string key; for example, id 7 gives the
      // key "7".
      PreferenceStore.getInstance(activity).setFlag(String.valueOf(selectedOutlet.getId()),
          selectedOutlet.isOpenFlag());
      int merchantId = selectedOutlet.getId();
      String outletName = selectedOutlet.getName();
      int outletId = selectedOutlet.getOutletId();
      // The count stays 0 when cartItems is null, otherwise it is the list size. It is passed to
      // updateCartMenu before navigating.
      int cartCount = 0;
      ArrayList<RestaurantMenu.FoodItem> itemArrayList = cartViewModel.cartItems;
      if (itemArrayList != null) {
        cartCount = itemArrayList.size();
      }
      updateCartMenu(cartCount, Screen.SHOP_CART_MENU_UPDATE);
      // A fresh bundle, so the outletId put earlier is dropped and put again below with the same
      // value.
      outletBundle = new Bundle();
      outletBundle.putInt("merchantId", merchantId);
      outletBundle.putString("outletName", outletName);
      outletBundle.putInt("outletId", outletId);
      outletBundle.putBoolean("isSameOutLet", false);
      outletBundle.putBoolean("VendorFragment", true);
      callback.bindViewWithState(Screen.RESTAURANTS_OUTLETS_INFORMATION, outletBundle);
    }
  }

  /**
   * Collects address, phone, coordinates, image and open state into a bundle for the vendor info
   * page.
   */
  public void onOutletInfoClick(View view, int i, Outlet selectedOutlet) {
    Bundle locationBundle = new Bundle();
    String subName = "";
    if (selectedOutlet.getAddressLine1() != null && selectedOutlet.getAddressLine1().trim().length() > 0) {
      subName = selectedOutlet.getAddressLine1();
    }
    if (selectedOutlet.getAddressLine2() != null && selectedOutlet.getAddressLine2().toString().length() > 0) {
      subName += selectedOutlet.getAddressLine2();
    }
    if (selectedOutlet.getAddressLine3() != null && selectedOutlet.getAddressLine3().toString().length() > 0) {
      subName += selectedOutlet.getAddressLine3();
    }
    String phone = "";
    // A null or blank phone becomes an empty string.
    if (selectedOutlet.getContactPhone() != null && selectedOutlet.getContactPhone().trim().length() > 0) {
      phone = selectedOutlet.getContactPhone();
    }
    if (selectedOutlet.getLatitude() != null && selectedOutlet.getLongitude() != null) {
      longitude = Double.valueOf(selectedOutlet.getLongitude());
      latitude = Double.valueOf(selectedOutlet.getLatitude());
    }
    // "Empty" is sent when the outlet has no type name.
    String typeName = "Empty";
    if (selectedOutlet.getTypeName() != null) {
      typeName = selectedOutlet.getTypeName().toString();
    }
    locationBundle.putString("OutletTypeName", typeName);
    locationBundle.putString("targetname", "Vendor");
    locationBundle.putInt("outletId", selectedOutlet.getOutletId());
    locationBundle.putString("Name", selectedOutlet.getName());
    locationBundle.putString("SubName", subName);
    locationBundle.putString("ImageEmerchant", selectedOutlet.getImage());
    locationBundle.putString("PhoneNumber", phone);
    locationBundle.putDouble("longitude", longitude);
    locationBundle.putDouble("latitude", latitude);
    locationBundle.putInt("position", i);
    // The same open flag is sent under two keys.
    locationBundle.putBoolean("isOutletOpen", selectedOutlet.isOpenFlag());
    locationBundle.putBoolean("isOutletOpenFlag", selectedOutlet.isOpenFlag());
    callback.bindViewWithState(Screen.MORE_INFO_VENDOR_PAGE, locationBundle);
  }

  @Override
  public void onRefresh(int count) {
    // Reloads and stops the swipe spinner right away; the loading dialog shows progress.
    loadVendors();
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.a_z:
        // The bottom sheet opens only when vendors are loaded; otherwise the error layout is made
        // visible with whatever content it already holds.
        if (viewModel.transactions != null && viewModel.transactions.size() > 0) {
          FirebaseAnalyticsLogger.logEvent("EventBottomSheet", "Action");
          CleverTapLogger.pushCleverTapEvent("EventBottomSheet", "Action");
          callback.bindView(Screen.EVENT_BOTTOM_SHEET);
        } else {
          errorLayout.setVisibility(View.VISIBLE);
        }
        break;
      // Closes the dialog held in bottomSheet.
      case R.id.closeImage:
        bottomSheet.dismiss();
        break;
      default:
        break;
    }
  }
}
