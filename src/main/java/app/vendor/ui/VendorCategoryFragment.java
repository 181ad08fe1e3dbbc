/*
 * Loads the payment categories and shows them in a two-column grid. onActivityCreated wires the
 * views and calls loadCategories. On success the list goes into the shared
 * viewModel.paymentMethods and feeds a VendorCategoryAdapter; an empty list shows NO_DATA and a
 * null list shows SERVER_ERROR in errorLayout. A failure goes to ApiRequests.handleError, whose
 * listener branches show an error with a retry that calls loadCategories again. A tap on a
 * category reads paymentMethods at that position, so the list must be loaded before any click.
 */
package app.vendor.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import androidx.lifecycle.ViewModelProviders;
import app.common.util.text.StringUtils;
import app.ui.adapter.VendorCategoryAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.LifecycleListener;
import app.ui.callback.SizeChangeListener;
import app.ui.badge.CryptoHelper;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import c.e.a.a.c.m.paymentlist.PaymentListViewModel;
import aw.setar.pay.R;
import androidx.fragment.app.FragmentActivity;
import b.v.b0;
import com.lannora.setar.aw.activity.DashBordActivity;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;
import java.util.Objects;

public class VendorCategoryFragment extends BaseFragment implements SizeChangeListener, View.OnClickListener {

  /**
   * Holds paymentMethods, which onChildAttached indexes by position; it is assigned in
   * onActivityCreated.
   */
  public PaymentListViewModel viewModel;
  public VendorCategoryAdapter categoryAdapter;
  /**
   * Hidden at the start of every load and passed to b0.a for each error state.
   */
  public View errorLayout;

  /**
   * Factory that sets layoutResId and the arguments together before the fragment is attached.
   */
  public static VendorCategoryFragment newInstance(Bundle args) {
    VendorCategoryFragment fragment = new VendorCategoryFragment();
    fragment.layoutResId = R.layout.vendor_category_fragment;
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onResume(){
    super.onResume();
    // Runs on every resume, so the callback is bound to this screen again each time the fragment
    // comes back to the foreground.
    callback.bindViewWithTag(Screen.E_MERCHANT_CATEGORY, b0.a(700015, activity));
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Scoped to activity, so the same view model instance and its lists are shared with other
    // fragments of that activity.
    viewModel = ViewModelProviders.of(activity).get(PaymentListViewModel.class);
    try {
      errorLayout = findView(R.id.errorLayout);
    }catch (NullPointerException e){}
    // Called before the grid setup below, which uses recyclerView.
    initViews();
    GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
    recyclerView.setLayoutManager(layoutManager);
    StringUtils.setupRecyclerView(recyclerView);
    recyclerView.setNestedScrollingEnabled(true);
    // Load the vendor categories
    loadCategories();
    // getActivity() is null once the fragment is detached, and requireNonNull then throws; the
    // cast also requires the host to be a DashBordActivity.
    FragmentActivity hostActivity = getActivity();
    Objects.requireNonNull(hostActivity);
    ((DashBordActivity) hostActivity).applyThemeColor(R.color.colorPrimary);
  }

  /**
   * Entry point for the first load, for pull-to-refresh (onRefresh) and for every retry lambda in
   * onError.
   */
  public final void loadCategories() {
    AppUtils.showLoadingDialog(activity);
    swipeRefresh.setVisibility(View.VISIBLE);
    pullToRefreshView.setVisibility(View.GONE);
    // Clears any earlier error so it is not shown while the reload runs.
    errorLayout.setVisibility(View.GONE);
    viewModel.loadPaymentList(callback.getDisposables(),
        PreferenceStore.getInstance(activity).getAuthorization(),
        CryptoHelper.getInstance(activity),
        new DisposableSingleObserver() {
          @Override
          public void onSuccess(Object result) {
            // The result is cast to a raw List; a non-list result would throw ClassCastException
            // here.
            List paymentList = (List) result;
            // The response can arrive after the fragment has left its activity; in that case no
            // view is touched, but the analytics event below is still sent.
            if (isAdded()) {
              if (paymentList != null) {
                viewModel.paymentMethods = paymentList;
                // An empty list leads to NO_DATA, while a null list leads to SERVER_ERROR.
                if (viewModel.paymentMethods.size() > 0) {
                  // The adapter receives this fragment, which implements SizeChangeListener, along
                  // with the list it displays.
                  categoryAdapter = new VendorCategoryAdapter(viewModel.paymentMethods, VendorCategoryFragment.this,
                      VendorCategoryFragment.this.activity);
                  recyclerView.setAdapter(categoryAdapter);
                  // adapt list with the data
                } else {
                  swipeRefresh.setVisibility(View.GONE);
                  // No data found
                  b0.a(errorLayout, ErrorKind.NO_DATA, activity,null);
                }
              } else {
                swipeRefresh.setVisibility(View.GONE);
                // Service Error
                b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,null);
              }
            }
            // Logged on every success, whether the list was empty, null or delivered to a detached
            // fragment.
            FirebaseAnalyticsLogger.logEvent("vendorListOfMerchants", "Action");
            CleverTapLogger.pushCleverTapEvent("vendorListOfMerchants", "Action");
          }

          @Override
          public void onError(Throwable throwable) {
            // The failure event is logged before the isAdded check, so it is recorded even for a
            // detached fragment.
            FirebaseAnalyticsLogger.logEvent("vendorListOfMerchantsFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("vendorListOfMerchantsFailed", "Action");
            if (isAdded()) {
              swipeRefresh.setVisibility(View.INVISIBLE);
              pullToRefreshView.setVisibility(View.GONE);
              swipeRefresh.setVisibility(View.GONE);
              // handleError calls one of these listener methods. Every branch except onPause shows
              // an error kind with a retry that reruns loadCategories.
              ApiRequests.handleError(throwable, activity, new LifecycleListener() {
                @Override
                public void onStart() {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadCategories());
                }

                @Override
                public void onResume() {
                  b0.a(errorLayout, ErrorKind.NO_INTERNET, activity, (view) -> loadCategories());
                }

                @Override
                public void onPause() {
                  // Sends the user to the INVALID_ACCESS_TOKEN screen with no bundle and no retry.
                  callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }

                @Override
                public void onStartWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadCategories());
                }

                @Override
                public void onResumeWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, (view) -> loadCategories());
                }

                @Override
                public void onPauseWithState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, (view) -> loadCategories());
                }

                @Override
                public void onSaveState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadCategories());
                }

                @Override
                public void onRestoreState(Bundle bundle) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity, (view) -> loadCategories());
                }
              });
            }
          }
        });
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    // attachToRoot is false, so the container attaches the returned view itself.
    rootView = layoutInflater.inflate(R.layout.vendor_category_fragment, viewGroup, Boolean.FALSE);
    return rootView;
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
  }

  @Override
  public void onRefresh(int type) {
    loadCategories();
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onChildAttached(View view, int i) {
    Bundle bundle = new Bundle();
    bundle.putInt("VendorId", viewModel.paymentMethods.get(i).getId());
    bundle.putString("VendorCategory", viewModel.paymentMethods.get(i).getGroupType());
    callback.bindViewWithState(Screen.E_MERCHANT, bundle);
  }

  @Override
  public void onSizeChanged(int categoryId, int outletId) {
    Bundle outletBundle = new Bundle();
    outletBundle.putInt("outletId", outletId);
    FirebaseAnalyticsLogger.logEvent("VendorsOutletTimingPopUp", "Action");
    CleverTapLogger.pushCleverTapEvent("VendorsOutletTimingPopUp", "Action");
    callback.bindViewWithState(Screen.OUTLET_TIMINGS_LIST, outletBundle);
  }
}
