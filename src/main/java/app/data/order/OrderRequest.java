/*
 * Collects the fields of an order to send. Gson writes each field under its serialized key: the
 * cart items go out as CartItemRequest objects, each holding VariantRequest and AddOnRequest
 * lists, and a Credentials object goes out under walletId. The caller fills the request through
 * setters or direct field access before serializing it, and fields that are never set go out as 0
 * or false, or are left out when null. Some setters are second names for others, so either
 * spelling reaches the same field.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderRequest {
    /**
     * source is a String here but an int in OrderResponse.
     */
    @SerializedName("source")
    public String source;
    @SerializedName("merchantId")
    public int merchantId;
    @SerializedName("outletId")
    public int outletId;
    @SerializedName("cartId")
    public int cartId;
    @SerializedName("userId")
    public int userId;

    @SerializedName("orderType")
    public int orderType;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("deliveryType")
    public int deliveryType;

    /**
     * deliveryAddressId goes out under the key deliveryAddressV and is separate from deliveryAdd.
     * OrderResponse reads its address back from delivery_add, not from deliveryAdd.
     */
    @SerializedName("deliveryAddressV")
    public int deliveryAddressId;
    @SerializedName("deliveryAdd")
    public int deliveryAdd;
    /**
     * Both slots are strings, so a DeliverySlot's long start has to be turned into text before it
     * can be set here.
     */
    @SerializedName("deliverySlot")
    public String deliverySlot;
    @SerializedName("pickupSlot")
    public String pickupSlot;

    @SerializedName("foodCartItemList")
    public List<CartItemRequest> cartItems;
    @SerializedName("cartTotal")
    public double cartTotal;
    @SerializedName("deliveryCharges")
    public double deliveryCharges;
    @SerializedName("createdBy")
    public int createdBy;

    /**
     * lastModifiedBy is a String although createdBy is an int. No setter fills either one, so they
     * go out as assigned directly, or as null and 0.
     */
    @SerializedName("lastModifiedBy")
    public String lastModifiedBy;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("orderStatus")
    public int orderStatus;

    /**
     * The key walletId carries the whole Credentials object, both reference and password, rather
     * than a plain id. setCredentials and setWallet both set it.
     */
    @SerializedName("walletId")
    public Credentials wallet;
    @SerializedName("instructions")
    public String instructions;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setCartTotal(double cartTotal) {
        this.cartTotal = cartTotal;
    }
    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
    public void setWallet(Credentials wallet) {
        this.wallet = wallet;
    }
    public void setCredentials(Credentials credentials) {
        setWallet(credentials);
    }
    /**
     * Same as setCartId: the value goes out under the key cartId.
     */
    public void setFoodCartId(int foodCartId) {
        setCartId(foodCartId);
    }
    public void setDeliverySlot(String deliverySlot) {
        this.deliverySlot = deliverySlot;
    }
    public void setCartItems(List<CartItemRequest> cartItems) {
        this.cartItems = cartItems;
    }
    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }
    public void setDeliveryAdd(int deliveryAdd) {
        this.deliveryAdd = deliveryAdd;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }
    public void setPickupSlot(String pickupSlot) {
        this.pickupSlot = pickupSlot;
    }
    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }
    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * One add-on to send. Only its id and the status boolean are written.
     */
    public static class AddOnRequest {
        @SerializedName("status")
        public boolean available;
        @SerializedName("id")
        public int id;

        public void setAvailable(boolean available) {
            this.available = available;
        }
        public void setId(int id) {
            this.id = id;
        }
    }

    /**
     * One variant to send. foodId, under the key food_id, has no setter, so it stays 0 unless it
     * is assigned directly.
     */
    public static class VariantRequest {
        @SerializedName("variantGrpId")
        public int variantGroupId;
        @SerializedName("food_id")
        public int foodId;
        @SerializedName("variantId")
        public int variantId;
        @SerializedName("status")
        public boolean available;
        public void setAvailable(boolean available) {
            this.available = available;
        }
        public void setVariantId(int variantId) {
            this.variantId = variantId;
        }
        public void setVariantGroupId(int variantGroupId) {
            this.variantGroupId = variantGroupId;
        }
    }

    /**
     * One cart line to send under foodCartItemList. available and errorDescription have no
     * setters. foodItem is a Boolean, which Gson leaves out of the JSON while it is null unless
     * serializeNulls is enabled.
     */
    public static class CartItemRequest {
        @SerializedName("id")
        public int id;
        @SerializedName("cartVariantList")
        public List<VariantRequest> variants;
        @SerializedName("cartAddonsList")
        public List<AddOnRequest> addons;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("status")
        public boolean available;
        @SerializedName("category")
        public int category;
        @SerializedName("foodItem")
        public Boolean foodItem;
        @SerializedName("errorDescription")
        public String errorDescription;

        public void setFoodItem(Boolean foodItem) {
            this.foodItem = foodItem;
        }
        public void setAddons(List<AddOnRequest> addons) {
            this.addons = addons;
        }
        public void setId(int id) {
            this.id = id;
        }
        public void setCategory(int category) {
            this.category = category;
        }
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
        public void setVariants(List<VariantRequest> variants) {
            this.variants = variants;
        }
    }

    /**
     * A reference and password sent together. Both stay null until their setters run.
     */
    public static class Credentials {
        @SerializedName("reference")
        public String reference;
        @SerializedName("password")
        public String password;

        public void setPassword(String password) {
            this.password = password;
        }
        public void setReference(String reference) {
            this.reference = reference;
        }
    }
}
