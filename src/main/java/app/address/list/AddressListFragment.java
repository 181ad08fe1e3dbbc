/*
 * Shows the user's delivery addresses for an outlet and saves the chosen one into cart view models
 * that the host activity shares. Each onResume calls refreshUI. It rebuilds
 * DashboardViewModel.options from the outlet's pickup and delivery flags: a pickup row, server
 * addresses fetched by loadAddresses, and a footer row at the end. setupAddressList then binds
 * that list to DeliveryAddressAdapter. Picking a row arms the confirm button. A row with id 0 is
 * confirmed locally, and any other row goes to the server, with SelectAddressCallback finishing
 * the choice. Deletion goes through DeleteAddressAction and DeleteAddressCallback, which index
 * into the same options list by position.
 */
package app.address.list;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.ViewModelProviders;

import aw.setar.pay.R;

import b.v.b0;
import io.reactivex.observers.DisposableSingleObserver;

import app.payment.dialog.HostedSheetDialog;
import app.address.form.AddressMapFragment;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.BundleListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.SwipeMarker;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryInfo;
import app.data.order.RestaurantMenu;
import app.cart.summary.CartViewModel;
import app.navigation.AddressItemType;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;

import java.util.ArrayList;
import java.util.List;

public class AddressListFragment extends HostedSheetDialog implements View.OnClickListener {

  /**
   * Built once by setupAddressList and reused after that; refreshUI sets it back to null so that
   * the next setup builds a new adapter over the new options list.
   */
  public DeliveryAddressAdapter addressAdapter;
  public RecyclerView addressRecyclerView;
  public DashboardViewModel addressViewModel;
  /**
   * This and deliveryOptionModel are two different CartViewModel types; every confirmed choice
   * writes the same address and DeliveryInfo into both of them.
   */
  public CartViewModel addressSelectionModel;
  /**
   * Set to true on the first current-location tap and sent in that screen's bundle; nothing here
   * resets it.
   */
  public boolean currentLocationSelected = false;
  public boolean latLongValue=false;
  public View rootView;
  public Button confirmButton, addAddressButton, currentLocationButton;
  /**
   * Taken from the "outLetInfo" argument in onActivityCreated. When it is null, refreshUI shows
   * the pickup and footer rows and also loads the server addresses.
   */
  public RestaurantMenu outletInfo;

  /**
   * Read from the "FoodModule" argument in onCreateView; it picks the Food or Shop prefix of the
   * analytics event names.
   */
  public boolean foodModule;
  public String outletName, distName;
  public shop.cart.viewmodel.CartViewModel deliveryOptionModel;

  /**
   * Asks before deleting. The prompt is a localized string, then the row's short description, then
   * a question mark. The position is handed to DeleteAddressAction, so it must still index the
   * same row when the delete runs.
   */
  public static void deleteAddress(AddressListFragment fragment, final int position) {

    String message = b0.a(92, fragment.hostActivity) + " " +
        fragment.addressViewModel.options.get(position).getShortDescription() + "?";

    AppUtils.showConfirmDialog(message, fragment.hostActivity, new DeleteAddressAction(fragment, position));
  }


  /**
   * The first call creates the adapter and attaches it to the recycler view; later calls only
   * report a full data change.
   */
  public final void setupAddressList() {

    if (addressAdapter == null) {
      addressAdapter = new DeliveryAddressAdapter(addressViewModel.options,
          new SwipeMarker() {
            @Override
            public void onAddAddressClicked() {
              // Opens the add-address screen with the outlet, the current selection, and the
              // district and coordinate arguments this fragment was opened with, then dismisses
              // this list.
              final Bundle state = new Bundle();
              state.putParcelable("outLetInfo", outletInfo);
              state.putParcelable("selectedObj", addressViewModel.selected);
              state.putString("districtShortDescription", getArguments().getString("districtShortDescription"));
              state.putString("districtLandMark", getArguments().getString("districtLandMark"));
              state.putString("longitude", getArguments().getString("longitude"));
              state.putString("latitude", getArguments().getString("latitude"));
              host.bindViewWithState(Screen.FOOD_ADD_ADDRESS, state);
              dismiss();
            }

            @Override
            public void onAddressSelected(int fromPos, int toPos) {

              // After the view model updates its selection, the last row (the footer that loading
              // always appends at the end) gets id 1 and only that row is redrawn. The confirm
              // button is then restyled and given a new listener, so confirm only acts once a row
              // has been picked.
              addressViewModel.updateSelection(fromPos, toPos);
              addressViewModel.setSelected(addressViewModel.options.get(toPos));
              addressViewModel.options.get(addressViewModel.options.size()-1).setId(1);
              addressAdapter.notifyItemChanged(addressViewModel.options.size()-1);
              confirmButton.setBackgroundResource(R.drawable.round_corners);
              confirmButton.setText(b0.a(200, getContext()));
              confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // id 0 is the pickup row, so no delivery fee applies
                  if (addressViewModel.selected.getId()==0){
                    // The reply is built locally instead of being fetched: status 1, which
                    // SelectAddressCallback also treats as success, and a free-delivery value of
                    // 0.0.
                    DeliveryInfo discount= new DeliveryInfo();
                    discount.setStatus(1);
                    discount.setMessage(b0.a(202, hostActivity));
                    DeliveryInfo.DeliveryFees delivery = new DeliveryInfo.DeliveryFees();
                    delivery.setFreeDelivery(0.0);
                    discount.setMerchantDeliveryFee(delivery);
                    // Both cart view models receive the same address and DeliveryInfo before going
                    // back, as in the delivery path.
                    addressSelectionModel.customer = addressViewModel.selected;
                    addressSelectionModel.discount = discount;
                    deliveryOptionModel.priceInfo=addressViewModel.selected;
                    deliveryOptionModel.discount = discount;
                    FirebaseAnalyticsLogger.logEvent("FoodModuleAddressSelectedPickUp", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleAddressSelectedPickUp", "Action");
                    getActivity().onBackPressed();
                  } else {

                    // Shows the loading dialog first, then sends the outlet id and the selected
                    // address id with the stored authorization; SelectAddressCallback applies the
                    // reply.
                    AppUtils.showLoadingDialog(hostActivity);
                    addressViewModel.addAddress(host.getRenderer(),
                        outletInfo.getOutletId(),
                        addressViewModel.selected.getId(),
                        PreferenceStore.getInstance(hostActivity).getAuthorization(),
                        CryptoHelper.getInstance(hostActivity),
                        new SelectAddressCallback(AddressListFragment.this));
                  }
                }
              });
            }

            // Intentionally empty; the real confirm action is installed on the button in
            // onAddressSelected.
            @Override
            public void onConfirmClicked() {

            }

            @Override
            public AddressListFragment getFragment() {
              return AddressListFragment.this;
            }
          }, outletName, distName);
      addressRecyclerView.setAdapter(addressAdapter);
    } else {
      addressAdapter.notifyDataSetChanged();
    }
  }

  /**
   * The request id is the stored user id when the "landingScreen" preference is true, and the
   * MSISDN otherwise. The reply is handled by the observer below.
   */
  public final void loadAddresses() {

    int id = 0;
    if (Boolean.valueOf(PreferenceStore.getInstance(hostActivity).prefs.getBoolean("landingScreen", false))) {
      id = PreferenceStore.getInstance(hostActivity).getUserId();
    } else {

      id = PreferenceStore.getInstance(hostActivity).getMsisdn();
    }
    AppUtils.showLoadingDialog(hostActivity);
    addressViewModel.getDashboardOptions(host.getRenderer(),
        id,
        PreferenceStore.getInstance(hostActivity).getAuthorization(),
        CryptoHelper.getInstance(hostActivity),
        new DisposableSingleObserver() {

          @Override
          public void onSuccess(Object response) {
            List<DeliveryAddress> result = (List<DeliveryAddress>) response;
            if (result != null) {
              // For an outlet without pickup the list is replaced, so earlier rows do not remain.
              // Otherwise the results are appended after the rows already present, such as the
              // pickup row from showDefaultAddresses.
              if (outletInfo != null) {
                if (outletInfo.isPickupFlag() == false) {
                  addressViewModel.options = new ArrayList<DeliveryAddress>();
                }
              }
              // Each address is tagged with the current outlet, which may be null.
              for (int i = 0; i < result.size(); i++) {
                result.get(i).setRestaurant(outletInfo);
              }
              addressViewModel.options.addAll(result);

              // adds an extra row for "(+)" in the adapter
              addressViewModel.options.add(new DeliveryAddress(AddressItemType.BY_FOOTER, outletInfo,0));
              // refreshSelection runs only after results arrive. In the null branch just a footer
              // is appended and the selection is not re-evaluated.
              addressViewModel.refreshSelection();
            } else {
              addressViewModel.options.add(new DeliveryAddress(AddressItemType.BY_FOOTER, outletInfo,0));
            }
            // Runs in both branches, so the list is bound even when the server returns null.
            setupAddressList();
          }

          @Override
          public void onError(Throwable error) {
            // The screen that opens depends on which LifecycleListener callback handleError
            // invokes. onPause opens the invalid-token screen, and every other callback opens the
            // warning screen; onResume and onStart supply their own message text.
            ApiRequests.handleError(error, hostActivity, new LifecycleListener() {

              @Override
              public void onPause() {
                host.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
              }

              @Override
              public void onPauseWithState(Bundle state) {
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onRestoreState(Bundle state) {
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onResume() {
                final Bundle state = new Bundle();
                state.putString("warningMessage", b0.a(121, hostActivity));
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onResumeWithState(Bundle state) {
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onSaveState(Bundle state) {
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onStart() {
                final Bundle state = new Bundle();
                state.putString("warningMessage", b0.a(319, hostActivity));
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }

              @Override
              public void onStartWithState(Bundle state) {
                host.bindViewWithState(Screen.WARNING_MESSAGE, state);
              }
            });
          }
        });
  }

  /**
   * Replaces options with a new list holding just the pickup row and the footer, re-evaluates the
   * selection against it, and binds it.
   */
  public final void showDefaultAddresses() {
    addressViewModel.options = new ArrayList<DeliveryAddress>();
    // adds a default row for "Pickup" in the adapter
    addressViewModel.prependOption(new DeliveryAddress(AddressItemType.BY_PICKUP, outletInfo,0));
    // adds a default row for "(+)" in the adapter
    addressViewModel.options.add(new DeliveryAddress(AddressItemType.BY_FOOTER, outletInfo, 0));
    addressViewModel.refreshSelection();
    setupAddressList();
  }


  /**
   * Runs on every onResume. It starts from an empty list and a fresh adapter, then fills them
   * according to the outlet flags. With both flags set, showDefaultAddresses binds pickup and
   * footer rows first, and loadAddresses appends to that list when its reply comes. With neither
   * flag set, a message dialog is shown and its callback goes back.
   */
  public void refreshUI() {
    // Clearing the adapter makes setupAddressList build a new one over the options list replaced
    // on the next line.
    addressAdapter=null;
    Log.d("userRegisterListAdapter","userRegisterListAdapter");
    addressViewModel.options = new ArrayList<>();
    Log.d("Robin","refreshUI");
    LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getContext());
    addressRecyclerView.setLayoutManager(horizontalLayoutManagaer);
    addressRecyclerView.setItemAnimator(new DefaultItemAnimator());
    addressRecyclerView.setNestedScrollingEnabled(true);


    if (outletInfo != null) {
      if (outletInfo.isPickupFlag()) {
        showDefaultAddresses();
      }
      if (outletInfo.isDeliveryFlag()) {
        loadAddresses();
      }
      if ((outletInfo.isDeliveryFlag() == false) && (outletInfo.isPickupFlag() == false))
      {
            AppUtils.showMessageDialog(hostActivity, b0.a(341, hostActivity), new BundleListener() {
              @Override
              public void onBundleReceived(Bundle state) {
                getActivity().onBackPressed();
              }
            });
      }
    } else {
      // With no outlet, the pickup and footer rows appear at once, and server addresses are
      // appended when they arrive.
      showDefaultAddresses();
      loadAddresses();
    }
  }

  /** openEditAddress under the name DeliveryAddressAdapter calls. */
  public static void openEditAddressFor(AddressListFragment fragment, int position) {
    fragment.openEditAddress(position);
  }

  /**
   * Copies each field of the row at position into the edit screen's bundle. The "BOOLEAN_VALUE"
   * key carries the district string, and "contactNumber" is the int contact number converted to
   * text.
   */
  public final void openEditAddress(int position) {
    Bundle state = new Bundle();

    state.putParcelable(AddressMapFragment.USER_ADDRESS_INFO_KEY, addressViewModel.options.get(position));
    state.putBoolean(AddressMapFragment.IS_ADDRESS_KEY, false);
    state.putBoolean("listofAddress", true);
    state.putString("districtStreetName", addressViewModel.options.get(position).getStreet());
    state.putString("districtShortDescription", addressViewModel.options.get(position).getShortDescription());
    state.putString("districtLandMark", addressViewModel.options.get(position).getLandmark());//districtLandMark
    state.putString("contactNumber", Integer.toString(addressViewModel.options.get(position).getContactNo()));
    state.putString("latitude", addressViewModel.options.get(position).getLatitude());
    state.putString("longitude", addressViewModel.options.get(position).getLongitude());
    state.putString("BOOLEAN_VALUE", addressViewModel.options.get(position).getDistrict());//BOOLEAN_VALUE
    state.putInt("Districtid", addressViewModel.options.get(position).getDistrictId());
    // Becomes true on any edit and stays true for later edits in this fragment.
    latLongValue=true;
    state.putBoolean("latlongvalue",latLongValue);
    // Outlet and selection are forwarded from this fragment's original arguments, not from the
    // current selection in addressViewModel.
    state.putParcelable("outLetInfo", getArguments().getParcelable("outLetInfo"));
    state.putParcelable("selectedObj", getArguments().getParcelable("selectedObj"));
    state.putBoolean("FoodModule",foodModule);
    String eventName ;
    if(foodModule)
      eventName="FoodModuleEditAddressList";
    else eventName="ShopModuleEditAddressList";
    FirebaseAnalyticsLogger.logEvent(eventName, "Action");
    CleverTapLogger.pushCleverTapEvent(eventName, "Action");
    host.bindViewWithState(Screen.MANAGE_ADDRESS_MODIFICATION, state);
  }

  @Override
  public void onResume() {
    // Binds the SELECT_ADDRESS screen tag with a localized string, then rebuilds and reloads the
    // whole list. Changes made on the add or edit screens therefore show up on return.
    super.onResume();
    host.bindViewWithTag(Screen.SELECT_ADDRESS,b0.a(2274,hostActivity));
    refreshUI();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // All three view models are scoped to the host activity, so screens in the same activity see
    // the same instances; the incoming selection comes from the "selectedObj" argument.
    addressViewModel = ViewModelProviders.of(hostActivity).get(DashboardViewModel.class);
    addressSelectionModel = ViewModelProviders.of(hostActivity).get(CartViewModel.class);
    deliveryOptionModel=  ViewModelProviders.of(hostActivity).get(shop.cart.viewmodel.CartViewModel.class);
    addressViewModel.selected = (DeliveryAddress) getArguments().getParcelable("selectedObj");
    outletInfo = (RestaurantMenu) getArguments().getParcelable("outLetInfo");
    addressRecyclerView =  rootView.findViewById(R.id.listOffAddressRecyclerView);
    confirmButton =  rootView.findViewById(R.id.confirm_Button);
// This listener does nothing; confirm has no effect until onAddressSelected replaces it.
confirmButton.setOnClickListener(new View.OnClickListener() {
  @Override
  public void onClick(View v) {
  }
});
    addAddressButton =  rootView.findViewById(R.id.addAddress_Button);
    currentLocationButton = rootView.findViewById(R.id.current_location);
    confirmButton.setVisibility(View.VISIBLE);
    addAddressButton.setVisibility(View.VISIBLE);
    currentLocationButton.setVisibility(View.VISIBLE);
    addAddressButton.setText(b0.a(93,getContext()));
    currentLocationButton.setText(b0.a(88,hostActivity));
    currentLocationButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        currentLocationSelected = true;
        Bundle state = new Bundle();
        state.putBoolean("current_location", currentLocationSelected);
        state.putParcelable("outLetInfo", outletInfo);
        state.putParcelable("selectedObj", addressViewModel.selected);
        state.putString("districtShortDescription", getArguments().getString("districtShortDescription"));
        state.putString("districtLandMark", getArguments().getString("districtLandMark"));
        state.putString("latitude", getArguments().getString("latitude"));
        state.putString("longitude", getArguments().getString("longitude"));
        // Carries the same bundle as the add-address button plus the current_location flag; both
        // buttons open FOOD_ADD_ADDRESS_NEW.
        String eventName ;
        if(foodModule)
          eventName="FoodModuleCurrentLocationPage";
        else eventName="ShopModuleCurrentLocationPage";
        FirebaseAnalyticsLogger.logEvent(eventName, "Action");
        CleverTapLogger.pushCleverTapEvent(eventName, "Action");
        host.bindViewWithState(Screen.FOOD_ADD_ADDRESS_NEW, state);
      }
    });
    addAddressButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        final Bundle state = new Bundle();
        state.putParcelable("outLetInfo", outletInfo);
        state.putParcelable("selectedObj", addressViewModel.selected);
        state.putString("districtShortDescription", getArguments().getString("districtShortDescription"));
        state.putString("districtLandMark", getArguments().getString("districtLandMark"));
        state.putString("latitude", getArguments().getString("latitude"));
        state.putString("longitude", getArguments().getString("longitude"));
        String eventName ;

        if(foodModule)
          eventName="FoodModuleAddNewAddress";
        else eventName="ShopModuleAddNewAddress";
        FirebaseAnalyticsLogger.logEvent(eventName, "Action");
        CleverTapLogger.pushCleverTapEvent(eventName, "Action");
        host.bindViewWithState(Screen.FOOD_ADD_ADDRESS_NEW, state);
      }
    });
  }

  /**
   * The bundle is read later. onCreateView reads FoodModule, OutletName and DistName;
   * onActivityCreated reads selectedObj and outLetInfo; the click handlers read the district and
   * coordinate keys.
   */
  public static AddressListFragment newInstance( Bundle state) {
    final AddressListFragment listFragment = new AddressListFragment();
      listFragment.setArguments(state);
    return listFragment;
  }



  @Override
  public void onClick(View v) {
  }
  @Override
  public View onCreateView( LayoutInflater inflater,  ViewGroup container,
                            Bundle savedInstanceState) {
    String binNumber = getArguments().getString("BOOLEAN_VALUE");
    int binNumberId = getArguments().getInt("Districtid");

    // Read here, before onActivityCreated, so the adapter built later already has outletName and
    // distName.
    foodModule =getArguments().getBoolean("FoodModule");
    outletName = getArguments().getString("OutletName");
    distName = getArguments().getString("DistName");
    Log.d("FoodModule",""+foodModule);
    rootView = inflater.inflate(R.layout.list_of_address_fragment, container, false);
    return rootView;
  }
}
