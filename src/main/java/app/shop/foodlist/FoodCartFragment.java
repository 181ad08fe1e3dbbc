/*
 * Runs a food-cart screen that fills its labels and layouts, fetches the cart from the server, and
 * lets the user pick an address, a date and a time slot before the order goes out. All cart state
 * lives in a CartViewModel scoped to the host activity, so the item list, price info, discount,
 * promotions and cart summary written here outlive this fragment's views. Each request follows one
 * pattern: show the loading dialog, serialize cartSummary with Gson, encrypt it through
 * CryptoHelper, and send it as a text/plain body. The observer then either renders the result or
 * passes errors to ApiRequests.handleError with a retry. The biometric callback feeds buildOrder,
 * which fills the summary and calls placeOrder, while static helpers give the host activity, the
 * navigator and two reload paths to code holding a fragment reference, such as the observers this
 * class builds.
 */
package app.shop.foodlist;

import android.app.DatePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.text.util.StringUtils;
import app.cart.CartAdapter;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.api.callback.ApiRequests;
import app.ui.callback.ItemClickListener;
import app.ui.callback.ItemTouchMarker;
import app.ui.callback.LifecycleListener;
import app.ui.callback.ViewBinder;
import app.ui.outlettiming.OutletTimingAdapter;
import app.shop.ShopOutlet;
import app.order.model.OrderDetails;
import app.model.wallet.WalletAuth;
import app.navigation.AddressItemType;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.Screen;
import app.ui.badge.CryptoHelper;
import app.ui.main.BaseFragment;
import app.profile.ui.BiometricCallback;
import shop.cart.viewmodel.CartViewModel;
import aw.setar.pay.R;
import androidx.appcompat.app.AlertDialog;
import b.v.b0;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import io.reactivex.observers.DisposableSingleObserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

/**
 * Handles its own clicks for the pay, address, date and slot-confirm views in onClick, and
 * time-slot taps through onPageSelected.
 */
public class FoodCartFragment
    extends BaseFragment
    implements ItemClickListener, View.OnClickListener {
  public static final String TAG = FoodCartFragment.class.getSimpleName();
  public View displayDateTimeLayout;
  public TextView deliveryFeeLabel;
  public View selectDateTimeLayout;
  public View errorLayout;
  public String distName = "";
  public ConstraintLayout emptyCartLayout;
  public ConstraintLayout fullCartLayout;
  public CartViewModel cartViewModel;
  public Button listOfAddressButton;
  public Button datetimeButton;
  public View foodHeaderRow;
  public Button totalCostButton;
  public EditText instructionsEditText;
  public TextView selectAddressView;
  public TextView changeAddressView;
  public TextView selectDatetimeView;
  public TextView changeDatetimeView;
  public TextView headerNameView;
  public TextView titleView;
  public TextView subTitleView;
  public TextView headerDateNameView;
  public TextView actualAmountView;
  public TextView discountAmountView;
  public TextView deliveryFeeView;
  public TextView totalPriceView;
  public TextView dateTimeTextView;
  public TextView nowTextView;
  public View displayAddressLayout;
  public View selectAddressLayout;
  public TextView dateTextView;
  /**
   * Filled from the ShopOutlet when loadShopCart succeeds and sent as the outlet to
   * loadOutletTimings, so a date picked before that load sends the int default of 0.
   */
  public int outletId;
  public String outletName = "";
  /**
   * Millisecond value of the day chosen in showDatePicker; shown as "EEE d MMM" in the default
   * locale when a slot is taken, e.g. a Tuesday the 5th of March reads "Tue 5 Mar" in English.
   */
  public long selectedDateMillis;
  /**
   * Static, so every instance shares it and it keeps its last value after the fragment is gone;
   * onActivityCreated overwrites it only when priceInfo has a pickup or delivery address type, and
   * showDatePicker sends it as the order type for timings.
   */
  public static String orderType = "something";
  public TextView headerTextView;
  public RecyclerView moreRecyclerView;
  /**
   * Its selected position indexes cartViewModel.promotions in onPageSelected and in the confirm
   * case, so the adapter's rows and that list must stay in the same order.
   */
  public OutletTimingAdapter timeSlotSelector;
  /**
   * Slot id taken from the selected promotion; buildOrder copies it into the delivery or pickup
   * slot of the summary, and it stays null until a slot has been chosen.
   */
  public String slotTime;
  public AlertDialog.Builder timingsDialogBuilder;
  /**
   * Both onPageSelected and the confirm case dismiss this dialog, so it must already exist before
   * either of them runs.
   */
  public AlertDialog timingsDialog;
  /**
   * Carries the output of one biometric cipher pass to the next pass in authCallback.
   */
  public byte[] cipherBytes;
  /**
   * Tells authCallback which branch its next successful authentication takes.
   */
  public boolean encrypting;
  public String plainText;
  public ConstraintLayout addressListLayout;

  /**
   * Binds every view first, because updateTotals, refreshCartList and showEmptyCart all write to
   * fields set here. It then renders the cart already held by the view model and creates the
   * keystore key. Only at the end does it call loadShopCart, which replaces cartItems and fetches
   * the cart again.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // ViewModelProviders.of(activity) returns the same instance to every fragment of this
    // activity, so cart contents already held there are visible at once.
    cartViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(CartViewModel.class);
    addressListLayout = (ConstraintLayout) findView(R.id.userAddressList);
    foodHeaderRow = findView(R.id.foodHeaderRow);
    foodHeaderRow.setVisibility(View.GONE);
    errorLayout = findView(R.id.errorLayout);
    emptyCartLayout = (ConstraintLayout) findView(R.id.cartEmpty);
    fullCartLayout = (ConstraintLayout) findView(R.id.cartFull);
    final TextView emptyCartTextView = (TextView) findView(R.id.emptyCartTextView);
    emptyCartTextView.setText(b0.a(178, activity));

    final TextView addItemMenuTextView = (TextView) findView(R.id.addItemMenuTextView);
    addItemMenuTextView.setText(b0.a(179, activity));

    final Button backToMenuButton = (Button) emptyCartLayout.findViewById(R.id.backToMenu);
    backToMenuButton.setOnClickListener(v -> activity.onBackPressed());
    backToMenuButton.setText(b0.a(321, activity));

    listOfAddressButton = (Button) findView(R.id.listOfAddressButton);
    actualAmountView = (TextView) findView(R.id.actualAmountTextView);
    discountAmountView = (TextView) findView(R.id.discountAmountTextView);
    deliveryFeeView = (TextView) findView(R.id.deliveryFeeTextView);
    totalPriceView = (TextView) findView(R.id.totalPriceTextView);
    instructionsEditText = (EditText) findView(R.id.anyInstructions);
    instructionsEditText.setHint(b0.a(186, activity));
    totalCostButton = (Button) findView(R.id.totalCoastButton);
    displayAddressLayout = findView(R.id.includeLayoutDisplayAddress);
    selectAddressLayout = findView(R.id.includeLayoutSelectAddress);
    displayDateTimeLayout = findView(R.id.includeLayoutDisplaydatetime);
    selectDateTimeLayout = findView(R.id.includeLayoutSelectdatetime);
    dateTextView = (TextView) displayDateTimeLayout.findViewById(R.id.text_date);
    headerDateNameView = (TextView) displayDateTimeLayout.findViewById(R.id.headerdateName);
    TextView selectPickupDelivery =
        (TextView) selectAddressLayout.findViewById(R.id.selectPickupDelivery);
    selectPickupDelivery.setText(b0.a(185, activity));
    datetimeButton = (Button) findView(R.id.datetimeButton);
    headerNameView = (TextView) displayAddressLayout.findViewById(R.id.headerName);
    titleView = (TextView) displayAddressLayout.findViewById(R.id.title);
    subTitleView = (TextView) displayAddressLayout.findViewById(R.id.subTitle);
    selectAddressView = (TextView) findView(R.id.select_addressTextview);
    changeAddressView = (TextView) findView(R.id.change_address);
    selectDatetimeView = (TextView) findView(R.id.select_datetimeTextview);
    changeDatetimeView = (TextView) findView(R.id.change_datetime);

    selectDatetimeView.setText(b0.a(6936, activity));
    changeDatetimeView.setText(b0.a(2286, activity));

    selectAddressView.setText(b0.a(2274, activity));
    changeAddressView.setText(b0.a(2275, activity));

    dateTimeTextView = (TextView) findView(R.id.date_time_text);
    dateTimeTextView.setText(b0.a(6938, activity));

    nowTextView = (TextView) findView(R.id.now_text);
    nowTextView.setText(b0.a(6937, activity));

    final TextView billDetailsTextView = (TextView) findView(R.id.billDetailsTextView);
    billDetailsTextView.setText(b0.a(187, activity));

    final TextView itemAmountTextView = (TextView) findView(R.id.itemAmountTextView);
    itemAmountTextView.setText(b0.a(188, activity));

    final TextView totalDiscountAmountTextView =
        (TextView) findView(R.id.totalDiscountAmount);
    totalDiscountAmountTextView.setText(b0.a(189, activity));
    deliveryFeeLabel = (TextView) findView(R.id.deliveryFee);
    deliveryFeeLabel.setText(b0.a(190, activity));

    final TextView totalPriceTextView = (TextView) findView(R.id.totalPrice);
    totalPriceTextView.setText(b0.a(191, activity));

    headerDateNameView.setText(b0.a(2295, activity));
    // The delivery fee row starts hidden; within this method only the delivery branch below
    // reveals it.
    deliveryFeeView.setVisibility(View.GONE);
    deliveryFeeLabel.setVisibility(View.GONE);
    listOfAddressButton.setOnClickListener(this);
    datetimeButton.setOnClickListener(this);
    totalCostButton.setOnClickListener(this);
    selectDatetimeView.setOnClickListener(this);
    changeDatetimeView.setOnClickListener(this);
    callback.bindViewWithTag(Screen.SHOP_CART_INFORMATION, b0.a(199, activity));
    recyclerView = (RecyclerView) findView(R.id.listOfSelectedItems);

    // Renders whatever cartItems held before the fetch so the list and totals appear at once;
    // loadShopCart later swaps in a new list.
    setupLinearList();
    recyclerView.setNestedScrollingEnabled(false);
    refreshCartList();
    updateTotals();

    // The address and slot section shows only when the first cart item's outlet reports open; an
    // empty list, a missing outlet or a closed outlet all fall to showEmptyCart, which disables
    // the pay button.
    if (cartViewModel.cartItems != null && cartViewModel.cartItems.size() > 0
        && cartViewModel.cartItems.get(0).getOutlet() != null
        && cartViewModel.cartItems.get(0).getOutlet().getOpenOrNot()) {
      addressListLayout.setVisibility(View.VISIBLE);
      // priceInfo is the chosen address. With it the pay button is enabled and the address is
      // displayed. Without it the button gets the disabled background and no listener, and the
      // select-address prompt shows instead.
      if (cartViewModel.priceInfo != null && cartViewModel.cartItems.size() > 0) {
        totalCostButton.setBackgroundResource(R.drawable.round_corners);
        totalCostButton.setOnClickListener(this);
        displayAddressLayout.setVisibility(View.VISIBLE);
        selectAddressLayout.setVisibility(View.GONE);
        displayDateTimeLayout.setVisibility(View.GONE);
        selectDateTimeLayout.setVisibility(View.VISIBLE);

        // Pickup shows the pickup details' name and address and keeps the fee hidden; delivery
        // shows the delivery name and address and reveals both fee views. Any other address type
        // leaves orderType and the header unchanged.
        if (cartViewModel.priceInfo.getAddressType() == AddressItemType.BY_PICKUP) {
          headerNameView.setText(b0.a(181, activity));
          deliveryFeeView.setVisibility(View.GONE);
          deliveryFeeLabel.setVisibility(View.GONE);

          titleView.setText(cartViewModel.priceInfo.getPickupDetails().getName());
          subTitleView.setText(cartViewModel.priceInfo.getPickupDetails().getAddress());
          headerDateNameView.setText(b0.a(2295, activity));

          orderType = "pickup";
        } else if (cartViewModel.priceInfo.getAddressType() == AddressItemType.BY_DELIVERY) {
          headerNameView.setText(b0.a(183, activity));

          deliveryFeeView.setVisibility(View.VISIBLE);
          deliveryFeeLabel.setVisibility(View.VISIBLE);

          titleView.setText(cartViewModel.priceInfo.getDeliveryName());
          subTitleView.setText(cartViewModel.priceInfo.getAddress());
          headerDateNameView.setText(b0.a(2296, activity));

          orderType = "delivery";
        }
      } else {
        displayDateTimeLayout.setVisibility(View.GONE);
        selectDateTimeLayout.setVisibility(View.VISIBLE);

        totalCostButton.setBackgroundResource(R.drawable.round_corner_disabled);
        totalCostButton.setOnClickListener(null);
        displayAddressLayout.setVisibility(View.GONE);
        selectAddressLayout.setVisibility(View.VISIBLE);
      }
    } else {
      showEmptyCart();
    }
    getActivity();
    // Keystore AES key for encryption and decryption that requires biometric authentication
    String keyAlias = String.valueOf(R.string.secret_key_name);
    // Key generation runs only on API 24 and above, where setInvalidatedByBiometricEnrollment
    // exists. A validity of -1 makes every use of the key need a fresh biometric authentication.
    // Each failure below is printed and skipped, so the cart still loads without a key.
    if (Build.VERSION.SDK_INT >= 24) {
      KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(keyAlias, 3).setBlockModes("CBC")
          .setEncryptionPaddings("PKCS7Padding").setUserAuthenticationRequired(true)
          .setInvalidatedByBiometricEnrollment(true)
          .setUserAuthenticationValidityDurationSeconds(-1).build();
      try {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        keyGenerator.init(spec);
        keyGenerator.generateKey();
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
      } catch (NoSuchProviderException e) {
        e.printStackTrace();
      } catch (InvalidAlgorithmParameterException e) {
        e.printStackTrace();
      }
    }
    loadShopCart();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(R.layout.shop_cart_information_fragment, container, false);
    return rootView;
  }

  /**
   * Writes the item total, the discount, the delivery fee and the grand total. No discount, a
   * free-delivery threshold of 0, or a discounted total at or above the threshold all show the
   * b0.a(192) fee text and add no fee. Below the threshold the fee is shown and added to both the
   * total view and the pay button. Example: discounted total 18, threshold 25 and fee 3 show a fee
   * of 3 and a total of 21; a discounted total of 30 stays 30.
   */
  private void updateTotals() {
    actualAmountView.setText(
        getString(R.string.awg_positive, new Object[]{cartViewModel.getTotalPrice()}));
    discountAmountView.setText(
        getString(R.string.awg_positive, new Object[]{cartViewModel.getDiscount()}));
    if (cartViewModel.discount == null) {
      deliveryFeeView.setText(b0.a(192, activity));
      totalPriceView.setText(
          getString(R.string.awg_positive, new Object[]{cartViewModel.getDiscountedTotal()}));
      totalCostButton.setText(b0.a(180, cartViewModel.getDiscountedTotal(), activity));
    } else if (cartViewModel.discount.getFreeDelivery() == 0) {
      deliveryFeeView.setText(b0.a(192, activity));
      totalPriceView.setText(
          getString(R.string.awg_positive, new Object[]{cartViewModel.getDiscountedTotal()}));
      totalCostButton.setText(b0.a(180, cartViewModel.getDiscountedTotal(), activity));
    } else if (cartViewModel.getDiscountedTotal() >= cartViewModel.discount.getFreeDelivery()) {
      deliveryFeeView.setText(b0.a(192, activity));
      totalPriceView.setText(
          getString(R.string.awg_positive, new Object[]{cartViewModel.getDiscountedTotal()}));
      totalCostButton.setText(b0.a(180, cartViewModel.getDiscountedTotal(), activity));
    } else {
      deliveryFeeView.setText(getString(R.string.awg_positive,
          new Object[]{Double.valueOf(cartViewModel.discount.getDeliveryFee())}));
      totalPriceView.setText(getString(R.string.awg_positive, new Object[]{
          cartViewModel.getDiscountedTotal() + cartViewModel.discount.getDeliveryFee()}));
      totalCostButton.setText(b0.a(180,
          cartViewModel.getDiscountedTotal() + cartViewModel.discount.getDeliveryFee(),
          activity));
    }
  }

  /**
   * Hides all three content layouts while the loading dialog shows, resets cartItems to a new
   * empty list, and asks the view model to load the cart with the login id, the stored
   * authorization and the CryptoHelper. The outcome decides which layout comes back: the full
   * list, the empty-cart view, or errorLayout with a retry.
   */
  private void loadShopCart() {
    AppUtils.showLoadingDialog(activity);
    errorLayout.setVisibility(View.GONE);
    emptyCartLayout.setVisibility(View.GONE);
    fullCartLayout.setVisibility(View.GONE);
    cartViewModel.cartItems = new ArrayList<>();
    cartViewModel.loadCartInfo(callback.getRenderer(), StringUtils.getLoginId(activity),
        PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity),
        new DisposableSingleObserver() {
          @Override public void onError(Throwable t) {
            FirebaseAnalyticsLogger.logEvent("ShopModuleGetShopCartInfoFailed", "Action");
            CleverTapLogger.pushCleverTapEvent("ShopModuleGetShopCartInfoFailed", "Action");
            AppUtils.dismissLoadingDialog();
            // A response can arrive after the fragment has been detached; this guard keeps views
            // and activity from being touched then, while the dialog dismissal and analytics above
            // still run.
            if (FoodCartFragment.this.isAdded()) {
              emptyCartLayout.setVisibility(View.INVISIBLE);
              fullCartLayout.setVisibility(View.INVISIBLE);
              // The callback that handleError invokes decides what is shown. All of them except
              // onPause pass errorLayout, an ErrorKind and a retry listener that calls
              // loadShopCart again to b0.a; onPause navigates to Screen.INVALID_ACCESS_TOKEN
              // instead.
              ApiRequests.handleError(t, activity, new LifecycleListener() {
                @Override public void onStartWithState(Bundle savedState) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onResumeWithState(Bundle savedState) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onPauseWithState(Bundle savedState) {
                  b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onSaveState(Bundle outState) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onRestoreState(Bundle savedInstanceState) {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onStart() {
                  b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                      v -> loadShopCart());
                }

                @Override public void onResume() {
                  b0.a(errorLayout, ErrorKind.NO_INTERNET, activity,
                      v -> loadShopCart());
                }

                @Override public void onPause() {
                  callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                }
              });
            }
          }

          @Override public void onSuccess(Object result) {
            AppUtils.dismissLoadingDialog();

            final ShopOutlet shopOutlet = (ShopOutlet) result;
            // Emptiness is judged from cartViewModel.cartItems, the list this method reset before
            // the request, not from the result object.
            if (cartViewModel.cartItems.size() > 0) {
              outletId  = shopOutlet.getOutletId();
              outletName = shopOutlet.getOutletName();
              distName = shopOutlet.getDistName();
              // The select-date entry shows only for outlets whose future-order flag is set.
              if (shopOutlet.getFutureOrderFlag()) {
                selectDatetimeView.setVisibility(View.VISIBLE);
              } else {
                selectDatetimeView.setVisibility(View.GONE);
              }
              refreshCartList();
            } else {
              emptyCartLayout.setVisibility(View.VISIBLE);
              fullCartLayout.setVisibility(View.GONE);
              errorLayout.setVisibility(View.GONE);
            }
            FirebaseAnalyticsLogger.logEvent("ShopModuleGetShopCartInfo", "Action");
            CleverTapLogger.pushCleverTapEvent("ShopModuleGetShopCartInfo", "Action");
          }
        }
    );
  }

  /**
   * Sends cartSummary as it stands, without rebuilding it, so buildOrder must fill it first. The
   * JSON is encrypted and posted through the view model's quoteOrder. Status 1 navigates to the
   * order-placed screen, other statuses show the server's message, and a null result or any
   * exception before the request shows the b0.a(13) message.
   */
  private void placeOrder() {
    AppUtils.showLoadingDialog(activity);
    errorLayout.setVisibility(View.GONE);
    emptyCartLayout.setVisibility(View.GONE);
    fullCartLayout.setVisibility(View.VISIBLE);
    String json = new Gson().toJson(cartViewModel.cartSummary);
    try {
      final String encrypted =
          CryptoHelper.getInstance(activity).encrypt(json, false);
      // Round trip through decrypt; the plaintext is not logged.
      CryptoHelper.getInstance(activity).decrypt(encrypted);
      final RequestBody body =
          RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);

      cartViewModel.quoteOrder(callback.getRenderer(), body,
          PreferenceStore.getInstance(activity).getAuthorization(),
          CryptoHelper.getInstance(activity), new DisposableSingleObserver() {
            @Override public void onError(Throwable t) {
              AppUtils.dismissLoadingDialog();
              FirebaseAnalyticsLogger.logEvent("ShopModuleOrderFail", "Action");
              CleverTapLogger.pushCleverTapEvent("ShopModuleOrderFail", "Action");
              // Same guard and retry scheme as loadShopCart, except that a retry calls placeOrder
              // again and resends the summary as it now stands.
              if (FoodCartFragment.this.isAdded()) {
                emptyCartLayout.setVisibility(View.INVISIBLE);
                fullCartLayout.setVisibility(View.INVISIBLE);
                ApiRequests.handleError(t, activity, new LifecycleListener() {
                  @Override public void onStartWithState(Bundle savedState) {
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onResumeWithState(Bundle savedState) {
                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onPauseWithState(Bundle savedState) {
                    b0.a(errorLayout, ErrorKind.UN_KNOW_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onSaveState(Bundle outState) {
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onRestoreState(Bundle savedInstanceState) {
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onStart() {
                    b0.a(errorLayout, ErrorKind.SERVER_ERROR, activity,
                        v -> placeOrder());
                  }

                  @Override public void onResume() {
                    b0.a(errorLayout, ErrorKind.NO_INTERNET, activity,
                        v -> placeOrder());
                  }

                  @Override public void onPause() {
                    callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                  }
                });
              }
            }

            @Override public void onSuccess(Object result) {
              OrderDetails orderDetails = (OrderDetails) result;
              if (orderDetails != null) {
                // Any status other than 1 counts as a refusal and shows the server's result text
                // in a dialog.
                if (orderDetails.getStatus() != 1) {
                  AppUtils.showMessageDialog(activity, orderDetails.getResult(), null);
                } else if (orderDetails.getStatus() == 1) {
                  Toast.makeText(FoodCartFragment.this.getContext(), orderDetails.getResult(),
                      Toast.LENGTH_LONG).show();
                  // Two keys differ only in case: "transId" holds the cart id and "Transid" the
                  // transaction id, so the next screen must read them by these exact names.
                  Bundle bundle = new Bundle();
                  bundle.putString("transId", Integer.toString(orderDetails.getCartId()));
                  bundle.putString("Transid", orderDetails.getTransactionId());
                  bundle.putDouble("amount", orderDetails.getCartTotal());
                  bundle.putString("message", orderDetails.getResult());
                  bundle.putString("outletName", orderDetails.getOutletName());
                  FirebaseAnalyticsLogger.logEvent("ShopModuleOrderSuccess", "Action");
                  CleverTapLogger.pushCleverTapEvent("ShopModuleOrderSuccess", "Action");
                  callback.bindViewWithState(Screen.FOOD_ORDER_PLACED, bundle);
                }
              } else {
                AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
              }
            }
          });
    } catch (Exception e) {
      AppUtils.dismissLoadingDialog();
      AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
    }
  }


  /**
   * Gives the pay button the disabled background and removes its listener; within this class only
   * onActivityCreated sets that listener again.
   */
  private void showEmptyCart() {
    totalCostButton.setBackgroundResource(R.drawable.round_corner_disabled);
    totalCostButton.setOnClickListener(null);
    addressListLayout.setVisibility(View.INVISIBLE);
    displayAddressLayout.setVisibility(View.GONE);
    selectDateTimeLayout.setVisibility(View.GONE);
    selectAddressLayout.setVisibility(View.VISIBLE);

    totalCostButton.setText(b0.a(338, activity));
  }

  /**
   * Marks the tapped slot in the adapter and builds the label "date | start - end" from
   * selectedDateMillis and the promotion at that position, e.g. "Tue 5 Mar | start - end". It then
   * swaps the select-date view for the display view and closes the slot dialog. position must
   * index promotions, and timeSlotSelector and timingsDialog must already be set.
   */
  @Override
  public void onPageSelected(final View itemView, final int position) {
    timeSlotSelector.selectedPosition = position;
    timeSlotSelector.notifyItemChanged(position);
    final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM");
    final String date_time = dateFormat.format(selectedDateMillis);
    slotTime = String.valueOf(cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition())
        .getSlotTime());
    Log.d("SlotTime", slotTime);
    String times = date_time + " | " +
        cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition())
            .getStartTime() + " - " +
        cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition())
            .getEndTime();
    dateTextView.setText(times);
    displayDateTimeLayout.setVisibility(View.VISIBLE);
    selectDateTimeLayout.setVisibility(View.GONE);
    timingsDialog.dismiss();
  }

  /**
   * With items it shows the full layout, sets a fresh CartAdapter whose touch callback does
   * nothing, and recomputes the totals. With none it switches to the empty view, which also clears
   * priceInfo.
   */
  private void refreshCartList() {
    if (cartViewModel.cartItems.size() > 0) {
      toggleEmptyCart(false);
      CartAdapter adapter = new CartAdapter(new ItemTouchMarker() {
        @Override public void onItemTouched(int position) {
        }
      }, activity);
      recyclerView.setAdapter(adapter);
      updateTotals();
    } else {
      toggleEmptyCart(true);
    }
  }

  /**
   * Opens a date picker on today's date. On a pick it stores the day in selectedDateMillis, shows
   * the loading dialog and requests that day's outlet timings for orderType and outletId. It then
   * inflates the slot dialog's views into fields so they outlive this callback.
   */
  private void showDatePicker() {
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
        new DatePickerDialog.OnDateSetListener() {
          @Override public void onDateSet(DatePicker view, int mYear, int mMonth, int mDay) {
            final Calendar forCalendar = Calendar.getInstance();
            // Starting from epoch zero instead of the current time fixes the hour, minute, second
            // and millisecond, so the same picked day always yields the same millis value.
            forCalendar.setTimeInMillis(0);
            // mMonth is zero-based, which is what Calendar.MONTH expects, so it needs no
            // adjustment.
            forCalendar.set(mYear, mMonth, mDay);
            Date date = forCalendar.getTime();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM");
            selectedDateMillis = date.getTime();
            final Bundle bundle = new Bundle();
            bundle.putInt("outletId", outletId);
            bundle.putString("type", orderType);
            bundle.putLong("Date", selectedDateMillis);
            timingsDialogBuilder = new AlertDialog.Builder(getActivity());
            View timingsView = getLayoutInflater().inflate(R.layout.outlet_timings_food_list, null);
            timingsDialogBuilder.setView(timingsView);
            AppUtils.showLoadingDialog(activity);
            // The timings response goes to an OutletTimingListObserver holding this fragment; the
            // dialog views are looked up after the request is issued.
            ApiRequests.loadOutletTimings(callback.getRenderer(), orderType, outletId,
                selectedDateMillis, PreferenceStore.getInstance(activity).getAuthorization(),
                CryptoHelper.getInstance(activity), new OutletTimingListObserver(FoodCartFragment.this));
            headerTextView = (TextView) timingsView.findViewById(R.id.headerTextView);
            Button confirmButton = (Button) timingsView.findViewById(R.id.driverConfirmButton);
            moreRecyclerView = (RecyclerView) timingsView.findViewById(R.id.moreRecyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            moreRecyclerView.setLayoutManager(layoutManager);
            StringUtils.applyItemAnimator(moreRecyclerView);
            moreRecyclerView.setNestedScrollingEnabled(false);
            headerTextView.setText(b0.a(6947, activity));
          }
        }, year, month, day);
    // Start date at least today
    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
    datePickerDialog.show();
  }


  /**
   * Reached from the pay button only when priceInfo is set; prepares the summary with the stored
   * msisdn and hands off to requestCart.
   */
  private void resetAndLoadCart(final Boolean fromCartPage) {
    cartViewModel.prepareCartSummary();
    cartViewModel.cartSummary.setMsisdn(PreferenceStore.getInstance(activity).getMsisdn());

    requestCart(fromCartPage);
  }

  /**
   * Rebuilds cartSummary from the view model, sets the msisdn, encrypts the JSON and sends it
   * through the view model's placeOrder. The response goes to a ProceedToPayObserver that carries
   * this fragment and fromCartPage.
   */
  private void requestCart(final Boolean fromCartPage) {
    AppUtils.showLoadingDialog(activity);
    errorLayout.setVisibility(View.GONE);
    emptyCartLayout.setVisibility(View.GONE);
    fullCartLayout.setVisibility(View.VISIBLE);
    cartViewModel.prepareCartSummary();
    cartViewModel.cartSummary.setMsisdn(PreferenceStore.getInstance(activity).getMsisdn());
    String json = new Gson().toJson(cartViewModel.cartSummary);
    try {
      final String encrypted = CryptoHelper.getInstance(activity).encrypt(json, false);
      // Round trip through decrypt; the plaintext is not logged.
      CryptoHelper.getInstance(activity).decrypt(encrypted);
      final RequestBody body =
          RequestBody.create(ApiRequests.buildMediaType("text/plain"), encrypted);

      cartViewModel.placeOrder(callback.getRenderer(), body,
          PreferenceStore.getInstance(activity).getAuthorization(),
          CryptoHelper.getInstance(activity), new ProceedToPayObserver(this, fromCartPage));
    } catch (Exception e) {
      AppUtils.dismissLoadingDialog();
      AppUtils.showMessageDialog(activity, b0.a(13, activity), null);
    }
  }

  /**
   * Always hides errorLayout. Emptying also nulls priceInfo, so a later pay or select-date tap
   * shows the pick-address warning instead of going ahead.
   */
  public void toggleEmptyCart(final Boolean empty) {
    errorLayout.setVisibility(View.GONE);
    if (empty) {
      cartViewModel.priceInfo = null;
      emptyCartLayout.setVisibility(View.VISIBLE);
      fullCartLayout.setVisibility(View.GONE);
    } else {
      emptyCartLayout.setVisibility(View.GONE);
      fullCartLayout.setVisibility(View.VISIBLE);
    }
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.listOfAddressButton:

        // Sends the first item's info, the current address, and the outlet and district names from
        // loadShopCart to the address list screen; the names stay empty strings until that load
        // succeeds.
        final Bundle bundle = new Bundle();
        cartViewModel.itemExtra = cartViewModel.getFirstItemInfo();
        bundle.putParcelable("outLetInfo", cartViewModel.itemExtra);
        bundle.putParcelable("selectedObj", cartViewModel.priceInfo);
        bundle.putString("OutletName", outletName);
        bundle.putString("DistName", distName);
        FirebaseAnalyticsLogger.logEvent(" UserShopAddressListPage", "Action");
        CleverTapLogger.pushCleverTapEvent(" UserShopAddressListPage", "Action");
        callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, bundle);
        break;
      case R.id.totalCoastButton:
        // Without a chosen address the user gets the warning screen instead of a request.
        if (cartViewModel.priceInfo != null) {
          resetAndLoadCart(true);
        } else {
          final Bundle bundle1 = new Bundle();
          bundle1.putString("warningMessage", b0.a(6943, activity));
          callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle1);
        }
        break;
      // Both the date button and the change link open the picker without checking priceInfo,
      // unlike the select link handled below.
      case R.id.datetimeButton:
      case R.id.change_datetime:
        FirebaseAnalyticsLogger.logEvent("ShopModuleLaterDate", "Action");
        CleverTapLogger.pushCleverTapEvent("ShopModuleLaterDate", "Action");
        showDatePicker();
        break;
      // Same slot handling as onPageSelected, but for whichever row the adapter already has
      // selected; getSelectedPosition must index promotions.
      case R.id.driverConfirmButton:
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE d MMM");
        String date_time = dateFormat.format(selectedDateMillis);
        slotTime = String.valueOf(cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition())
            .getSlotTime());
        Log.d("SlotTime", slotTime);
        String times =
            date_time + " | " + cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition())
                .getStartTime() + " - " +
                cartViewModel.promotions.get(timeSlotSelector.getSelectedPosition()).getEndTime();
        dateTextView.setText(times);
        displayDateTimeLayout.setVisibility(View.VISIBLE);
        selectDateTimeLayout.setVisibility(View.GONE);
        timingsDialog.dismiss();
        break;
      case R.id.select_datetimeTextview:
        // Choosing a date the first time requires a chosen address; without one the same warning
        // as the pay button is shown.
        if (cartViewModel.priceInfo != null) {
          FirebaseAnalyticsLogger.logEvent("ShopModuleLaterDate", "Action");
          CleverTapLogger.pushCleverTapEvent("ShopModuleLaterDate", "Action");
          showDatePicker();
        } else {
          final Bundle bundle1 = new Bundle();
          bundle1.putString("warningMessage", b0.a(6943, activity));
          callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle1);
        }
        break;
    }
  }

  /**
   * Alternates between two passes using the encrypting flag. With the flag false it runs the
   * authenticated cipher over the secret text, keeps the output in cipherBytes and sets the flag.
   * With the flag true it runs the cipher over cipherBytes and clears the flag. Both passes end in
   * buildOrder with the stored user password, even when doFinal throws.
   */
  public BiometricCallback authCallback = new BiometricCallback() {
    @Override public void onSuccess(BiometricPrompt.AuthenticationResult result) {
      if (encrypting) {
        try {
          // If doFinal throws, the assignment never happens and cipherBytes keeps its previous
          // contents.
          cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
        } catch (BadPaddingException e) {
          e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
          e.printStackTrace();
        }
        String decryptedstr = new String(cipherBytes, StandardCharsets.UTF_8);
        encrypting = false;
        buildOrder(PreferenceStore.getInstance(activity).getUserPassword());
      } else {
        plainText = StringUtils.getSecretText(activity);
        // Reset first, so a failed doFinal leaves an empty array and not the previous pass's
        // bytes.
        cipherBytes = new byte[0];
        try {
          cipherBytes = result.getCryptoObject().getCipher().doFinal(plainText.getBytes(Charset.defaultCharset()));
        } catch (BadPaddingException e) {
          e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        String encryptedstr = new String(cipherBytes, StandardCharsets.UTF_8);
        Log.e("MY_APP_TAG", "Encrypted string: " + encryptedstr);
        encrypting = true;
        PreferenceStore store = PreferenceStore.getInstance(activity);
        String passstr = store.getUserPassword();
        buildOrder(passstr);
      }
    }

    // A failed authentication routes to Screen.FOOD_ORDER_PLACE_PIN with an empty bundle.
    @Override public void onError() {
      Log.e("MY_APP_TAG", "Error in authenticating biometric");
      callback.bindViewWithState(Screen.FOOD_ORDER_PLACE_PIN, new Bundle());
    }
  };

  /**
   * Rebuilds cartSummary and fills in the wallet auth from the login id and passstr, order mode 1,
   * the trimmed instructions, the address id, the slot and the delivery charge, then calls
   * placeOrder. priceInfo must be non-null, because its address id is read unconditionally.
   */
  public void buildOrder(String passstr) {
    cartViewModel.prepareCartSummary();
    cartViewModel.cartSummary.setMsisdn(PreferenceStore.getInstance(activity).getMsisdn());
    cartViewModel.cartSummary.setWalletAuth(new WalletAuth(StringUtils.getLoginId(activity), passstr));
    cartViewModel.cartSummary.setOrderMode(1);
    cartViewModel.cartSummary.setInstructions(instructionsEditText.getText().toString().trim());
    cartViewModel.cartSummary.setDeliveryAddressId(cartViewModel.priceInfo.getDeliveryAddressId());
    cartViewModel.cartSummary.setDeliveryCharge(1.1);
    // Delivery type 1 puts the slot in the delivery field; any other type, or no discount at all,
    // puts it in the pickup field.
    if (cartViewModel.discount != null && cartViewModel.discount.getDeliveryType() == 1) {
      cartViewModel.cartSummary.setDeliverySlot(slotTime);
    } else {
      cartViewModel.cartSummary.setPickupSlot(slotTime);
    }

    // With no discount the charge is 0 and the cart total is left unrounded.
    if (cartViewModel.discount == null) {
      cartViewModel.cartSummary.setDeliveryCharge(0.0);
    } else {

      // At or above the free-delivery threshold the charge is 0 and only rounding applies. Below
      // it the fee is charged and added to the summary's own cart total before rounding. Example:
      // total 12.3456 plus fee 2 gives 14.3456, which is formatted as "14.35" and stored as 14.35.
      if (cartViewModel.getDiscountedTotal() >= cartViewModel.discount.getFreeDelivery()) {
        cartViewModel.cartSummary.setDeliveryCharge(0.0);
        double price = cartViewModel.cartSummary.getCartTotal();
        Log.d(TAG, "Price: " + price);
        // Locale.US keeps the decimal separator a dot, so Double.parseDouble can read the
        // formatted string back in any device locale.
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Log.d(TAG, "Price Round: " + df.format(price));
        cartViewModel.cartSummary.setCartTotal(Double.parseDouble(df.format(price)));
      } else {
        cartViewModel.cartSummary.setDeliveryCharge(cartViewModel.discount.getDeliveryFee());
        Log.d(TAG, "Delivery charges: " + cartViewModel.discount.getFreeDelivery());
        Log.d(TAG, "Cat Total: " + cartViewModel.cartSummary.getCartTotal());
        double price = cartViewModel.cartSummary.getCartTotal() + cartViewModel.discount.getDeliveryFee();
        Log.d(TAG, "Price: " + price);
        DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        Log.d(TAG, "Price Round: " + df.format(price));
        cartViewModel.cartSummary.setCartTotal(Double.parseDouble(df.format(price)));
      }
    }
    placeOrder();
  }

  /** The host activity, under the names the cart's callbacks ask for it. */
  public static FragmentActivity activityForRetry(FoodCartFragment fragment) {
    return fragment.activity;
  }

  public static FragmentActivity activityForAddress(FoodCartFragment fragment) {
    return fragment.activity;
  }

  public static FragmentActivity activityForPicker(FoodCartFragment fragment) {
    return fragment.activity;
  }

  public static FragmentActivity activityForHome(FoodCartFragment fragment) {
    return fragment.activity;
  }

  public static FragmentActivity activityForCart(FoodCartFragment fragment) {
    return fragment.activity;
  }

  /** The host navigator (ViewBinder), under the names the cart's callbacks ask for it. */
  public static ViewBinder navigatorOf(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForRetry(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForAlert(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForHome(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForSlots(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForShop(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForPayment(FoodCartFragment fragment) {
    return fragment.callback;
  }

  public static ViewBinder navigatorForDialog(FoodCartFragment fragment) {
    return fragment.callback;
  }

  /** Sends the cart again (retry after a failed proceed / update). */
  public static void reloadCart(FoodCartFragment fragment, Boolean fromCartPage) {
    // requestCart prepares the summary and msisdn itself, so the caller needs nothing set up
    // beforehand.
    fragment.requestCart(fromCartPage);
  }

  /** Shows the cart list again from the view model. */
  public static void reloadShopCart(FoodCartFragment fragment) {
    // Rebuilds the adapter and totals from the current cartItems without a server call.
    fragment.refreshCartList();
  }
}
