/*
 * Holds a food cart's state for the cart screen and turns it into prices, a menu split into
 * sections, and an encrypted order request. loadCart converts a server Order into FoodItem entries
 * in cartItems. getTotalPrice, getSubtotal and getTotalDiscount then sum those entries, and
 * buildOrderRequest uses the sums plus the delivery settings in discount to fill orderRequest.
 * submitFoodCart, submitOrder and placeOrder serialize that orderRequest with Gson, encrypt it
 * with the given CryptoHelper and post it, so buildOrderRequest must run first. buildSections
 * splits the menu in cart into header, best-seller and category sections, which updateCartItem
 * later edits to mirror quantity changes.
 */
package app.cart.summary;

import androidx.lifecycle.ViewModel;

import app.api.callback.AddFoodCartTask;
import app.api.callback.ApiRequests;
import app.api.callback.MerchantApi;
import app.api.callback.PlaceOrderSubscriber;
import app.data.order.DeliveryAddress;
import app.data.order.DeliveryInfo;
import app.data.order.DeliverySlot;
import app.data.order.MerchantCategory;
import app.data.order.Order;
import app.data.order.OrderRequest;
import app.data.order.OrderResponse;
import app.data.order.OrderSummary;
import app.data.order.OutletSelection;
import app.data.order.RestaurantList;
import app.data.order.RestaurantMenu;
import app.navigation.SectionType;
import app.ui.badge.CryptoHelper;

import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * State lives in public mutable fields that the screen reads and writes directly. The price and
 * request methods read cartItems and discount at call time and cache nothing, so they always
 * reflect the latest edits.
 */
public class CartViewModel extends ViewModel {

    /**
     * Built by buildSections. Index 0 is always the header section, followed by a best-seller
     * section and a category section only when those lists are non-empty. It is null until
     * buildSections runs, so hasSections and updateCartItem depend on that call.
     */
    public List<OrderSummary> sections;
    /**
     * Menu used by buildSections. loadCart creates an empty one if it is still null, but never
     * fills it from the order.
     */
    public RestaurantMenu cart;
    /**
     * Delivery settings read by buildOrderRequest. getFreeDelivery is the subtotal threshold for
     * waiving the fee, and getDeliveryFee is the fee charged below it. When this field is null, no
     * delivery charge is applied.
     */
    public DeliveryInfo discount;
    /**
     * Overwritten by both fetchCategories and fetchBestSellers, so it holds whichever response
     * arrived last.
     */
    public List<RestaurantList> bestSellers = new ArrayList<RestaurantList>();
    public List<MerchantCategory> relatedItems = new ArrayList<MerchantCategory>();
    public List<DeliverySlot> categories;
    public DeliveryAddress customer;
    /**
     * Filled by buildOrderRequest and serialized by submitFoodCart and submitOrder. Each build
     * replaces it whole.
     */
    public OrderRequest orderRequest;
    public OutletSelection summary;
    /**
     * Cart lines rebuilt by loadCart. Each item's maxQuantity is the ordered quantity, and its
     * weight field is reused as the per-unit price by the price methods.
     */
    public ArrayList<RestaurantMenu.FoodItem> cartItems = new ArrayList<RestaurantMenu.FoodItem>();

    /**
     * Computes the payable total. For each item it resets weight to zero, adds the price of every
     * add-on and variant whose available flag is true, then adds the discount price when it is
     * above zero or the base price otherwise, and multiplies that unit price by maxQuantity. For
     * example, base 100, discount 80, one available add-on at 10 and maxQuantity 2 give a weight
     * of 90 and add 180. Each call leaves the discounted unit price in weight, and an empty cart
     * returns 0.0.
     */
    public Double getTotalPrice() {
        double totalPrice = 0;
        for (int i = 0; i < cartItems.size(); i++) {
            // Reset first so that repeated calls do not keep adding on top of a previous result.
            cartItems.get(i).setWeight(0.0);
            if (cartItems.get(i).getAddOns() != null && cartItems.get(i).getAddOns().size() > 0) {
                for (int j = 0; j < cartItems.get(i).getAddOns().size(); j++) {
                    // A null available flag counts as not selected.
                    if (cartItems.get(i).getAddOns().get(j).getAvailable() != null && cartItems.get(i).getAddOns().get(j).getAvailable()) {
                        cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getAddOns().get(j).getPrice());
                    }
                }
            }
            if (cartItems.get(i).getVariantGroups()!=null && cartItems.get(i).getVariantGroups().size() > 0) {
                for (int j = 0; j < cartItems.get(i).getVariantGroups().size(); j++) {
                    for (int k = 0; k < cartItems.get(i).getVariantGroups().get(j).getVariants().size(); k++) {
                        // Variants are summed across every group, so each available variant in any
                        // group adds its price.
                        if (cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable() != null && cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable()) {
                            cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getPrice());
                        }
                    }
                }
            }
            // discounted items are priced at their discount price
            if (cartItems.get(i).getDiscountPrice() > 0) {
                cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getDiscountPrice());
            } else {
                cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getBasePrice());
            }


            // maxQuantity is the ordered quantity here, because loadCart copies the selected
            // quantity into it.
            totalPrice = totalPrice + cartItems.get(i).getWeight() * cartItems.get(i).getMaxQuantity();

        }
        // round to 2 decimal places
        double dec = (double)Math.round(totalPrice * 100) / 100;
        // Rounds to cents, e.g. 179.996 becomes 17999.6 hundredths, rounds to 18000 and returns
        // 180.0.
        return dec;
    }
    /**
     * Same per-item sum as getTotalPrice, but it always uses the base price and ignores any
     * discount price. With the earlier example (base 100, add-on 10, quantity 2) it returns 220.
     * buildOrderRequest compares this value, not the discounted total, against the free-delivery
     * threshold. It also overwrites each item's weight, here with the undiscounted unit price.
     */
    public Double getSubtotal() {
        double totalPrice = 0;
        for (int i = 0; i < cartItems.size(); i++) {

            cartItems.get(i).setWeight(0.0);

            if (cartItems.get(i).getAddOns() != null && cartItems.get(i).getAddOns().size() > 0) {
                for (int j = 0; j < cartItems.get(i).getAddOns().size(); j++) {
                    if (cartItems.get(i).getAddOns().get(j).getAvailable() != null && cartItems.get(i).getAddOns().get(j).getAvailable()) {
                        cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getAddOns().get(j).getPrice());
                    }
                }
            }
            if (cartItems.get(i).getVariantGroups()!=null && cartItems.get(i).getVariantGroups().size() > 0) {
                for (int j = 0; j < cartItems.get(i).getVariantGroups().size(); j++) {
                    for (int k = 0; k < cartItems.get(i).getVariantGroups().get(j).getVariants().size(); k++) {
                        if (cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable() != null && cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable()) {
                            cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getPrice());
                        }
                    }
                }
            }
            // Base price only, so discounted lines count at their full price here.
            cartItems.get(i).setWeight(cartItems.get(i).getWeight() + cartItems.get(i).getBasePrice());

            totalPrice = totalPrice + cartItems.get(i).getWeight() * cartItems.get(i).getMaxQuantity();

        }
        // round to 2 decimal places
        double dec = (double)Math.round(totalPrice * 100) / 100;
        return dec;
    }
    /**
     * Sums (basePrice - discountPrice) * maxQuantity over items whose discount price is above
     * zero. Add-ons and variants cancel out and weight is not touched, so before rounding the
     * result equals getSubtotal() minus getTotalPrice(). With base 100, discount 80 and quantity 2
     * it adds 40, i.e. 220 - 180.
     */
    public Double getTotalDiscount() {
        double totalPrice = 0;
        for (int i = 0; i < cartItems.size(); i++) {

            if(cartItems.get(i).getDiscountPrice()>0){
                totalPrice = totalPrice + (cartItems.get(i).getBasePrice() - cartItems.get(i).getDiscountPrice()) * cartItems.get(i).getMaxQuantity();
            }

        }
        // round to 2 decimal places
        double dec = (double)Math.round(totalPrice * 100) / 100;
        return dec;
    }

    /**
     * Picks the result from which option lists exist. When both variant groups and add-ons are
     * null, the item's enabled flag decides. When variant groups exist, the result is true if
     * either the groups or the add-ons are non-empty. When only add-ons exist, it is true if they
     * are non-empty. The enabled flag is therefore ignored whenever any option list is present,
     * e.g. an item with an empty variant list and an empty add-on list returns false.
     */
    public Boolean isInStock(RestaurantMenu.FoodItem foodItem) {
        //this is for fetch out of stock Enable status ,if status is there not go to addon or variant process .

        if(foodItem.getVariantGroups()==null && foodItem.getAddOns()==null){
            return foodItem.isEnabled();
        }else{
            if(foodItem.getVariantGroups()!=null){
                if(foodItem.getVariantGroups().size()>0
                        || (foodItem.getAddOns() != null && foodItem.getAddOns().size() > 0)) {
                    return true;
                }else{
                    return false;
                }
            }else{

                if(foodItem.getAddOns()==null){
                    return foodItem.isEnabled();
                }
                else{
                    if(foodItem.getAddOns().size()>0){
                        return true;
                    }else{
                        return false;
                    }
                }
            }
        }
    }

    /**
     * Passes the cart UUID and token to ApiRequests.getFoodCartDetails and relays the resulting
     * Order or error to callback unchanged. No field is updated here; turning the Order into
     * cartItems is loadCart's job.
     */
    public void fetchCart(MerchantApi api,
                          String cartUUID,
                          String token,
                          CryptoHelper cryptoHelper,
                          DisposableSingleObserver<? super Order> callback) {

        ApiRequests.getFoodCartDetails(api,
                cartUUID,
                token,
                cryptoHelper,
                new DisposableSingleObserver<Order>() {
                    @Override
                    public void onSuccess(Order cartItemsObject) {
                        callback.onSuccess(cartItemsObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Serializes orderRequest to JSON, encrypts it with cryptoHelper (second argument false) and
     * posts the ciphertext as a text/plain body through placeFoodCart. Any exception from encrypt
     * is thrown to the caller before a request is made. The call runs on the io scheduler and
     * delivers on the Android main thread to an AddFoodCartTask. That task receives the raw
     * ResponseBody and is handed the OrderResponse observer and cryptoHelper.
     */
    public void submitFoodCart(MerchantApi api,
                               String token,
                               CryptoHelper cryptoHelper,
                               DisposableSingleObserver<OrderResponse> callback
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // orderRequest must already have been built by buildOrderRequest; it is read as it stands
        // at call time.
        String selectedObject = new Gson().toJson(orderRequest);
        String eString=cryptoHelper.encrypt(selectedObject,false);

        RequestBody postBody = RequestBody.create(
                ApiRequests.buildMediaType("text/plain"),
                eString);

        // This wrapper only forwards success or error to the caller's observer.
        DisposableSingleObserver<OrderResponse> resultCallback = new DisposableSingleObserver<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse apiResponse) {
                callback.onSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        };

        Single<ResponseBody> orderObservable = api.placeFoodCart(postBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        AddFoodCartTask orderResponse = new AddFoodCartTask(resultCallback, cryptoHelper);
        orderObservable.subscribe(orderResponse);
        // Registering the subscriber in the shared ApiRequests.disposables collection lets that
        // collection dispose the request; this view model keeps no reference to it.
        ApiRequests.disposables.add(orderResponse);
    }

    /**
     * Same pipeline as submitFoodCart, except that it posts through placeFoodOrder and hands the
     * reply to a PlaceOrderSubscriber.
     */
    public void submitOrder(MerchantApi api,
                            String token,
                            CryptoHelper cryptoHelper,
                            DisposableSingleObserver<OrderResponse> callback
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        String selectedObject = new Gson().toJson(orderRequest);
        String eString=cryptoHelper.encrypt(selectedObject,false);

        RequestBody postBody = RequestBody.create(
                ApiRequests.buildMediaType("text/plain"),
                eString);

        DisposableSingleObserver<OrderResponse> resultCallback = new DisposableSingleObserver<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse apiResponse) {
                callback.onSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        };

        Single<ResponseBody> orderObservable = api.placeFoodOrder(postBody, token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        PlaceOrderSubscriber orderResponse = new PlaceOrderSubscriber(resultCallback, cryptoHelper);
        orderObservable.subscribe(orderResponse);
        ApiRequests.disposables.add(orderResponse);
    }

    /** Places the order built by buildOrderRequest (with the PIN credentials): the same as submitOrder. */
    public void placeOrder(MerchantApi api,
                           String token,
                           CryptoHelper cryptoHelper,
                           DisposableSingleObserver<Object> callback
    ) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Adapts the caller's Object-typed observer to the OrderResponse observer that submitOrder
        // expects. The encryption exceptions propagate unchanged from submitOrder.
        submitOrder(api, token, cryptoHelper, new DisposableSingleObserver<OrderResponse>() {
            @Override
            public void onSuccess(OrderResponse apiResponse) {
                callback.onSuccess(apiResponse);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Requests the restaurant list and stores it in bestSellers before forwarding it, so the field
     * is already set when callback.onSuccess runs. On error the field keeps its previous value.
     */
    public void fetchCategories(MerchantApi api,
                                String token,
                                CryptoHelper cryptoHelper,
                                DisposableSingleObserver<List<RestaurantList>> callback) {
        ApiRequests.getRestaurantsList(api,
                token,
                cryptoHelper,
                new DisposableSingleObserver<List<RestaurantList>>() {
                    @Override
                    public void onSuccess(List<RestaurantList> restResponse) {
                        bestSellers = restResponse;
                        callback.onSuccess(restResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

  /**
   * Replaces orderRequest with a new request for the given ids and credentials. It fills cartTotal
   * and deliveryCharges from the current cartItems and discount, then adds one item entry per cart
   * line with its selected variants and add-ons. The price methods it calls rewrite each item's
   * weight as a side effect. Source type, order status, order type and payment type are always set
   * to 1.
   */
  public void buildOrderRequest(
          int userId,
          int outletId,
          int merchantId,
          int deliveryAredId,
          OrderRequest.Credentials credentials
  ) {
        orderRequest = new OrderRequest();
        orderRequest.setUserId(userId);
        orderRequest.setSourceType(1);
        orderRequest.setOutletId(outletId);
        orderRequest.setDeliveryAdd(deliveryAredId);
        orderRequest.setMerchantId(merchantId);
        // Example with discount set: a subtotal of 180, a free-delivery threshold of 200, a fee of
        // 25 and a total of 170 give deliveryCharges 25 and cartTotal 195. With a subtotal of 200
        // or more, the charge is 0 and cartTotal is just the total.
        if(discount == null) {
            orderRequest.setDeliveryCharges(0);
            double dec = (double) Math.round(getTotalPrice() * 100) / 100;
            orderRequest.setCartTotal(dec);
        }else {
            if(getSubtotal() >= discount.getFreeDelivery()){
                orderRequest.setDeliveryCharges(0);
                double dec = (double) Math.round((getTotalPrice()) * 100) / 100;

                orderRequest.setCartTotal(dec);
            }else{
                orderRequest.setDeliveryCharges(discount.getDeliveryFee());
                double dec = (double) Math.round((getTotalPrice() + discount.getDeliveryFee()) * 100) / 100;
                orderRequest.setCartTotal(dec);
            }
            // The delivery type is set only when discount exists; otherwise it keeps
            // OrderRequest's own default.
            orderRequest.setDeliveryType(discount.getDeliveryType());
        }
        orderRequest.setOrderStatus(1);
        orderRequest.setOrderType(1);
        orderRequest.setPaymentType(1);
        List<OrderRequest.CartItemRequest> itemRequests = new ArrayList<OrderRequest.CartItemRequest>();

        for (int i = 0; i < cartItems.size(); i++) {

            OrderRequest.CartItemRequest cartItemRequest = new OrderRequest.CartItemRequest();
            cartItemRequest.setId(cartItems.get(i).getId());
            cartItemRequest.setCategory(cartItems.get(i).getCategoryId());
            // maxQuantity carries the ordered quantity.
            cartItemRequest.setQuantity(cartItems.get(i).getMaxQuantity());
            cartItemRequest.setFoodItem(cartItems.get(i).getFoodItem());

            if (cartItems.get(i).getVariantGroups() != null && cartItems.get(i).getVariantGroups().size() > 0) {
                List<OrderRequest.VariantRequest> variantRequests = new ArrayList<OrderRequest.VariantRequest>();

                for (int j = 0; j < cartItems.get(i).getVariantGroups().size(); j++) {
                    for (int k = 0; k < cartItems.get(i).getVariantGroups().get(j).getVariants().size(); k++) {
                        // Only variants flagged available are sent, matching what getTotalPrice
                        // charged; Boolean.TRUE.equals treats null as false.
                        if (Boolean.TRUE.equals(cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable())) {
                            OrderRequest.VariantRequest variantRequest = new OrderRequest.VariantRequest();
                            variantRequest.setAvailable(cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getAvailable());
                            variantRequest.setVariantGroupId(cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getVariantGroup());
                            variantRequest.setVariantId(cartItems.get(i).getVariantGroups().get(j).getVariants().get(k).getId());
                            variantRequests.add(variantRequest);
                        }
                    }
                }
                // Variant and add-on lists are attached only when the item has non-empty lists. An
                // item whose options are all unavailable gets an empty list rather than none.
                cartItemRequest.setVariants(variantRequests);
            }

            if (cartItems.get(i).getAddOns() != null && cartItems.get(i).getAddOns().size() > 0) {
                List<OrderRequest.AddOnRequest> addOnRequests = new ArrayList<OrderRequest.AddOnRequest>();
                for (int j = 0; j < cartItems.get(i).getAddOns().size(); j++) {
                    if (Boolean.TRUE.equals(cartItems.get(i).getAddOns().get(j).getAvailable())) {
                        OrderRequest.AddOnRequest addOnRequest = new OrderRequest.AddOnRequest();
                        addOnRequest.setId(cartItems.get(i).getAddOns().get(j).getId());
                        addOnRequest.setAvailable(cartItems.get(i).getAddOns().get(j).getAvailable());
                        addOnRequests.add(addOnRequest);
                    }
                }
                cartItemRequest.setAddons(addOnRequests);
            }
            itemRequests.add(cartItemRequest);
        }
        orderRequest.setCartItems(itemRequests);
        orderRequest.setCredentials(credentials);
    }

    /**
     * Copies a food item's min and max quantity onto every matching entry in the section the item
     * came from, chosen by the orderMode that buildSections set. A match needs the same id and the
     * same foodItem value, and any other order mode does nothing. The section is looked up by the
     * SectionType's getValue index, so sections must be built before this is called.
     */
    public void updateCartItem(RestaurantMenu.FoodItem foodItem) {


        switch (foodItem.getOrderMode()) {

            case BY_CATEGORIES:

                // A missing category list in that section means there is nothing to update.
                if (this.sections.get(SectionType.BY_CATEGORIES.getValue()).deliveryInfos == null) {
                    return;
                }
                for (int i = 0; i < sections.get(SectionType.BY_CATEGORIES.getValue()).deliveryInfos.size(); i++) {

                    if (sections.get(SectionType.BY_CATEGORIES.getValue()).deliveryInfos.get(i) == null
                            || sections.get(SectionType.BY_CATEGORIES.getValue()).deliveryInfos.get(i).getFoodItems() == null) {
                        continue;

                    }
                    // Entries in this section are treated as FoodCategory, and their foodItems are
                    // searched for matches.
                    RestaurantMenu.FoodCategory category = (RestaurantMenu.FoodCategory) sections.get(SectionType.BY_CATEGORIES.getValue()).deliveryInfos.get(i);
                    for (int j = 0; j < category.getFoodItems().size(); j++) {

                        // Every match is updated, not just the first, because the loops keep going
                        // after a hit.
                        if (category.getFoodItems().get(j) != null && foodItem.getId() == category.getFoodItems().get(j).getId() && foodItem.getFoodItem() == category.getFoodItems().get(j).getFoodItem()) {

                            category.getFoodItems().get(j).setMinQuantity(foodItem.getMinQuantity());
                            category.getFoodItems().get(j).setMaxQuantity(foodItem.getMaxQuantity());
                        }

                    }

                }
                break;

            case BY_BEST_SELLER:

                // Best-seller entries are food items themselves, so they are compared directly
                // without a category level.
                if (this.sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas == null) {
                    return;
                }
                for (int i = 0; i < sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas.size(); i++) {

                    if (foodItem.getId() == sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas.get(i).getId() && foodItem.getFoodItem() == sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas.get(i).getFoodItem()) {

                        sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas.get(i).setMinQuantity(foodItem.getMinQuantity());
                        sections.get(SectionType.BY_BEST_SELLER.getValue()).deliveryAreas.get(i).setMaxQuantity(foodItem.getMaxQuantity());


                    }

                }
                break;

            default:
                break;

        }


    }

    /**
     * Requires buildSections to have run, since sections is null before that. After it, the header
     * section is always present, so the result is true.
     */
    public Boolean hasSections() {
        return sections.size() > 0;
    }

    /**
     * Rebuilds sections from cart, which must be non-null. It adds a header wrapping the whole
     * menu first, then the best-seller list and the category list, each only when non-empty.
     */
    public void buildSections() {

        sections = new ArrayList<OrderSummary>();
        // header section with the whole menu
        sections.add(new OrderSummary(
                SectionType.BY_HEADER,
                null,
                null,
                cart
        ));
        // Every best seller and every categorized food item is tagged with its orderMode, which
        // updateCartItem uses to find the section to update.
        if (cart.getBestSellers() != null) {
            for (int i = 0; i < cart.getBestSellers().size(); i++) {
                cart.getBestSellers().get(i).setOrderMode(SectionType.BY_BEST_SELLER);
            }
        }
        if (cart.getCategories() != null) {
            for (int i = 0; i < cart.getCategories().size(); i++) {
                if (cart.getCategories().get(i).getFoodItems() != null) {
                    for (int j = 0; j < cart.getCategories().get(i).getFoodItems().size(); j++) {
                        cart.getCategories().get(i).getFoodItems().get(j).setOrderMode(SectionType.BY_CATEGORIES);
                    }
                }
            }
        }

        if (cart.getBestSellers() != null && cart.getBestSellers().size() > 0) {

            sections.add(new OrderSummary(
                    SectionType.BY_BEST_SELLER,
                    cart.getBestSellers(),
                    null,
                    null
            ));
        }
        if (cart.getCategories() != null && cart.getCategories().size() > 0) {

            sections.add(new OrderSummary(
                    SectionType.BY_CATEGORIES,
                    null,
                    cart.getCategories(),
                    null
            ));
        }
    }


    /**
     * Stores the response in relatedItems before forwarding it; errors leave relatedItems as it
     * was.
     */
    public void fetchRecommendations(MerchantApi api,
                                     String token,
                                     CryptoHelper cryptoHelper,
                                     DisposableSingleObserver<List<MerchantCategory>> callback) {
        ApiRequests.getRestaurantList(api,
                token,
                cryptoHelper,
                new DisposableSingleObserver<List<MerchantCategory>>() {
                    @Override
                    public void onSuccess(List<MerchantCategory> restResponse) {
                        relatedItems = restResponse;
                        callback.onSuccess(restResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Loads the menu for cartId and only relays it. cart is not assigned here, so buildSections
     * sees the new menu only after the caller stores it in cart.
     */
    public void fetchCartSummary(MerchantApi api,
                                 int cartId,
                                 String token,
                                 CryptoHelper cryptoHelper,
                                 DisposableSingleObserver<RestaurantMenu> callback) {
        ApiRequests.getMenuListOfRestaurant(api,
                cartId,
                token,
                cryptoHelper,
                new DisposableSingleObserver<RestaurantMenu>() {
                    @Override
                    public void onSuccess(RestaurantMenu result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * Same as fetchCategories but filtered by categoryId. It writes the same bestSellers field, so
     * the later of the two responses wins.
     */
    public void fetchBestSellers(MerchantApi api,
                                 int categoryId,
                                 String token,
                                 CryptoHelper cryptoHelper,
                                 DisposableSingleObserver<List<RestaurantList>> callback) {
        ApiRequests.getRestaurantsByCategory(api, categoryId, token, cryptoHelper, new DisposableSingleObserver<List<RestaurantList>>() {
            @Override
            public void onSuccess(List<RestaurantList> restResponse) {
                bestSellers = restResponse;
                callback.onSuccess(restResponse);
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Rebuilds cartItems from a server Order. A null order leaves cartItems untouched, and an
     * order with no items clears it. Each order line becomes a FoodItem with its quantities,
     * prices and options copied. The order-level fields are repeated on every item: default image
     * into imagePath, outlet name into code, outlet id into packSize, merchant id into priority,
     * plus the open, delivery and pickup flags.
     */
    public void loadCart(Order cart) {
        if (cart==null || cart.getCartItems() == null || cart.getCartItems().size() <= 0) {
            if (cart != null) {
                cartItems = new ArrayList<RestaurantMenu.FoodItem>();
            }
            return;
        }

        cartItems = new ArrayList<RestaurantMenu.FoodItem>();

        // this.cart is the menu field, distinct from the cart parameter. It is only created if
        // missing.
        if(this.cart == null){
            this.cart = new RestaurantMenu();
        }

        for (int i = 0; i < cart.getCartItems().size(); i++) {
            RestaurantMenu.FoodItem foodItem = new RestaurantMenu.FoodItem();
            foodItem.setId(cart.getCartItems().get(i).getId());
            foodItem.setCategoryId(cart.getCartItems().get(i).getCategory());
            // Max and min quantity both take the selected quantity; the price methods multiply by
            // maxQuantity.
            foodItem.setMaxQuantity(cart.getCartItems().get(i).getSelectedQuantity());
            foodItem.setFoodItem(cart.getCartItems().get(i).isFoodItem());
            foodItem.setDiscountPrice(cart.getCartItems().get(i).getDiscountPrice());
            foodItem.setBasePrice(cart.getCartItems().get(i).getBasePrice());
            foodItem.setName(cart.getCartItems().get(i).getName());
            foodItem.setQuantity(cart.getCartItems().get(i).getQuantity());
            foodItem.setDescription(cart.getCartItems().get(i).getDescription());
            foodItem.setImagePath(cart.getDefaultImage());
            foodItem.setMinQuantity(cart.getCartItems().get(i).getSelectedQuantity());
            foodItem.setCode(cart.getOutletName());

            // The unit price starts at the discount price when that is above zero, else at the
            // base price, as in getTotalPrice. Example: base 100, discount 80, an available add-on
            // at 10 and a variant at 5 give a weight of 95.
            double weight = (cart.getCartItems().get(i).getDiscountPrice()>0)?cart.getCartItems().get(i).getDiscountPrice():
                    cart.getCartItems().get(i).getBasePrice();

            List<RestaurantMenu.AddOn> addOns = null;
            if (cart.getCartItems().get(i).getAddons() != null && cart.getCartItems().get(i).getAddons().size() > 0) {
                addOns = new ArrayList<RestaurantMenu.AddOn>();
                for (int j = 0; j < cart.getCartItems().get(i).getAddons().size(); j++) {
                    RestaurantMenu.AddOn addOn = new RestaurantMenu.AddOn();
                    addOn.setId(cart.getCartItems().get(i).getAddons().get(j).getId());
                    addOn.setDescription(cart.getCartItems().get(i).getAddons().get(j).getDescription());
                    addOn.setName(cart.getCartItems().get(i).getAddons().get(j).getName());
                    addOn.setPrice(cart.getCartItems().get(i).getAddons().get(j).getPrice());
                    addOn.setAvailable(cart.getCartItems().get(i).getAddons().get(j).isAvailable());
                    // All add-ons are copied with their flag, but only available ones add to the
                    // weight.
                    if (cart.getCartItems().get(i).getAddons().get(j).isAvailable()) {
                        weight = weight + cart.getCartItems().get(i).getAddons().get(j).getPrice();
                    }
                    addOns.add(addOn);
                }
            }
            List<RestaurantMenu.VariantGroup> variantGroups = null;
            if (cart.getCartItems().get(i).getVariants()!=null && cart.getCartItems().get(i).getVariants().size() > 0) {
                variantGroups = new ArrayList<RestaurantMenu.VariantGroup>();
                List<RestaurantMenu.Variant> variants = new ArrayList<RestaurantMenu.Variant>();
                // All variants of a line go into a single group. That group's name ends up as the
                // group name of the last variant, because each iteration overwrites it.
                RestaurantMenu.VariantGroup variantGroup = new RestaurantMenu.VariantGroup();
                for (int j = 0; j < cart.getCartItems().get(i).getVariants().size(); j++) {
                    RestaurantMenu.Variant variant = new RestaurantMenu.Variant();
                    variant.setId(cart.getCartItems().get(i).getVariants().get(j).getVariantId());
                    variant.setName(cart.getCartItems().get(i).getVariants().get(j).getName());
                    variant.setPrice(cart.getCartItems().get(i).getVariants().get(j).getPrice());
                    // Variants from the order are marked available, so getTotalPrice and
                    // buildOrderRequest count and send every one of them.
                    variant.setAvailable(true);
                    variant.setVariantGroup(cart.getCartItems().get(i).getVariants().get(j).getVariantGroupId());
                    weight = weight + cart.getCartItems().get(i).getVariants().get(j).getPrice();
                    variantGroup.setName(cart.getCartItems().get(i).getVariants().get(j).getGroupName());
                    variants.add(variant);
                }
                variantGroup.setVariants(variants);
                variantGroups.add(variantGroup);
            }
            double roundOff = (double) Math.round(weight * 100) / 100;

            foodItem.setWeight(roundOff);
            // The enabled flag comes from isCustomizable; isInStock reads it only when both option
            // lists are null.
            foodItem.setEnabled(cart.getCartItems().get(i).isCustomizable());
            foodItem.setAddOns(addOns);
            foodItem.setVariantGroups(variantGroups);
            foodItem.setPackSize(cart.getOutletId());
            foodItem.setPriority(cart.getMerchantId());
            foodItem.setOpenOrNot(cart.getOpenOrNot());
            foodItem.setDeliveryFlag(cart.getDeliveryFlag());
            foodItem.setPickupFlag(cart.getPickupFlag());

            this.cartItems.add(foodItem);

        }
    }
}
