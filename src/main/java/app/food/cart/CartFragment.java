/*
 * Shows the food cart screen: it fetches the cart from the server, lists its items, fills the
 * bill, lets the user choose a pickup or delivery address and a date and time slot, and sends cart
 * edits and the final order. Cart state lives in an activity-scoped CartViewModel, which the list
 * adapter, the price labels and the request builders all read. Each quantity or add-on edit runs
 * the same sequence: price labels, total button, adapter notify, refreshCartState, then submitCart
 * to sync the server. loadFoodCard does the first fill, and the date picker leads to a slot dialog
 * whose choice sets selectedSlotId for later requests. Placing the order goes through
 * biometricCallback, which runs the authenticated cipher before calling placeOrder; the static
 * accessors at the end hand the host activity and navigator to the callback classes.
 */
package app.food.cart;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.callback.ApiRequests;
import app.cart.summary.CartViewModel;
import app.data.order.Order;
import app.data.order.OrderRequest;
import app.data.order.OrderResponse;
import app.data.order.RestaurantMenu;
import app.food.adapter.FoodProceedAdapter;
import app.navigation.AddressItemType;
import app.navigation.AppUtils;
import app.navigation.ErrorKind;
import app.navigation.PreferenceStore;
import app.navigation.SectionType;
import app.navigation.Screen;
import app.profile.ui.BiometricCallback;
import app.text.StringResolver;
import app.ui.base.CleverTapLogger;
import app.ui.base.FirebaseAnalyticsLogger;
import app.ui.badge.CryptoHelper;
import app.ui.callback.ItemClickListener;
import app.ui.callback.LifecycleListener;
import app.ui.callback.PlaybackListener;
import app.ui.callback.ViewBinder;
import app.ui.main.BaseFragment;
import app.ui.outlettiming.OutletTimingAdapter;
import app.util.StringUtils;

import aw.setar.pay.R;

import com.lannora.setar.aw.activity.GeneralActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;

/**
 * Acts as View.OnClickListener for the buttons and labels registered in onActivityCreated and
 * refreshCartState, and onClick routes all of them by view id.
 */
public class CartFragment extends BaseFragment implements ItemClickListener, View.OnClickListener {
    public EditText instructionsEditText;
    public Button addressListButton, dateTimeButton, totalCostButton;
    public View displayAddressLayout, selectAddressLayout;
    public View displayDateTimeLayout, selectDateTimeLayout;
    public TextView headerDateView,
            actualAmountView, discountAmountView, deliveryFeeTextView, deliveryFeeLabel, totalPriceView;
    public View errorLayout;
    public TextView selectAddressLabel, changeAddressView;
    public TextView selectDateTimeLabel, changeDateTimeView;
    public TextView dateTimeTextView, nowTextView;
	
	 /**
	  * A new builder is made for each date picked in showDatePicker, holding the slot list layout;
	  * dateDialog is the dialog that onPageSelected and the confirm case dismiss.
	  */
	 public AlertDialog.Builder dateDialogBuilder;
    public AlertDialog dateDialog;
    public TextView dialogHeaderView;
    public RecyclerView timingsRecyclerView;
    /**
     * Adapter of the slot list; its selected position is also the index into
     * cartViewModel.categories for the chosen slot.
     */
    public OutletTimingAdapter timeSlotSelector;

    /**
     * Local midnight of the day picked in the date picker, in epoch milliseconds, and 0 until a
     * date is picked. It is sent with the slot request, gives the date part of the slot label and
     * supplies the year in formatSelectedDate.
     */
    public long selectedDateMillis;
    /**
     * Static, so it is shared by every CartFragment and outlives a single instance.
     * refreshCartState sets it to pickup or delivery and showDatePicker sends it with the slot
     * request; until an address is chosen it keeps its initial value.
     */
    public static String orderType = "something";

    public TextView titleView, subTitleView, headerNameView;

	public TextView dateTextView;

	/**
	 * Row index of the item sent to the customisation screen. onActivityResult writes the returned
	 * add-ons and variants to this row, so it must still point at the same item when the result
	 * arrives.
	 */
	public int selectedItemPosition;

    public CartViewModel cartViewModel;
    public FoodProceedAdapter cartAdapter;
    public ConstraintLayout cartEmptyLayout;
    public ConstraintLayout cartFullLayout;
    /**
     * plainText, cipherBytes and isEncryptedPending carry state between biometric authentications:
     * while the flag is false the next success encrypts, and while it is true the next success
     * decrypts cipherBytes.
     */
    public String plainText;
    public byte[] cipherBytes;
    public boolean isEncryptedPending;
    /**
     * Both stay -1 until loadFoodCard reads them from the first cart item; they go into every
     * order request, and outletId also goes into the slot request and the address list.
     */
    public int outletId = -1;
    public int categoryId = -1;
    /**
     * Sent to the address list screen under the FoodModule key; nothing in this class changes it.
     */
    public boolean isFoodModule = true;
    /**
     * Set from the fetched order after each load; shown as the pickup address and passed on to the
     * address list.
     */
    public String outletName = "";
    public String districtName = "";

    public ImageView restaurantImageView;
    public TextView restaurantNameView;
    public TextView restaurantSubNameView;
    public TextView restaurantPhoneView;
    /**
     * Id of the chosen time slot, null until one is picked; submitCart and placeOrder put it into
     * either the delivery slot or the pickup slot of the request, depending on delivery type.
     */
    public String selectedSlotId;
    /**
     * Start of the chosen slot as epoch milliseconds in text form, or null when the slot label
     * could not be parsed; set only by formatSelectedDate.
     */
    public String formattedDateTime;

    // Alternates between decrypting the stored bytes and encrypting a fresh value before placing the order
    public BiometricCallback biometricCallback = new BiometricCallback() {
        @Override
        public void onSuccess(BiometricPrompt.AuthenticationResult result) {
            // Decrypt branch: the cipher in the authentication result must already be set up to
            // decrypt cipherBytes, since doFinal only runs it. If doFinal throws, the exception is
            // printed and cipherBytes keeps its old contents, which are then read as UTF-8 text.
            if (isEncryptedPending) {
                try {
                    cipherBytes = result.getCryptoObject().getCipher().doFinal(cipherBytes);
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                }
                plainText = new String(cipherBytes, StandardCharsets.UTF_8);
                // Clearing the flag makes the next successful authentication take the encrypt
                // branch. Both branches place the order with the password held in PreferenceStore.
                isEncryptedPending = false;
                placeOrder(PreferenceStore.getInstance(activity).getPassword());
            } else {
                // Encrypt branch: text from StringUtils.getPlainText is encoded with the platform
                // default charset and encrypted. cipherBytes starts as an empty array, so a
                // failing doFinal leaves zero bytes rather than the previous ciphertext.
                plainText = StringUtils.getPlainText(activity);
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
                StringUtils.logMessage("Encrypted string: ", new String(cipherBytes, StandardCharsets.UTF_8), "MY_APP_TAG");
                // Setting the flag means the next successful authentication decrypts what was just
                // encrypted.
                isEncryptedPending = true;
                placeOrder(PreferenceStore.getInstance(activity).getPassword());
            }
        }

        @Override
        public void onError() {
            // Any authentication error leaves the biometric path and sends the user to
            // Screen.FOOD_ORDER_PLACE_PIN with an empty bundle.
            Log.e("MY_APP_TAG", "Error in authenticating biometric");
            callback.bindViewWithState(Screen.FOOD_ORDER_PLACE_PIN, new Bundle());
        }
    };

    /**
     * Runs once the host activity exists. It gets the shared view model, builds the list, finds
     * and labels every view, wires the click handlers, starts the cart load and creates the
     * biometric key. All views must be found before loadFoodCard, because its callbacks write to
     * them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoping the view model to the activity lets the cart, customer and discount survive this
        // fragment being recreated and be shared with other fragments of the same activity.
        // setupCartList reads cartItems, so this line has to come first.
        cartViewModel = ViewModelProviders.of(activity).get(CartViewModel.class);
        setupCartList();

        cartEmptyLayout = findView(R.id.cartEmpty);
        cartFullLayout = findView(R.id.cartFull);
        errorLayout = findView(R.id.errorLayout);

        TextView emptyCartTextView = findView(R.id.emptyCartTextView);
        TextView addItemMenuTextView = findView(R.id.addItemMenuTextView);
        // Labels come from StringResolver by numeric key rather than from Android string
        // resources.
        addItemMenuTextView.setText(StringResolver.getText(179, activity));
        emptyCartTextView.setText(StringResolver.getText(178, activity));

        Button backToMenuTextView = cartEmptyLayout.findViewById(R.id.backToMenu);
        backToMenuTextView.setOnClickListener(view -> activity.onBackPressed());
        backToMenuTextView.setText(StringResolver.getText(321, activity));
        addressListButton = findView(R.id.listOfAddressButton);
        dateTimeButton = findView(R.id.datetimeButton);
        actualAmountView = findView(R.id.actualAmountTextView);
        discountAmountView = findView(R.id.discountAmountTextView);
        deliveryFeeTextView = findView(R.id.deliveryFeeTextView);
        totalPriceView = findView(R.id.totalPriceTextView);
        selectAddressLabel = findView(R.id.select_addressTextview);
        changeAddressView = findView(R.id.change_address);
        selectDateTimeLabel = findView(R.id.select_datetimeTextview);
        changeDateTimeView = findView(R.id.change_datetime);
        selectDateTimeLabel.setText(StringResolver.getText(6936, activity));
        dateTimeTextView = findView(R.id.date_time_text);
        dateTimeTextView.setText(StringResolver.getText(6938, activity));
        nowTextView = findView(R.id.now_text);
        nowTextView.setText(StringResolver.getText(6937, activity));
        changeDateTimeView.setText(StringResolver.getText(2286, activity));
        instructionsEditText = findView(R.id.anyInstructions);
        instructionsEditText.setHint(StringResolver.getText(186, activity));
        totalCostButton = findView(R.id.totalCoastButton);
        displayAddressLayout = findView(R.id.includeLayoutDisplayAddress);
        selectAddressLayout = findView(R.id.includeLayoutSelectAddress);
        displayDateTimeLayout = findView(R.id.includeLayoutDisplaydatetime);
        selectDateTimeLayout = findView(R.id.includeLayoutSelectdatetime);
        // dateTextView sits inside the display date-time block and holds the chosen slot label,
        // which formatSelectedDate later reads back.
        dateTextView = displayDateTimeLayout.findViewById(R.id.text_date);
        TextView selectPickupOrDeliveryTextView = selectAddressLayout.findViewById(R.id.selectPickupDelivery);
        selectPickupOrDeliveryTextView.setText(StringResolver.getText(185, activity));
        headerNameView = displayAddressLayout.findViewById(R.id.headerName);
        titleView = displayAddressLayout.findViewById(R.id.title);
        subTitleView = displayAddressLayout.findViewById(R.id.subTitle);
        headerDateView = displayDateTimeLayout.findViewById(R.id.headerdateName);
        TextView billDetailsTextView = findView(R.id.billDetailsTextView);
        billDetailsTextView.setText(StringResolver.getText(187, activity));
        TextView itemAmountTextView = findView(R.id.itemAmountTextView);
        itemAmountTextView.setText(StringResolver.getText(188, activity));
        TextView totalDiscountAmountTextView = findView(R.id.totalDiscountAmount);
        totalDiscountAmountTextView.setText(StringResolver.getText(189, activity));
        deliveryFeeLabel = findView(R.id.deliveryFee);
        deliveryFeeLabel.setText(StringResolver.getText(190, activity));
        TextView totalPriceTextView = findView(R.id.totalPrice);
        totalPriceTextView.setText(StringResolver.getText(191, activity));
        selectAddressLabel.setText(StringResolver.getText(2274, activity));
        changeAddressView.setText(StringResolver.getText(2275, activity));
        headerDateView.setText(StringResolver.getText(2295, activity));
        // Until a slot is chosen, the date text shows the same text key as nowTextView.
        dateTextView.setText(StringResolver.getText(6937, activity));
        // The delivery fee rows start hidden; refreshCartState shows them only for a delivery
        // address.
        deliveryFeeLabel.setVisibility(View.GONE);
        deliveryFeeTextView.setVisibility(View.GONE);
        restaurantImageView = findView(R.id.restaurantImage);
        restaurantNameView = findView(R.id.restaurantName);
        restaurantSubNameView = findView(R.id.restaurantSubName);
        restaurantPhoneView = findView(R.id.restaurantPhoneNumber);
        // These listeners are set before the cart is known; refreshCartState later removes or
        // restores the total button's listener as the cart state allows.
        addressListButton.setOnClickListener(this);
        dateTimeButton.setOnClickListener(this);
        totalCostButton.setOnClickListener(this);

        selectDateTimeLabel.setOnClickListener(this);
        changeDateTimeView.setOnClickListener(this);

        // Fetches the cart and fills the views found above.
        loadFoodCard();
        getActivity();

        String secretKeyName = String.valueOf(R.string.secret_key_name);
        // A caller must authenticate with biometrics to use this key
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setInvalidatedByBiometricEnrollment needs API 24, hence the version check; on older
            // devices no key is generated. A validity duration of -1 means every use of the key
            // needs its own authentication, so the key can only be used through a cipher passed to
            // a BiometricPrompt.
            KeyGenParameterSpec KEY_SPEC = new KeyGenParameterSpec.Builder(
                    secretKeyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .setUserAuthenticationValidityDurationSeconds(-1).build();

            KeyGenerator keyGenerator;
            try {
                // The AES key is created inside AndroidKeyStore under the given alias. Failures
                // are only printed, so the screen still opens without a key.
                keyGenerator = KeyGenerator
                        .getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                keyGenerator.init(KEY_SPEC);
                keyGenerator.generateKey();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends this screen's tag and title to the host each time the fragment comes to the front, so
     * the host's header matches again after the user returns from another screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        callback.bindViewWithTag(Screen.FOOD_MENU_PROCEED_TO_PAY, StringResolver.getText(199, activity));
    }

    /**
     * Setup Shopping Cart List in R.id#listOfSelectedItems
     */
    public final void setupCartList() {
        RecyclerView listOfSelectedItems = findView(R.id.listOfSelectedItems);
        listOfSelectedItems.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        listOfSelectedItems.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is off so the list scrolls together with its parent layout instead of
        // on its own.
        listOfSelectedItems.setNestedScrollingEnabled(false);

        // The adapter gets the view model's own list, not a copy, so edits made through
        // cartViewModel.cartItems show up after notifyDataSetChanged.
        ArrayList<RestaurantMenu.FoodItem> cartItems = cartViewModel.cartItems;
        PlaybackListener setListener = new PlaybackListener() {
            @Override
            public void onPlaybackChange(int item, int i1, int i2, Boolean val1) {

            }

            // Plus handler: i2 is the row index in cartViewModel.cartItems, and nothing happens
            // unless that row's getOpenOrNot is true.
            @Override
            public void onPlaybackChangeWithInfo(int item, int i1, int i2, Boolean val1, SectionType type) {
                if (cartViewModel.cartItems.get(i2).getOpenOrNot()) {
                    // The count is raised when getFoodItem is true or getQuantity exceeds
                    // getMaxQuantity; otherwise a message dialog is shown and nothing changes.
                    // maxQuantity and minQuantity move together, so 2 and 2 become 3 and 3.
                    if (cartViewModel.cartItems.get(i2).getFoodItem() || cartViewModel.cartItems.get(i2).getQuantity() > cartViewModel.cartItems.get(i2).getMaxQuantity()) {
                        cartViewModel.cartItems.get(i2).setMaxQuantity(cartViewModel.cartItems.get(i2).getMaxQuantity() + 1);
                        cartViewModel.cartItems.get(i2).setMinQuantity(cartViewModel.cartItems.get(i2).getMinQuantity() + 1);


                        // Refresh order used by every edit: bill labels, total button, list rows,
                        // then layout state, and only then the server copy through submitCart.
                        updatePriceLabels();
                        updateTotalAmount();
                        cartAdapter.notifyDataSetChanged();

                        refreshCartState();
                        String nn = String.valueOf(i2);

                        // isProceeding false only syncs the cart; the type string goes to
                        // PlacePinCallback, which handles the reply.
                        submitCart(false, "pluse");

                    } else {
                        String messaage = StringResolver.getText(700030, getActivity());
                        AppUtils.showMessageDialog(activity, messaage, null);
                    }
                }
            }

            // Minus handler: lowers both counts by one, for an open row only.
            @Override
            public void onPlaybackSeek(int item, int i1, int i2, Boolean val1, SectionType type) {

                if (cartViewModel.cartItems.get(i2).getOpenOrNot()) {
                    cartViewModel.cartItems.get(i2).setMinQuantity(cartViewModel.cartItems.get(i2).getMinQuantity() - 1);
                    cartViewModel.cartItems.get(i2).setMaxQuantity(cartViewModel.cartItems.get(i2).getMaxQuantity() - 1);

                    // A row whose maxQuantity reaches 0 or below is removed, so 1 becomes 0 and
                    // the row goes. When that was the last row, refreshCartState switches to the
                    // empty cart view.
                    if (cartViewModel.cartItems.get(i2).getMaxQuantity() <= 0) {

                        cartViewModel.cartItems.remove(i2);
                    }
                    updatePriceLabels();
                    updateTotalAmount();
                    cartAdapter.notifyDataSetChanged();
                    refreshCartState();
                    String nn = String.valueOf(i2);
                    submitCart(false, "minus");
                }
            }

            @Override
            public void onPlaybackStart() {

            }

            @Override
            public void onPlaybackStop(int item, int i1, int i2, Boolean val1, SectionType type) {
                // Customise handler: runs only for an open row tapped with
                // SectionType.SHOW_CUSTOM_SCREEN, and only when the view model reports the item as
                // in stock.
                if (cartViewModel.cartItems.get(i2).getOpenOrNot() && type == SectionType.SHOW_CUSTOM_SCREEN) {
                    if (cartViewModel.isInStock(cartViewModel.cartItems.get(i2))) {
                        Intent intent = new Intent(activity, GeneralActivity.class);
                        intent.putExtra("ScreenName", Screen.FOOD_MENU_VARIANT_ADDON);
                        intent.putExtra("isRequiredAPICall", true);
                        intent.putExtra("", cartViewModel.cartItems.get(i2).getId());
                        // Remembered so that onActivityResult knows which row the returned choice
                        // belongs to.
                        selectedItemPosition = i2;
                        intent.putExtra("foodMenuVariantsAddon", cartViewModel.cartItems.get(i2));
                        FirebaseAnalyticsLogger.logEvent("FoodModuleCustomisableClick", "Action");
                        CleverTapLogger.pushCleverTapEvent("FoodModuleCustomisableClick", "Action");
                        // Request code 10232 must match the check in onActivityResult, or the
                        // result is dropped.
                        startActivityForResult(intent, 10232, null);


                    }
                }
            }

            @Override
            public void onPlaybackRange(int item, int i1, int i2, int i3, int i4) {

            }
        };

        // Each call makes a new adapter; loadFoodCard calls this again after a load so the list is
        // bound to the newly loaded items.
        cartAdapter = new FoodProceedAdapter(cartItems, setListener);
        listOfSelectedItems.setAdapter(cartAdapter);
    }

    /**
     * Sets the total button text. Without a discount it is getTotalPrice alone; with one, the
     * delivery fee is added unless the subtotal is above the free delivery threshold. For subtotal
     * 20, threshold 25, fee 3 and total price 18 it shows 21; with subtotal 30 it shows 18. A
     * threshold of 0 adds no fee for any positive subtotal. It ends with showEmptyCart so the full
     * and empty layouts follow the item count.
     */
    public final void updateTotalAmount() {
        if (cartViewModel.discount == null) {
            totalCostButton.setText(StringResolver.getFormattedText(180, cartViewModel.getTotalPrice(),
                    activity));
        } else {
            double subTotal = cartViewModel.getSubtotal();
            double freeDelivery = cartViewModel.discount.getFreeDelivery();
            Double totalPrice = cartViewModel.getTotalPrice() +
                    (subTotal > freeDelivery ? 0 : cartViewModel.discount.getDeliveryFee());
            totalCostButton.setText(StringResolver.getFormattedText(180, totalPrice,
                    activity));
        }
        showEmptyCart();
    }

    /**
     * Fills the bill rows: item subtotal, discount, delivery fee and grand total. The fee row
     * shows the fixed text for key 192 unless a discount sets a nonzero free delivery threshold
     * that the subtotal does not exceed. Only then is the fee shown and added to the total, as in
     * updateTotalAmount. A subtotal equal to the threshold, such as 25 and 25, still pays the fee.
     */
    public final void updatePriceLabels() {
        double discount = cartViewModel.getTotalDiscount();
        // A zero discount is shown as 0.00 through awg_string; any other discount is shown as the
        // awg_positive amount after a minus sign.
        discountAmountView.setText(discount == 0 ?
                activity.getResources().getString(R.string.awg_string, "0.00") :
                new StringBuilder("- ")
                        .append(activity.getString(R.string.awg_positive, cartViewModel.getTotalDiscount())).toString());
        actualAmountView.setText(activity.getString(R.string.awg_positive, cartViewModel.getSubtotal()));
        if (cartViewModel.discount == null) {
            deliveryFeeTextView.setText(StringResolver.getText(192, activity));
            totalPriceView.setText(activity.getString(R.string.awg_positive, cartViewModel.getTotalPrice()));
        } else {
            if (cartViewModel.discount.getFreeDelivery() == 0) {
                deliveryFeeTextView.setText(StringResolver.getText(192, activity));
                actualAmountView.setText(activity.getString(R.string.awg_positive, cartViewModel.getSubtotal()));
                totalPriceView.setText(activity.getString(R.string.awg_positive, cartViewModel.getTotalPrice()));
            } else if (cartViewModel.getSubtotal() > cartViewModel.discount.getFreeDelivery()) {
                deliveryFeeTextView.setText(StringResolver.getText(192, activity));
                totalPriceView.setText(activity.getString(R.string.awg_positive, cartViewModel.getTotalPrice()));
                actualAmountView.setText(activity.getString(R.string.awg_positive, cartViewModel.getSubtotal()));
            } else {
                deliveryFeeTextView.setText(activity.getString(R.string.awg_positive, cartViewModel.discount.getDeliveryFee()));
                totalPriceView.setText(activity.getString(R.string.awg_positive, cartViewModel.getTotalPrice() +
                        cartViewModel.discount.getDeliveryFee()));
                actualAmountView.setText(activity.getString(R.string.awg_positive, cartViewModel.getSubtotal()));
            }
        }
    }
    /**
     * Chooses which address and date-time blocks show and whether the total button can be used,
     * based on the cart, its first item and the chosen customer. There are three states: first
     * item not open (all blocks hidden, button disabled with the text for key 338), no customer
     * yet (address picker shown, button disabled), or a customer (address shown, button enabled).
     * An empty cart goes to showEmptyCart instead.
     */
    public final void refreshCartState() {

        if (cartViewModel.cartItems.size() > 0) {

            // The first item's open flag alone decides the state for the whole cart.
            if (cartViewModel.cartItems.get(0).getOpenOrNot()) {

                if (cartViewModel.customer != null && cartViewModel.cartItems.size() > 0) {
                    totalCostButton.setBackgroundResource(R.drawable.round_corners);
                    totalCostButton.setOnClickListener(this);
                    displayAddressLayout.setVisibility(View.VISIBLE);
                    selectAddressLayout.setVisibility(View.GONE);
                    displayDateTimeLayout.setVisibility(View.GONE);
                    // With a customer, the date-time block goes back to its picker, so an earlier
                    // slot label is hidden again.
                    selectDateTimeLayout.setVisibility(View.VISIBLE);


                    if (cartViewModel.customer.getAddressType() == AddressItemType.BY_PICKUP) {
                        // An invalid customer returns here with the address block already shown
                        // but its texts left as they were.
                        if (!cartViewModel.customer.isValid()) {
                            return;
                        }
                        headerNameView.setText(StringResolver.getText(181, activity));
                        deliveryFeeTextView.setVisibility(View.GONE);
                        deliveryFeeLabel.setVisibility(View.GONE);
                        titleView.setText(outletName);
                        subTitleView.setText(districtName);
                        headerDateView.setText(StringResolver.getText(2295, activity));
                        // The orderType set here is what showDatePicker sends with the slot
                        // request.
                        orderType = "pickup";
                    } else if (cartViewModel.customer.getAddressType() == AddressItemType.BY_DELIVERY) {
                        if (!cartViewModel.customer.isValid()) {
                            return;
                        }
                        deliveryFeeLabel.setVisibility(View.VISIBLE);
                        deliveryFeeTextView.setVisibility(View.VISIBLE);
                        headerNameView.setText(StringResolver.getText(183, activity));
                        titleView.setText(cartViewModel.customer.getTitle());
                        // The second line of a delivery address comes from the customer's
                        // getSubtotal.
                        subTitleView.setText(cartViewModel.customer.getSubtotal());

                        headerDateView.setText(StringResolver.getText(2296, activity));
                        orderType = "delivery";
                    }
                } else {
                    // Without a customer the order cannot go ahead: the button looks disabled and
                    // its listener is removed.
                    totalCostButton.setBackgroundResource(R.drawable.round_corner_disabled);
                    totalCostButton.setOnClickListener(null);
                    displayAddressLayout.setVisibility(View.GONE);
                    selectAddressLayout.setVisibility(View.VISIBLE);
                    displayDateTimeLayout.setVisibility(View.GONE);
                    selectDateTimeLayout.setVisibility(View.VISIBLE);
                }

            } else {
                totalCostButton.setBackgroundResource(R.drawable.round_corner_disabled);
                totalCostButton.setOnClickListener(null);
                displayAddressLayout.setVisibility(View.GONE);
                selectAddressLayout.setVisibility(View.GONE);
                displayDateTimeLayout.setVisibility(View.GONE);
                selectDateTimeLayout.setVisibility(View.GONE);
                totalCostButton.setText(StringResolver.getText(338, activity));
            }

        } else {
            showEmptyCart();
        }

    }
    /**
     * Loads the cart from the server and rebuilds the screen from it. A loading dialog shows and
     * all three content layouts are hidden until the reply. On success the view model gets the
     * order and the views are refilled; on failure an error view is shown whose retry calls this
     * method again.
     */
    public final void loadFoodCard() {
        AppUtils.showLoadingDialog(activity);
        cartEmptyLayout.setVisibility(View.GONE);
        cartFullLayout.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.GONE);
        cartViewModel.fetchCart(callback.getRenderer(), StringUtils.getClientInfo(activity), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<Object>() {
            @Override
            public void onSuccess(Object result) {
                Order order = (Order) result;
                AppUtils.dismissLoadingDialog();
                // A null or item-less order shows the empty cart and stops here.
                if (order != null) {
                    if (order.getCartItems() == null || order.getCartItems().size() == 0) {
                        showEmptyCart();
                        return;
                    } else if (order.getCartItems() != null && order.getCartItems().size() > 0) {
                        cartViewModel.loadCart(order);
                        // The date-time picker label only shows when the order carries the
                        // future-order flag.
                        if(order.getFutureOrderFlag()) {
                            selectDateTimeLabel.setVisibility(View.VISIBLE);
                        }
                        else {
                            selectDateTimeLabel.setVisibility(View.GONE);
                        }
                    }
                }


                String outletName = order.getOutletName();
                String districtName = order.getDistName();
                String defaultImage = order.getDefaultImage();
                if (cartViewModel.cartItems != null && cartViewModel.cartItems.size() > 0) {
                    // outletId and categoryId come from the first cart item's getPackSize and
                    // getPriority, and every later request uses them.
                    outletId = cartViewModel.cartItems.get(0).getPackSize();
                    categoryId = cartViewModel.cartItems.get(0).getPriority();
                    AppUtils.loadImageResized(activity, restaurantImageView, defaultImage, R.drawable.ic_food_default_image);
                    restaurantNameView.setText(outletName);
                    restaurantSubNameView.setText(districtName);
                    restaurantPhoneView.setText("");
                    // The list is rebuilt so that the adapter holds the newly loaded items; then
                    // the total, the bill and the layout state follow.
                    setupCartList();

                    updateTotalAmount();
                    updatePriceLabels();
                    refreshCartState();
                } else {
                    showEmptyCart();
                }

                // The local outletName and districtName above shadow the fields; these lines store
                // them on the fragment for refreshCartState and the address list.
                CartFragment.this.outletName = order.getOutletName();
                CartFragment.this.districtName = order.getDistName();
                FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCard", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCard", "Action");
            }

            @Override
            public void onError(Throwable th) {
                FirebaseAnalyticsLogger.logEvent("FoodModuleFechFoodCardFailed", "Action");
                CleverTapLogger.pushCleverTapEvent("FoodModuleFechFoodCardFailed", "Action");
                AppUtils.dismissLoadingDialog();
                // Views are touched only while the fragment is still attached, because the reply
                // can arrive after it has left.
                if (isAdded()) {
                    cartEmptyLayout.setVisibility(View.INVISIBLE);
                    cartFullLayout.setVisibility(View.INVISIBLE);
                    // handleError calls one of the listener methods depending on the failure.
                    // Every method but onPause shows an error view whose retry reruns
                    // loadFoodCard, while onPause sends the user to Screen.INVALID_ACCESS_TOKEN.
                    ApiRequests.handleError(th, activity, new LifecycleListener() {
                        @Override
                        public void onStart() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onResume() {
                            StringResolver.showErrorView(errorLayout, ErrorKind.NO_INTERNET, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onStartWithState(Bundle bundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onResumeWithState(Bundle bundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onPauseWithState(Bundle bundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.UN_KNOW_ERROR, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onPause() {
                            callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                        }

                        @Override
                        public void onSaveState(Bundle bundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadFoodCard());
                        }

                        @Override
                        public void onRestoreState(Bundle bundle) {
                            StringResolver.showErrorView(errorLayout, ErrorKind.SERVER_ERROR, activity, view -> loadFoodCard());
                        }
                    });
                }
            }
        });
    }

    /**
     * The inflated root is stored in rootView for the base class as well as being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView = inflater.inflate(R.layout.shop_cart_information_fragment, container, false);
    }

    /**
     * Handles the customisation screen's reply: on RESULT_OK the returned item's add-ons and
     * variant groups replace those of the row at selectedItemPosition, then the usual refresh runs
     * and the cart is synced. Other request codes and cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10232) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();
                assert bundle != null;
                RestaurantMenu.FoodItem item = bundle.getParcelable("selectedItem");

                assert item != null;
                cartViewModel.cartItems.get(selectedItemPosition).setAddOns(item.getAddOns());
                cartViewModel.cartItems.get(selectedItemPosition).setVariantGroups(item.getVariantGroups());
                updatePriceLabels();
                updateTotalAmount();
                cartAdapter.notifyDataSetChanged();
                refreshCartState();
                submitCart(false, null);

            }

        }

    }

    /**
     * Handles a tap on a time slot in the dialog; position is both the adapter row and the index
     * into cartViewModel.categories. It marks the row, stores the slot id, writes a label such as
     * Mon 5 Aug | 07:30 PM - 09:00 PM, swaps the date-time picker for the chosen value, derives
     * formattedDateTime and closes the dialog. dateDialog must already exist, because it is
     * dismissed without a check.
     */
    @Override
    public void onPageSelected(View view, int position) {
        OutletTimingAdapter timingAdapter = this.timeSlotSelector;
        timingAdapter.selectedPosition = position;
        // Only the tapped row is redrawn.
        timingAdapter.notifyItemRangeChanged(position, 1);
        // format takes the long through format(Object) and gives the date part of
        // selectedDateMillis in the device's default locale.
        String dateTime = new SimpleDateFormat("EEE d MMM").format(selectedDateMillis);
        selectedSlotId = String.valueOf(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getId());
        dateTextView.setText(new StringBuilder(dateTime).append(" | ").append(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getStartTime()).append(" - ").append(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getEndTime()).toString());
        displayDateTimeLayout.setVisibility(View.VISIBLE);
        selectDateTimeLayout.setVisibility(View.GONE);
        // Reads back the label just written, so the label layout here and the pattern in
        // formatSelectedDate must stay in step.
        formatSelectedDate(dateTextView.getText().toString());
        FirebaseAnalyticsLogger.logEvent("FoodModuleLaterDateSelected", "Action");
        CleverTapLogger.pushCleverTapEvent("FoodModuleLaterDateSelected", "Action");
        dateDialog.dismiss();
        if (timeSlotSelector.getSelectedPosition() >= 0) {
            timeSlotSelector.selectItem(timeSlotSelector.getSelectedPosition());
        }
    }

    /**
     * Routes clicks by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listOfAddressButton:
                //List of address
                Bundle outletData = new Bundle();
                // The address list needs an outlet object. One is created when the view model has
                // none, then given outletId and the first item's pickup and delivery flags, so the
                // cart must hold at least one item here.
                if (cartViewModel.cart == null)
                    cartViewModel.cart = new RestaurantMenu();
                cartViewModel.cart.setOutletId(outletId);
                cartViewModel.cart.setPickupFlag(cartViewModel.cartItems.get(0).getPickupFlag());
                cartViewModel.cart.setDeliveryFlag(cartViewModel.cartItems.get(0).getDeliveryFlag());
                outletData.putParcelable("outLetInfo", cartViewModel.cart);
                outletData.putParcelable("selectedObj", cartViewModel.customer);
                outletData.putBoolean("FoodModule", isFoodModule);
                outletData.putString("OutletName", outletName);
                outletData.putString("DistName", districtName);
                FirebaseAnalyticsLogger.logEvent(" UserFoodAddressListPage", "Action");
                CleverTapLogger.pushCleverTapEvent(" UserFoodAddressListPage", "Action");

                callback.bindViewWithState(Screen.USER_FOOD_ADDRESS_LIST, outletData);

                break;
            case R.id.datetimeButton:

                // Date picking needs a chosen customer; without one this button does nothing.
                if (cartViewModel.customer != null) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleLaterDate", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleLaterDate", "Action");
                    showDatePicker();
                }
                break;

            case R.id.totalCoastButton:

                // Proceeding to pay: isProceeding true tells PlacePinCallback that this sync is
                // the step before the order. A customer must be set, since its address id is read
                // here.
                cartViewModel.customer.getAddressId();
                submitCart(true, null);
                break;
            case R.id.select_datetimeTextview:
                if (cartViewModel.customer != null) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleLaterDate", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleLaterDate", "Action");
                    showDatePicker();

                } else {
                    // Unlike the other date controls, this label shows a warning screen when no
                    // customer is chosen yet.
                    Bundle bundle_date = new Bundle();
                    bundle_date.putString("warningMessage", StringResolver.getText(6943, activity));
                    callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle_date);
                }
                break;

            case R.id.change_datetime:
                if (cartViewModel.customer != null) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleLaterDate", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleLaterDate", "Action");
                    showDatePicker();
                }
                break;
            case R.id.driverConfirmButton:
                // Same steps as onPageSelected, for the dialog's confirm button, using the
                // adapter's current selection but without analytics or reselecting the row. A slot
                // must already be selected, since its position indexes categories.
                String dateTime = new SimpleDateFormat("EEE d MMM").format(selectedDateMillis);
                selectedSlotId = String.valueOf(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getId());
                dateTextView.setText(new StringBuilder(dateTime).append(" | ").append(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getStartTime()).append(" - ").append(cartViewModel.categories.get(timeSlotSelector.getSelectedPosition()).getEndTime()).toString());
                displayDateTimeLayout.setVisibility(View.VISIBLE);
                selectDateTimeLayout.setVisibility(View.GONE);
                formatSelectedDate(dateTextView.getText().toString());
                dateDialog.dismiss();
                break;
        }

    }

    /**
     * Sends the current cart to the server with address id 0 and no credentials. isProceeding and
     * type only travel to PlacePinCallback, which handles the reply. The cart id stored in
     * PreferenceStore ties the request to the server's cart, and an exception thrown by
     * submitFoodCard itself shows a toast with the text for key 13.
     */
    public final void submitCart(Boolean isProceeding, String type) {
        String uuid;
        uuid = StringUtils.getUuid(activity);
        cartViewModel.buildOrderRequest(StringUtils.getUserId(activity), outletId, categoryId, 0, null);
        cartViewModel.orderRequest.setCartId(PreferenceStore.getInstance(activity).getFoodCartID());
        // Delivery type 1 puts the slot in the delivery field and any other value puts it in the
        // pickup field; selectedSlotId may still be null here.
        if (cartViewModel.orderRequest.getDeliveryType() == 1)
            cartViewModel.orderRequest.setDeliverySlot(selectedSlotId);
        else cartViewModel.orderRequest.setPickupSlot(selectedSlotId);
        AppUtils.showLoadingDialog(activity);
        try {
            cartViewModel.submitFoodCart(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new PlacePinCallback(this,
                    type, isProceeding));
        } catch (Exception e) {
            Activity activity1 = this.activity;
            if (activity1 != null) {
                String message = StringResolver.getText(13, activity1);
                Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Places the order with a request holding the password, the stored msisdn as reference, the
     * customer's address id, the typed instructions and the chosen slot. cartViewModel.customer
     * must be set, since its address id is read. An exception thrown by placeOrder itself shows a
     * toast with the text for key 13.
     */
    public final void placeOrder(String password) {
        OrderRequest.Credentials credentials = new OrderRequest.Credentials();
        credentials.setPassword(password);
        // getMsisdn returns an int, which is sent as its decimal text.
        credentials.setReference(Integer.toString(PreferenceStore.getInstance(activity).getMsisdn()));
        String uuid;
        uuid = StringUtils.getUuid(activity);
        cartViewModel.buildOrderRequest(StringUtils.getUserId(activity), outletId, categoryId, cartViewModel.customer.getAddressId(), credentials);
        AppUtils.showLoadingDialog(activity);
        cartViewModel.orderRequest.setInstructions(instructionsEditText.getText().toString());
        if (cartViewModel.orderRequest.getDeliveryType() == 1)
            cartViewModel.orderRequest.setDeliverySlot(selectedSlotId);
        else cartViewModel.orderRequest.setPickupSlot(selectedSlotId);
        try {
            cartViewModel.placeOrder(callback.getRenderer(), PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DisposableSingleObserver<Object>() {
                @Override
                public void onSuccess(Object result) {
                    OrderResponse orderResult = (OrderResponse) result;
                    if (orderResult != null) {
                        // Status 1 means success: the stored cart id is reset to 0 so the next
                        // visit starts a new cart, and the confirmation screen gets the order id,
                        // transaction id, total, message and outlet name. Any other status shows
                        // the server's result text in a dialog.
                        if (orderResult.getStatus() == 1) {
                            PreferenceStore.getInstance(activity).setFoodCartId(0);
                            Toast.makeText(getContext(), orderResult.getResult(), Toast.LENGTH_LONG).show();
                            Bundle outletData = new Bundle();
                            outletData.putString("transId", Integer.toString(orderResult.getOrderId()));
                            outletData.putString("Transid", orderResult.getTransactionId());
                            outletData.putDouble("amount", orderResult.getCartTotal());
                            outletData.putString("message", orderResult.getResult());
                            outletData.putString("outletName", orderResult.getOutletName());
                            FirebaseAnalyticsLogger.logEvent("FoodModuleOrderSuccess", "Action");
                            CleverTapLogger.pushCleverTapEvent("FoodModuleOrderSuccess", "Action");
                            callback.bindViewWithState(Screen.FOOD_ORDER_PLACED, outletData);

                        } else {
                            AppUtils.showMessageDialog(activity, orderResult.getResult(), null);
                        }
                    } else {
                        // A null response shows the text for key 13 instead of a server message.
                        AppUtils.showMessageDialog(activity, StringResolver.getText(13, activity), null);
                    }
                }

                @Override
                public void onError(Throwable th) {
                    FirebaseAnalyticsLogger.logEvent("FoodModuleOrderFailed", "Action");
                    CleverTapLogger.pushCleverTapEvent("FoodModuleOrderFailed", "Action");
                    AppUtils.dismissLoadingDialog();
                    if (isAdded()) {
                        // Each listener method sends the user to a warning screen: onStart and
                        // onResume with fixed texts, the state variants with the bundle
                        // handleError passes in, and onPause to Screen.INVALID_ACCESS_TOKEN
                        // instead.
                        ApiRequests.handleError(th, activity, new LifecycleListener() {
                            @Override
                            public void onStart() {
                                Bundle bundleData = new Bundle();
                                bundleData.putString("warningMessage", StringResolver.getText(319, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundleData);
                            }

                            @Override
                            public void onResume() {
                                Bundle bundleData = new Bundle();
                                bundleData.putString("warningMessage", StringResolver.getText(121, activity));
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundleData);
                            }

                            @Override
                            public void onStartWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onResumeWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onPauseWithState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onPause() {
                                callback.bindViewWithState(Screen.INVALID_ACCESS_TOKEN, null);
                            }

                            @Override
                            public void onSaveState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }

                            @Override
                            public void onRestoreState(Bundle bundle) {
                                callback.bindViewWithState(Screen.WARNING_MESSAGE, bundle);
                            }
                        });
                    }
                }
            });
        } catch (Exception exception) {
            Activity activity1 = activity;
            if (activity1 != null) {
                String message = StringResolver.getText(13, activity1);
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Switches between the full and empty layouts by item count and always hides the error view.
     * An empty cart also drops the chosen customer and discount, so a cart started later begins
     * with no address, and updateTotalAmount and updatePriceLabels take their no-discount
     * branches.
     */
    public final void showEmptyCart() {
        errorLayout.setVisibility(View.GONE);
        if (cartViewModel.cartItems.size() > 0) {
            cartFullLayout.setVisibility(View.VISIBLE);
            cartEmptyLayout.setVisibility(View.GONE);
        } else {
            cartViewModel.customer = null;
            cartViewModel.discount = null;
            cartEmptyLayout.setVisibility(View.VISIBLE);
            cartFullLayout.setVisibility(View.GONE);
        }
    }

	/**
	 * Opens a date picker that starts at today and refuses earlier dates. When a date is set,
	 * selectedDateMillis becomes midnight of that day, a new dialog builder with the slot list
	 * layout is prepared, and after a loading dialog the slots for that date, outletId and
	 * orderType are requested, with DateTimeSlotCallback receiving this fragment.
	 */
	public final void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				Calendar c = Calendar.getInstance();
				// Clearing the time first and then zeroing hour, minute and second leaves
				// milliseconds at zero too, so the result is exactly local midnight; picking 5
				// August gives 5 August 00:00:00.000. monthOfYear is zero-based like Calendar's
				// month, so it passes straight through.
				c.setTimeInMillis(0);
				c.set(year, monthOfYear, dayOfMonth,0,0,0);

				Date calDate = calendar.getTime();
				Log.d("Todaysss", "" + calDate);

				long timeMillis = calDate.getTime();
              SimpleDateFormat dateStringFormatted =  new SimpleDateFormat("EEE d MMM");
				Date selectedDate = c.getTime();
				selectedDateMillis = selectedDate.getTime();
				Bundle bundle= new Bundle();
				bundle.putInt("outletId", outletId);
				bundle.putString("type", orderType);
				bundle.putLong("Date",selectedDateMillis);
                Log.d("date",""+selectedDateMillis);
				dateDialogBuilder = new AlertDialog.Builder(getActivity());
				View dialogView = getLayoutInflater().inflate(R.layout.outlet_timings_food_list, null);
				dateDialogBuilder.setView(dialogView);
				AppUtils.showLoadingDialog(activity);
				ApiRequests.getTransactionHistoryList(callback.getRenderer(), orderType,outletId,selectedDateMillis,PreferenceStore.getInstance(activity).getAuthorization(), CryptoHelper.getInstance(activity), new DateTimeSlotCallback(CartFragment.this));

				dialogHeaderView = dialogView.findViewById(R.id.headerTextView);
				final Button confirmButton = (Button) dialogView.findViewById(R.id.driverConfirmButton);
				timingsRecyclerView = dialogView.findViewById(R.id.moreRecyclerView);
				LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
				timingsRecyclerView.setLayoutManager(layoutManager);
				timingsRecyclerView.setItemAnimator(new DefaultItemAnimator());
				timingsRecyclerView.setNestedScrollingEnabled(false);
				dialogHeaderView.setText(StringResolver.getText(6947, activity));
			}
		},year,month,day);
		dialog.getDatePicker().setMinDate(System.currentTimeMillis()); //Disable all date before current date
		dialog.show();
	}

    /**
     * Turns a slot label into the slot's start time as epoch milliseconds, stored as text in
     * formattedDateTime. The first parse reads only the leading date and hh:mm a part, since
     * DateFormat.parse(String) stops at the first character it cannot match and ignores the rest,
     * such as - 09:00 PM. The label has no year, so the second pattern takes the year of
     * selectedDateMillis as literal digits, and the result is parsed again with a full pattern.
     */
    public final void formatSelectedDate(String dateTime){
        String timeAMPM =String.valueOf(new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a"));
        SimpleDateFormat format1 = new SimpleDateFormat("EEE d MMM | hh:mm a");

        Date dt1= null;
        try {
            dt1 = format1.parse(dateTime);
            Calendar selectedCalendar = Calendar.getInstance();
            selectedCalendar.setTimeInMillis(selectedDateMillis);
            // For Mon 5 Aug | 07:30 PM - 09:00 PM with a date in 2024, this yields August 05, 2024
            // 07:30 PM, which is then parsed to that instant's milliseconds.
            SimpleDateFormat format2 = new SimpleDateFormat("EEEE, MMMM dd, " + selectedCalendar.get(Calendar.YEAR) + " hh:mm a");
            formattedDateTime =null;
            formattedDateTime = format2.format(dt1);


        } catch (Exception e) {
            e.printStackTrace();
            // When the label does not match, formattedDateTime is null; the second parse of null
            // also fails, so it stays null.
            formattedDateTime = null;
        }
        String formattedDateTime2 =formattedDateTime ;
        try {
            SimpleDateFormat f = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a");
            Date d = null;
            d = f.parse(formattedDateTime2);
            long milliseconds = d.getTime();
            formattedDateTime=String.valueOf(milliseconds);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** The host activity, under the names the cart's callbacks ask for it. */
    public static FragmentActivity getPinWarningActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getPinAlertActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getPinErrorActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getStatusDialogActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getEmptyResponseActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSlotWarningActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSlotAlertActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getSlotErrorActivity(CartFragment fragment) {
        return fragment.activity;
    }

    public static FragmentActivity getEmptySlotActivity(CartFragment fragment) {
        return fragment.activity;
    }

    /** The host navigator (ViewBinder), under the names the cart's callbacks ask for it. */
    public static ViewBinder getPinStartNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinResumeNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinPauseNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinPauseStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinSaveStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getPinRestoreStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotStartNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotResumeNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotPauseNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotPauseStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotSaveStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    public static ViewBinder getSlotRestoreStateNavigator(CartFragment fragment) {
        return fragment.callback;
    }

    /**
     * These static wrappers let callback classes that hold only a fragment reference refresh the
     * bill or the empty state after a reply.
     */
    public static void updatePriceLabels(CartFragment fragment) {
        fragment.updatePriceLabels();
    }

    public static void showEmptyCart(CartFragment fragment) {
        fragment.showEmptyCart();
    }
}
