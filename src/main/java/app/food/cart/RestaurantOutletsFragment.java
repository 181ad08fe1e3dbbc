/*
 * Shows a bottom sheet that lists a restaurant's outlets, using the CartViewModel shared through
 * the host activity. When the activity is created, the sheet chooses an action type from its
 * arguments. It then fills the header either from the view model summary or from arguments,
 * depending on the summary mode, and attaches an OutletAdapter over the summary's outlet list. Row
 * events come back through onChildAttached, onSizeChanged and showMoreInfo. Each of these builds a
 * Bundle and opens a screen through screenNavigator. The outlet-information and more-info paths
 * also dismiss the sheet, but the timings path leaves it open. Choosing an outlet to order from
 * also records the outlet's open state in PreferenceStore and stores the outlet in the summary.
 */
package app.food.cart;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.summary.CartViewModel;
import app.data.order.RestaurantList;
import app.food.adapter.OutletAdapter;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.payment.dialog.HostedSheetDialog;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.callback.PanelMarker;
import app.ui.callback.SizeChangeListener;

import b.v.StringResolver;

import java.util.List;

public class RestaurantOutletsFragment extends HostedSheetDialog implements SizeChangeListener, PanelMarker {
    public View rootView;
    public TextView nameText;
    public TextView outletsCountText;
    public TextView locationText;
    public RecyclerView outletsRecyclerView;
    public ImageView logoView;
    public CartViewModel viewModel;
    /**
     * Starts as an empty string and is replaced in onActivityCreated. It is then handed to the
     * adapter.
     */
    public String actionType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated without being attached; the container only supplies layout
        // parameters. It is kept in rootView for the lookups done later.
        rootView = inflater.inflate(aw.setar.pay.R.layout.food_bottom_sheet_fragment, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Because the view model is scoped to the host activity, this sheet shares summary and
        // cartItems with other screens of that activity.
        viewModel = ViewModelProviders.of(hostActivity).get(CartViewModel.class);
        // A moreInfo argument that is non-null and non-empty wins. Otherwise the orderNow argument
        // is used, even if it is null. For example, moreInfo "" falls through to orderNow.
        if (getArguments().getString("moreInfo") != null && getArguments().getString("moreInfo").length() > 0) {
            actionType = getArguments().getString("moreInfo");
        } else {
            actionType = getArguments().getString("orderNow");
        }
        nameText = rootView.findViewById(aw.setar.pay.R.id.restaurantName);
        outletsCountText = rootView.findViewById(aw.setar.pay.R.id.restaurantOutlets);
        locationText = rootView.findViewById(aw.setar.pay.R.id.restaurantLocation);
        logoView = rootView.findViewById(aw.setar.pay.R.id.restaurantLogo);
        outletsRecyclerView = rootView.findViewById(aw.setar.pay.R.id.outLetsRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        outletsRecyclerView.setLayoutManager(layoutManager);
        outletsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The adapter gets the summary's outlet list, this fragment in two argument positions, and
        // the chosen action type.
        OutletAdapter outletAdapter = new OutletAdapter(viewModel.summary.restaurantList.getOutlets(), this, this, actionType);
        outletsRecyclerView.setAdapter(outletAdapter);
        // The header source depends on the mode. CATEGORY leaves the header views as inflated.
        switch (viewModel.summary.mode) {
            case RESTAURANT:
            case FROM_RESTAURANT_MENU:
                Log.d("CAME-VIA-VIEW-ALL>>",  "NOT>>");
                nameText.setText(viewModel.summary.restaurantList.getMerchantName());
                // The total outlet count is turned into text and passed through two nested
                // StringResolver lookups against the host activity.
                outletsCountText.setText(StringResolver.resolve(164, StringResolver.resolve(160, Integer.toString(viewModel.summary.restaurantList.getTotalOutlets()), hostActivity), hostActivity));
                locationText.setText(viewModel.summary.restaurantList.getDescription());
                AppUtils.loadImage(getContext(), logoView, viewModel.summary.restaurantList.getLogo(), aw.setar.pay.R.drawable.ic_food_default_image);


                break;
            case CATEGORY_RESTAURANT:
                // In this mode each header field comes from its own argument and is set only when
                // that argument is present, so missing ones keep the layout's values.
                if (getArguments().getString("selectedCatRestMerchantName") != null) {
                    nameText.setText(getArguments().getString("selectedCatRestMerchantName"));
                }
                if (getArguments().getString("selectedCatRestTotalOutletCount") != null) {
                    outletsCountText.setText(StringResolver.resolve(164, StringResolver.resolve(160, getArguments().getString("selectedCatRestTotalOutletCount"), hostActivity), hostActivity));
                }
                if (getArguments().getString("selectedCatRestDescription") != null) {
                    locationText.setText(getArguments().getString("selectedCatRestDescription"));
                }
                Log.d("CAME-VIA-VIEW-ALL>>",  ">>");
                if (getArguments().getString("selectedCatRestLogo") != null) {
                    AppUtils.loadImage(getContext(), logoView, getArguments().getString("selectedCatRestLogo"), aw.setar.pay.R.drawable.ic_food_default_image);
                }
                break;
            case CATEGORY:

                break;
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onChildAttached(View view, int position) {

        // Row taps take effect only when the orderNow argument equals "orderNow".
        if (getArguments().get("orderNow").equals("orderNow")) {
            Bundle bundle = new Bundle();
            Log.d("position>>", position + "");
            switch (viewModel.summary.mode) {
                case RESTAURANT:
                case FROM_RESTAURANT_MENU:
                case CATEGORY_RESTAURANT:
                    // In these modes the tapped outlet becomes the summary's outlet. Other modes
                    // keep whatever outlet was already stored.
                    viewModel.summary.outlet = viewModel.summary.restaurantList.getOutlets().get(position);
                    break;
            }

            // The outlet id comes from summary.outlet, while the merchant id comes from the
            // restaurant list.
            bundle.putInt("outletId", viewModel.summary.outlet.getOutletId());
            bundle.putInt("merchantId", viewModel.summary.restaurantList.getMerchantId());

            // For a closed outlet, its open state is saved and the information screen opens with
            // isSameOutLet false. The method then returns before the cart check.
            if (!viewModel.summary.restaurantList.getOutlets().get(position).getOpenOrNot()) {
                if (viewModel.summary.outlet != null) {
                    // The preference key is the outlet id as a string, and the value is the
                    // outlet's open state.
                    PreferenceStore.getInstance(hostActivity).setFlag(String.valueOf(viewModel.summary.restaurantList.getOutlets().get(position).getOutletId()).toString(), viewModel.summary.restaurantList.getOutlets().get(position).getOpenOrNot());
                    openOutletInformation(bundle, false);
                }
                return;
            }

            // The same-outlet flag is false only when the cart has items and the first item's pack
            // size differs from the outlet id. For example, outlet 12 with a first cart item of
            // pack size 12 gives true, as does an empty or null cart.
            if (viewModel.cartItems != null && viewModel.cartItems.size() > 0 &&
                    viewModel.summary.outlet.getOutletId() != viewModel.cartItems.get(0).getPackSize()) {
                PreferenceStore.getInstance(hostActivity).setFlag(String.valueOf(viewModel.summary.restaurantList.getOutlets().get(position).getOutletId()).toString(), viewModel.summary.restaurantList.getOutlets().get(position).getOpenOrNot());
                openOutletInformation(bundle, false);
            } else {
                PreferenceStore.getInstance(hostActivity).setFlag(String.valueOf(viewModel.summary.restaurantList.getOutlets().get(position).getOutletId()).toString(), viewModel.summary.restaurantList.getOutlets().get(position).getOpenOrNot());
                openOutletInformation(bundle, true);
            }
        }
    }

    @Override
    public void onSizeChanged(int targetPosition, int currentPosition) {
        // Only currentPosition is used, and it is sent as the outlet id. targetPosition is
        // ignored.
        Bundle bundle = new Bundle();
        bundle.putInt("outletId", currentPosition);
        FirebaseAnalyticsLogger.logEvent("FoodModuleOutletTimingList", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleOutletTimingList", "Action");
        // The timings screen opens on top, and the sheet stays open.
        screenNavigator.openScreen(Screen.OUTLET_TIMINGS_LIST, bundle);

    }


    /**
     * Stores the same-outlet flag in the caller's bundle, logs the event to both analytics
     * loggers, opens the information screen and then dismisses this sheet.
     */
    public final void openOutletInformation(Bundle bundle, Boolean isSameOutLet) {
        bundle.putBoolean("isSameOutLet", isSameOutLet);
        FirebaseAnalyticsLogger.logEvent("FoodModuleRestaurantsOutletsInformation", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleRestaurantsOutletsInformation", "Action");
        screenNavigator.openScreen(Screen.RESTAURANTS_OUTLETS_INFORMATION, bundle);
        dismiss();
    }

    public void showMoreInfo(int position, Double latitude, Double longitude, List<RestaurantList.Outlet> outlet) {
        try {
            // Acts only when the moreInfo argument equals "moreInfo". Any exception in this block,
            // such as a null argument or null coordinates being unboxed, is caught and printed,
            // and no screen opens.
            if (getArguments().getString("moreInfo").equals("moreInfo")) {
                Bundle bundle = new Bundle();
                // The type name is "FOOD" when the outlet has a name, otherwise "Empty".
                bundle.putString("OutletTypeName", outlet.get(position).getOutletName() != null ? "FOOD" : "Empty");
                bundle.putString("targetname", "Food");
                bundle.putInt("outletId", outlet.get(position).getOutletId());
                bundle.putString("Name", outlet.get(position).getOutletName());
                bundle.putString("SubName", "");
                // The logo is added only when present, so the receiving screen may find no
                // ImageEmerchant key.
                if (viewModel.summary.restaurantList.getLogo() != null) {
                    bundle.putString("ImageEmerchant", viewModel.summary.restaurantList.getLogo());
                }

                bundle.putString("PhoneNumber", "0000000");
                bundle.putDouble("longitude", longitude);
                bundle.putDouble("latitude", latitude);
                bundle.putInt("position", position);
                // The outlet's open state is written under two keys with the same value.
                bundle.putBoolean("isOutletOpen",outlet.get(position).getOpenOrNot());
                bundle.putBoolean("isOutletOpenFlag",outlet.get(position).getOpenOrNot());
                screenNavigator.openScreen(Screen.MORE_INFO_VENDOR_PAGE, bundle);
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
