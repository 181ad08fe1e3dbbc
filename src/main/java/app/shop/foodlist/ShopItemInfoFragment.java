/*
 * Shows one product, the cartGroups entry at getSelectedItemIndex() in the activity-scoped
 * CartViewModel, with its image, prices and variants, and lets the user add it to the cart.
 * onActivityCreated binds the views and calls showVariant(0). Tapping a variant in the grid calls
 * showVariant again, which stores that variant as the group's selected one and relabels the add
 * button. A press on the add button opens the cart if the variant is already in it. Otherwise it
 * asks to clear the cart when allItemsHaveStatus fails for this outlet, or else calls addToCart,
 * which sends an encrypted JSON summary handled by AddShopCartItemCallback.
 */
package app.shop.foodlist;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aw.setar.pay.R;

import com.common.util.helper.StringUtils;

import com.google.gson.Gson;

import app.cart.VariantListAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.BundleListener;
import app.ui.callback.ViewBinder;
import app.ui.badge.CryptoHelper;
import app.data.order.RestaurantMenu;
import app.shop.ProductVariant;
import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.main.BaseFragment;
import shop.cart.viewmodel.CartViewModel;

import localization.text.StringResolver;

import okhttp3.RequestBody;

import java.util.ArrayList;

public class ShopItemInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read from the "outLetInfo" argument; stays null when there are no arguments, and then the
     * add button keeps its layout visibility.
     */
    public RestaurantMenu outletInfo;

    public TextView itemNameText, itemPriceText, strikeAmountText, variantDescText, headerOneText, descOneText, headerTwoText, descTwoText,variantNameText;
    public ImageView defaultImageView;
    public Button moreImagesButton;
    public Button addCartButton;
    /**
     * Obtained from the activity, so cart state is shared with other fragments of the same
     * activity.
     */
    public CartViewModel viewModel;
    public RecyclerView variantRecyclerView;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        viewModel = ViewModelProviders.of(activity).get(CartViewModel.class);

        // Every read of cartGroups.get(getSelectedItemIndex()) assumes that index is in range;
        // otherwise it throws IndexOutOfBoundsException.
        callback.bindViewWithTag(Screen.SHOP_ITEM_INFORMATION, viewModel.cartGroups.get(getSelectedItemIndex()).getItemName());
        Bundle arguments = getArguments();
        if (arguments != null) {
            outletInfo = arguments.getParcelable("outLetInfo");
        }
        variantRecyclerView = (RecyclerView) findView(R.id.variantRecyclerView);
        moreImagesButton = (Button) findView(R.id.moreImagesButton);
        addCartButton = (Button) findView(R.id.AddCartButton);
        strikeAmountText = (TextView) findView(R.id.amountStrikeTextView);
        itemNameText = (TextView) findView(R.id.itemName);
        itemPriceText = (TextView) findView(R.id.itemCoast);
        variantDescText = (TextView) findView(R.id.variantDec);
        defaultImageView = (ImageView) findView(R.id.itemInfoDefaultImage);
        headerOneText = (TextView) findView(R.id.shopItemInfoHeaderOne);
        descOneText = (TextView) findView(R.id.shopItemInfoDecsOne);
        headerTwoText = (TextView) findView(R.id.shopItemInfoHeaderTwo);
        descTwoText = (TextView) findView(R.id.shopItemInfoDecsTwo);
        variantNameText = (TextView) findView(R.id.shopItemInfoVariantName);
        moreImagesButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
       // The add button is shown only while the outlet reports itself open.
       if(outletInfo!=null) {
            if (outletInfo.getOpenOrNot()) {
                addCartButton.setVisibility(View.VISIBLE);
            } else {
                addCartButton.setVisibility(View.GONE);
            }
        }
        TextView moreImagesText = (TextView) findView(R.id.moreImagsText);
        // The "more images" label appears only when the group has at least two images; the
        // more-images button stays clickable either way.
        if(viewModel.cartGroups.get(getSelectedItemIndex()).getImages().size()>1) {
            moreImagesText.setText(StringResolver.resolve(315, activity));
        }else {
            moreImagesText.setVisibility(View.GONE);
        }
        itemNameText.setText(viewModel.cartGroups.get(getSelectedItemIndex()).getItemName());

        AppUtils.loadImageResized(getContext(), defaultImageView, viewModel.cartGroups.get(getSelectedItemIndex()).getDefaultImage(), R.drawable.ic_shop_default_image);

        // The screen always opens on the first variant.
        showVariant(0);
    }

    /**
     * Requires position to be a valid index into the group's variants. Null or empty variants take
     * the clearItemInfo branch instead. selectItem runs before anything is drawn.
     */
    public final void showVariant(int position) {
      if(viewModel.cartGroups.get(getSelectedItemIndex()).getShopCatlVariants()!=null&&viewModel.cartGroups.get(getSelectedItemIndex()).getShopCatlVariants().size()>0) {
           viewModel.selectItem(getSelectedItemIndex(),position);
            ProductVariant variant = viewModel.cartGroups.get(getSelectedItemIndex()).getShopCatlVariants().get(position);
            double dicounntPrice = variant.getDiscountPrice();
            // Example: price 10 and discount price 8 show 8 as the price, with 10 struck through
            // in gray. A discount of 0 shows 10 and makes the strike text invisible, so it still
            // takes its space.
            if (dicounntPrice > 0) {

                itemPriceText.setText(getString(R.string.awg_only_amount, variant.getDiscountPrice()));
                strikeAmountText.setText(getString(R.string.awg_only_amount, variant.getVariantPrice()));
                strikeAmountText.setPaintFlags(strikeAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                strikeAmountText.setTextColor(getResources().getColor(R.color.gray_999999));
                strikeAmountText.setVisibility(View.VISIBLE);
            } else {
                itemPriceText.setText(getString(R.string.awg_only_amount, variant.getVariantPrice()));
                strikeAmountText.setVisibility(View.INVISIBLE);
            }
            // The variant name replaces the item name that onActivityCreated set.
            itemNameText.setText(variant.getVariantName());
            variantDescText.setText(variant.getVariantDesc());

            // Only the first two product-detail entries are shown; a slot with no entry is left as
            // it is.
            if (variant.getProductDetails().size() > 0) {
                headerOneText.setText(variant.getProductDetails().get(0).getHeader());
                descOneText.setText(variant.getProductDetails().get(0).getDescription());
            }
            if (variant.getProductDetails().size() > 1) {
                headerTwoText.setText(variant.getProductDetails().get(1).getHeader());
                descTwoText.setText(variant.getProductDetails().get(1).getDescription());
            }
            // onClick and addToCart read this selected variant, so a variant must have been shown
            // before the add button acts.
            viewModel.cartGroups.get(getSelectedItemIndex()).setSelectedVariant(variant);
            // With two or more variants, a three-column grid is rebuilt with a new adapter on
            // every selection. With one variant, the grid is not set up and the name label is
            // removed.
            if(viewModel.cartGroups.get(getSelectedItemIndex()).getShopCatlVariants().size() > 1) {
                variantNameText.setVisibility(View.INVISIBLE);
                variantRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                StringUtils.configureRecyclerView(variantRecyclerView);
                variantRecyclerView.setNestedScrollingEnabled(true);
                // The adapter's click callback feeds the tapped position back into showVariant,
                // which rebuilds this adapter.
                VariantListAdapter variantItemAdapter = new VariantListAdapter(activity, (itemView, position12) -> showVariant(position12));
                variantItemAdapter.selectedGroupIndex=getSelectedItemIndex();
                variantRecyclerView.setAdapter(variantItemAdapter);
            }else {
                variantNameText.setVisibility(View.GONE);
            }
            updateCartButton(viewModel.cartGroups.get(getSelectedItemIndex()).getId(), viewModel.cartGroups.get(getSelectedItemIndex()).getShopCatlVariants().get(position).getVariantId());

        } else {
clearItemInfo();
      }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(
                R.layout.shop_item_information_fragment,
                container,
                false
        );
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.AddCartButton:
                // Three cases: the variant is already in the cart, so open the cart; the cart
                // conflicts with this outlet, so confirm clearing; otherwise add it.
                if(viewModel.hasItemQuantity(viewModel.cartGroups.get(getSelectedItemIndex()).getId(),viewModel.cartGroups.get(getSelectedItemIndex()).getSelectedVariant().getVariantId())){
                    FirebaseAnalyticsLogger.logEvent("ShopModuleCartPage", "Action");
                    CleverTapLogger.pushCleverTapEvent("ShopModuleCartPage", "Action");
                    callback.bindViewWithState(Screen.SHOP_CART_INFORMATION, null);
                } else if (!viewModel.allItemsHaveStatus(getArguments().getInt("outletId", 0))) {
                    AppUtils.showConfirmDialog(StringResolver.resolve(299, activity), activity, new ClearCartCallback(this));

                } else {
                    addToCart();
                }
                break;
            case R.id.moreImagesButton:
                Bundle bundle = new Bundle();
                // Passes the group's images and name to the image slide screen under these two
                // keys.
                bundle.putParcelableArrayList("fullImageSlideKey", viewModel.cartGroups.get(getSelectedItemIndex()).getImages());
                bundle.putString("fullImageSlideHeaderKey", viewModel.cartGroups.get(getSelectedItemIndex()).getItemName());
                FirebaseAnalyticsLogger.logEvent("ShopModuleImageSlideView", "Action");
                CleverTapLogger.pushCleverTapEvent("ShopModuleImageSlideView", "Action");
                callback.bindViewWithState(Screen.IMAGE_SLIDE_VIEW, bundle);
                break;
        }
    }

    /**
     * This method is used to send add shopcart item request to server.
     */
    public final void addToCart() {
        // The group and its selected variant are marked as count 1 and selected before
        // addCartItem, so the local cart entry starts at quantity one.
        viewModel.cartGroups.get(getSelectedItemIndex()).setIndex(1);
        viewModel.cartGroups.get(getSelectedItemIndex()).setDefaultFlag(true);
        viewModel.cartGroups.get(getSelectedItemIndex()).getSelectedVariant().setCount(1);
        viewModel.cartGroups.get(getSelectedItemIndex()).getSelectedVariant().setSelected(true);
        viewModel.addCartItem(viewModel.cartGroups.get(getSelectedItemIndex()),getArguments().getInt("outletId"),getArguments().getInt("categoryID"),outletInfo);
        // The button label and badge change right away, before the server answers.
        updateCartButton(viewModel.cartGroups.get(getSelectedItemIndex()).getId(),viewModel.cartGroups.get(getSelectedItemIndex()).getSelectedVariant().getVariantId());
        updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
        AppUtils.showLoadingDialog(activity);
        // The summary is built after addCartItem, so it includes the new item. The msisdn is set
        // afterwards on the summary object that is serialized next.
        viewModel.buildSummary();
        viewModel.cartSummary.setMsisdn(PreferenceStore.getInstance( activity ).getMsisdn());
        Gson gson = new Gson();
        String json = gson.toJson(viewModel.cartSummary);
        try {
            // The JSON summary is encrypted and sent as a text/plain body, together with the
            // stored authorization.
            String encryptedString = CryptoHelper.getInstance(activity).encrypt(json,false);
            RequestBody requestBody = RequestBody.create(ApiRequests.buildMediaType("text/plain"), encryptedString);
            viewModel.placeOrder(callback.getRenderer(),requestBody,PreferenceStore.getInstance(activity).getAuthorization(),CryptoHelper.getInstance(activity),new AddShopCartItemCallback(this));
        }catch (Exception e) {
            AppUtils.dismissLoadingDialog();
            AppUtils.showMessageDialog(activity, StringResolver.resolve(13, activity), (BundleListener) null);
        }

    }

    public static void loadShopCart(ShopItemInfoFragment fragment) {
        AppUtils.showLoadingDialog(fragment.activity);
        fragment.viewModel.cartItems = new ArrayList<>();
        fragment.viewModel.loadCartInfo(fragment.callback.getRenderer(), StringUtils.getDeviceId(fragment.activity), PreferenceStore.getInstance(fragment.activity).getAuthorization(), CryptoHelper.getInstance(fragment.activity), new GetShopCartInfoCallback(fragment));
    }

    // Accessors used by the request callbacks.
    public static ViewBinder getNavigator(ShopItemInfoFragment fragment) {
        return fragment.callback;
    }

    /**
     * getHostActivity, getHostActivityOfFragment and getCallbackActivity all return the same
     * activity field; getNavigator and getSessionNavigator both return callback.
     */
    public static FragmentActivity getHostActivity(ShopItemInfoFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getHostActivityOfFragment(ShopItemInfoFragment fragment) {
        return fragment.activity;
    }

    public static ViewBinder getSessionNavigator(ShopItemInfoFragment fragment) {
        return fragment.callback;
    }

    public static FragmentActivity getCallbackActivity(ShopItemInfoFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge each time the screen resumes, for example on return from the cart
        // screen.
        updateCartMenu(viewModel.cartItems.size(), Screen.SHOP_CART_MENU_UPDATE);
    }

    /**
     * Blanks only the text fields; the strike-through price, image, variant grid and button keep
     * their state.
     */
    public final void clearItemInfo() {
        itemPriceText.setText("");
        itemNameText.setText("");
        headerOneText.setText("");
        descOneText.setText("");
        headerTwoText.setText("");
        descTwoText.setText("");
        variantDescText.setText("");
    }
    /**
     * Both branches give the same background and white text; only the label differs, depending on
     * whether this product and variant pair is already in the cart.
     */
    public final void updateCartButton(int productId,int variantId) {
            if (viewModel.hasItemQuantity(productId,variantId)) {
                addCartButton.setText(StringResolver.resolve(198, activity));
                addCartButton.setTextColor(getResources().getColor(R.color.white));
                addCartButton.setBackgroundResource(R.drawable.round_corners);
            } else {
                addCartButton.setText(StringResolver.resolve(197, activity));
                addCartButton.setBackgroundResource(R.drawable.round_corners);
                addCartButton.setTextColor(Color.WHITE);
            }

    }
}
