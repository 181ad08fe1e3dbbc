/*
 * Bottom sheet that shows one merchant and its outlets. The merchant is picked from the
 * activity-scoped CartViewModel's shops list by the "selectedIndex" argument. onCreateView
 * inflates rootView, and onActivityCreated, which runs later, binds the header and the outlet
 * adapter through it. Adapter row events come back to this fragment: in "orderNow" mode a row
 * navigates to the caller's "ScreenName" screen, a timing tap opens the outlet timings list, and
 * in "moreInfo" mode a row opens the vendor page. The ordering and more-info paths dismiss the
 * sheet after navigating.
 */
package app.shop.foodlist;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.OutletAdapter;
import app.data.order.RestaurantMenu;
import app.shop.Merchant;
import app.navigation.AppUtils;
import app.navigation.Screen;
import app.payment.dialog.HostedSheetDialog;
import shop.cart.viewmodel.CartViewModel;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.DataChangeListener;
import app.ui.callback.SizeChangeListener;

import aw.setar.pay.R;

import base.util.StringResolver;

import java.util.List;

public class OutletBottomSheetFragment extends HostedSheetDialog implements SizeChangeListener, DataChangeListener {

    public RecyclerView outletsRecycler;
    public TextView restaurantName, restaurantOutlets,restaurantLocation;
    public ImageView restaurantLogo;
    /**
     * Holds the "moreInfo" argument when it is non-empty, otherwise the "orderNow" argument, which
     * may be null; it is handed to the adapter.
     */
    public String actionType = "";
    public CartViewModel viewModel;

    public View rootView;
    /**
     * Reads the index from the arguments on every call. When the key is absent it shows a long
     * toast, dismisses the sheet and returns -1, so callers test for a negative result before
     * indexing shops; a stored negative value is returned unchanged.
     */
    public final int getSelectedIndex() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("selectedIndex")) {
            return arguments.getInt("selectedIndex");
        }
        Toast.makeText(getContext(), StringResolver.getString(196, hostActivity), Toast.LENGTH_LONG).show();
        dismiss();
        return -1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scoped to the host activity, so the shops list is the same instance other fragments of
        // that activity get from the provider.
        viewModel = ViewModelProviders.of(hostActivity).get(CartViewModel.class);
        Bundle arguments = getArguments();

        // Assumes arguments were supplied; an empty "moreInfo" string counts as absent and falls
        // through to "orderNow".
        if (arguments.getString("moreInfo") != null && arguments.getString("moreInfo").length() > 0) {
            actionType = arguments.getString("moreInfo");
        } else {
            actionType = arguments.getString("orderNow");
        }

        // When the index is missing, getSelectedIndex has already dismissed the sheet and no views
        // are bound.
        if (getSelectedIndex() >= 0) {
            restaurantName =  rootView.findViewById(R.id.restaurantName);
            restaurantOutlets=  rootView.findViewById(R.id.restaurantOutlets);
            restaurantLocation=  rootView.findViewById(R.id.restaurantLocation);
            restaurantLogo =  rootView.findViewById(R.id.restaurantLogo);

            restaurantName.setText(viewModel.shops.get(getSelectedIndex()).getMerchantName());
            restaurantLocation.setText(viewModel.shops.get(getSelectedIndex()).getDescription());

            // The outlet count picks the inner template: above 1 uses 160, 0 or 1 uses 161, and
            // either result is wrapped in template 164; for example 3 outlets formats "3" with
            // 160.
            if (viewModel.shops.get(getSelectedIndex()).getTotalOutlets()>1){
                restaurantOutlets.setText(
                        StringResolver.formatString(164,
                                StringResolver.formatString(160, Integer.toString(viewModel.shops.get(getSelectedIndex()).getTotalOutlets()), hostActivity), hostActivity));
            }
            else{
                restaurantOutlets.setText(
                        StringResolver.formatString(164,
                                StringResolver.formatString(161, Integer.toString(viewModel.shops.get(getSelectedIndex()).getTotalOutlets()), hostActivity), hostActivity));
            }

            AppUtils.loadImageResized(getContext(), restaurantLogo, (viewModel.shops.get(getSelectedIndex()).getLogo()), R.drawable.ic_shop_default_image);

            outletsRecycler = rootView.findViewById(R.id.outLetsRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            outletsRecycler.setLayoutManager(layoutManager);
            outletsRecycler.setItemAnimator(new DefaultItemAnimator());
            // The adapter gets the whole shops list, the selected index and this fragment twice as
            // listener, so row events return to the callbacks below.
            OutletAdapter outletAdapter = new OutletAdapter(viewModel.shops, this, hostActivity, getSelectedIndex(), this, actionType);
            outletsRecycler.setAdapter(outletAdapter);
        }
    }

    @Override
    public void onChildAttached(View view, int position) {
        Bundle arguments = getArguments();
        if (arguments.get("orderNow").equals("orderNow")) {
            Bundle data = new Bundle();
            // The outlet id travels under the "selectedItemIndex" key; categoryID defaults to 0
            // when the caller passed none.
            data.putInt("selectedItemIndex", ((RestaurantMenu) viewModel.shops.get(getSelectedIndex()).getMerchantOutlets().get(position)).getOutletId());
            data.putString("selectedItemName", ((RestaurantMenu) viewModel.shops.get(getSelectedIndex()).getMerchantOutlets().get(position)).getOutletName());
            data.putInt("categoryID", arguments.getInt("categoryID" , 0));
            data.putParcelable("outLetInfo", (Parcelable) viewModel.shops.get(getSelectedIndex()).getMerchantOutlets().get(position));
            FirebaseAnalyticsLogger.logEvent("ShopModuleSubOutletRow", "Action");
            CleverTapLogger.pushCleverTapEvent("ShopModuleSubOutletRow", "Action");
            navigator.navigate((Screen) arguments.getSerializable("ScreenName"), data);

            dismiss();
        }
    }

    @Override
    public void onSizeChanged(int position, int id) {
        Bundle data = new Bundle();
        data.putInt("outletId", id);
        FirebaseAnalyticsLogger.logEvent("ShopModuleOutletTimingList", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleOutletTimingList", "Action");
        navigator.navigate(Screen.OUTLET_TIMINGS_LIST, data);
    }

    @Override
    public void onRangeChanged(int type, Double latitude, Double longitude, Merchant merchant) {
        try {
            Bundle arguments = getArguments();
            if (arguments.getString("moreInfo").equals("moreInfo")){
                Bundle data = new Bundle();
                data.putString("OutletTypeName",
                        ((RestaurantMenu) merchant.getMerchantOutlets().get(type)).getOutletName() != null ? "SHOP" : "Empty");
                data.putString("targetname", "Shop");
                data.putInt("outletId", ((RestaurantMenu) merchant.getMerchantOutlets().get(type)).getOutletId());
                data.putString("Name", ((RestaurantMenu) merchant.getMerchantOutlets().get(type)).getOutletName());
                data.putString("SubName","");
                data.putString("ImageEmerchant", merchant.getLogo());
                data.putString("PhoneNumber", "0000000");
                // The boxed coordinates are unboxed here, so a null latitude or longitude ends in
                // the catch below.
                data.putDouble("longitude", longitude);
                data.putDouble("latitude", latitude);
                data.putInt("position", type);
                data.putBoolean("isOutletOpen", ((RestaurantMenu) merchant.getMerchantOutlets().get(type)).getOpenOrNot());
                data.putBoolean("isOutletOpenFlag", ((RestaurantMenu) merchant.getMerchantOutlets().get(type)).getOpenOrNot());

                navigator.navigate(Screen.MORE_INFO_VENDOR_PAGE, data);
                dismiss();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRangesChanged(int type, Double latitude, Double longitude, List<Merchant> outlets) {
    }

    @Override
    public void onDataBound(View view, int position, List<Merchant> outlets) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onActivityCreated looks up every view through rootView after
        // this returns.
        rootView = inflater.inflate(R.layout.food_bottom_sheet_fragment, container, false);
        return rootView;
    }
}
