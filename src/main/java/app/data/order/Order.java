/*
 * Holds one cart or order as Gson reads it from JSON: outlet and merchant identity, open,
 * delivery, pickup and future-order flags, totals, status codes and the list of cart items. Each
 * CartItem carries its chosen Variant and AddOn lists, plus boolean flags that say whether the
 * item has variants or add-ons at all. The nested types are plain Gson holders whose getters
 * return fields unchanged, so values missing from the JSON stay at null, 0 or false.
 */
package app.data.order;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Order {
    @SerializedName("orderId")
    public int orderId;
    @SerializedName("orderType")
    public int orderType;
    /**
     * These four flags are Boolean, so they stay null when the JSON omits them. Unboxing a null
     * from getOpenOrNot or the other flag getters into a boolean throws NullPointerException, so
     * check for null first.
     */
    @SerializedName("openOrNot")
    public Boolean openOrNot;
    @SerializedName("deliveryFlag")
    public Boolean deliveryFlag;
    @SerializedName("pickupFlag")
    public Boolean pickupFlag;
    @SerializedName("cartId")
    public int cartId;
    @SerializedName("futureOrderFlag")
    public Boolean futureOrderFlag;
    @SerializedName("outletName")
    public String outletName;
    @SerializedName("merchantId")
    public int merchantId;
    @SerializedName("distName")
    public String distName;
    @SerializedName("outletId")
    public int outletId;
    @SerializedName("status")
    public int status;
    /**
     * Money values are kept as parsed doubles. cartTotal and deliveryCharges are held apart and
     * are not summed here.
     */
    @SerializedName("cartTotal")
    public double cartTotal;
    @SerializedName("deliveryCharges")
    public double deliveryCharges;
    @SerializedName("userId")
    public int userId;
    @SerializedName("paymentType")
    public int paymentType;
    @SerializedName("deliveryAdd")
    public int deliveryAdd;
    @SerializedName("orderStatus")
    public int orderStatus;
    @SerializedName("defaultImage")
    public String defaultImage;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("deliveryType")
    public int deliveryType;
    @SerializedName("closeTime")
    public String closeTime;
    @SerializedName("result")
    public String result;

    /**
     * The item list comes under the key foodCartItemList, the same key OrderRequest uses for its
     * CartItemRequest list. It is null when the key is absent.
     */
    @SerializedName("foodCartItemList")
    public List<CartItem> cartItems;

    public int getMerchantId() {
        return merchantId;
    }

    public int getOutletId() {
        return outletId;
    }
    public String getOutletName() {
        return outletName;
    }

    public String getDefaultImage() {
        return defaultImage;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public String getDistName() {
        return distName;
    }

    public Boolean getOpenOrNot() {
        return openOrNot;
    }

    public Boolean getDeliveryFlag() {
        return deliveryFlag;
    }

    public Boolean getPickupFlag() {
        return pickupFlag;
    }

    public Boolean getFutureOrderFlag() {
        return futureOrderFlag;
    }

    /**
     * The list fields and the boolean flags use different keys. The key variants fills the boolean
     * hasVariants, which says whether the item has variants, while cartVariantList holds the
     * chosen ones. The keys addons and cartAddonsList pair the same way.
     */
    public static class CartItem {
        @SerializedName("id")
        public int id;
        @SerializedName("cartId")
        public int cartId;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("price")
        public double price;
        @SerializedName("category")
        public int category;
        /**
         * A free-text message for each item, null when the JSON has none.
         */
        @SerializedName("errorDescription")
        public String errorDescription;
        @SerializedName("discountPrice")
        public double discountPrice;
        @SerializedName("cartVariantList")
        public List<Variant> variants;
        @SerializedName("cartAddonsList")
        public List<AddOn> addons;
        /**
         * quantity and selectedQuantity come from separate keys. getQuantity and
         * getSelectedQuantity each return their own value and never combine them.
         */
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("selectedQuantity")
        public int selectedQuantity;
        @SerializedName("variants")
        public boolean hasVariants;
        @SerializedName("addons")
        public boolean hasAddons;
        /**
         * The JSON key inventory fills inStock.
         */
        @SerializedName("inventory")
        public boolean inStock;
        @SerializedName("itemStatus")
        public int itemStatus;
        @SerializedName("customizableFlag")
        public boolean customizableFlag;
        @SerializedName("foodItem")
        public boolean foodItem;
        /**
         * basePrice, price and discountPrice are three separate keys. Nothing here derives one
         * from another.
         */
        @SerializedName("basePrice")
        public double basePrice;

        public double getBasePrice() {
            return basePrice;
        }

        public List<AddOn> getAddons() {
            return addons;
        }

        public List<Variant> getVariants() {
            return variants;
        }

        public int getCategory() {
            return category;
        }

        public String getDesc() {
            return desc;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public int getId() {
            return id;
        }

        public boolean isFoodItem() {
            return foodItem;
        }

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public int getSelectedQuantity() {
            return selectedQuantity;
        }

        public boolean isCustomizable() {
            return customizableFlag;
        }

        /**
         * Returns the same desc value as getDesc.
         */
        public String getDescription() {
            return getDesc();
        }
    }

    /**
     * One chosen variant of a cart item. The key variantStatus fills the int status, and the key
     * variantGrpId fills the group id.
     */
    public static class Variant {
        @SerializedName("variantGrpId")
        public int variantGroupId;
        @SerializedName("name")
        public String name;
        @SerializedName("groupName")
        public String groupName;
        @SerializedName("price")
        public double price;
        @SerializedName("quantity")
        public int quantity;
        @SerializedName("variantStatus")
        public int status;
        @SerializedName("variantId")
        public int variantId;
        @SerializedName("errorDescription")
        public String errorDescription;

        public int getVariantGroupId() {
            return variantGroupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getVariantId() {
            return variantId;
        }
    }

    /**
     * Two status keys arrive here. status fills the boolean available that isAvailable returns,
     * and addonStatus fills the int status.
     */
    public static class AddOn {
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String description;
        @SerializedName("price")
        public double price;
        @SerializedName("status")
        public boolean available;
        @SerializedName("id")
        public int id;
        @SerializedName("errorDescription")
        public String errorDescription;
        @SerializedName("addonStatus")
        public int status;

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public boolean isAvailable() {
            return available;
        }
    }
}
