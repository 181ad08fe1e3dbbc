/*
 * Gson model for one outlet together with a cart held at that outlet: order, payment and delivery
 * fields, open and service flags, and the cart contents. The data nests three levels deep, with
 * ShopOutlet holding a list of CartItem and each CartItem holding a list of VariantDetail, all
 * filled from JSON in one pass. The nested types are static, so each can be created and read
 * without a ShopOutlet instance. Fields are public and read directly, and getters exist only for
 * some of them.
 */
package app.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopOutlet {


    @SerializedName("outletName")
    public String outletName;

    @SerializedName("closeTime")
    public String closeTime;

    @SerializedName("userId")
    public int userId;

    @SerializedName("cartId")
    public int cartId;

    @SerializedName("outletId")
    public int outletId;

    @SerializedName("paymentType")
    public int paymentType;

    /**
     * Read as sent in the JSON; nothing here sums the CartItem prices into it.
     */
    @SerializedName("cartTotal")
    public double cartTotal;

    @SerializedName("status")
    public int status;

    @SerializedName("deliveryAdd")
    public int deliveryAdd;

    @SerializedName("orderType")
    public int orderType;

    /**
     * Null when the JSON has no cartInventoryList key; getCartInventoryList returns that null
     * unchanged.
     */
    @SerializedName("cartInventoryList")
    public List<CartItem> cartInventoryList = null;

    @SerializedName("v")
    public int v;

    @SerializedName("createdBy")
    public int createdBy;

    @SerializedName("merchantId")
    public int merchantId;

    @SerializedName("walletId")
    public String walletId;

    @SerializedName("orderId")
    public int orderId;

    @SerializedName("deliveryType")
    public int deliveryType;

    @SerializedName("orderStatus")
    public int orderStatus;

    /**
     * The four flags are boxed Booleans and stay null when their keys are missing, so unboxing a
     * getter result directly, as in if (getOpenOrNot()), throws NullPointerException in that case.
     */
    @SerializedName("openOrNot")
    public Boolean openOrNot;

    @SerializedName("pickupFlag")
    public Boolean pickupFlag;

    @SerializedName("deliveryFlag")
    public Boolean deliveryFlag;

    @SerializedName("futureOrderFlag")
    public Boolean futureOrderFlag;

    @SerializedName("distName")
    public String distName;

    @SerializedName("discountPrice")
    public double discountPrice;

    @SerializedName("sourceType")
    public int sourceType;

    public List<CartItem> getCartInventoryList() {
        return cartInventoryList;
    }

    public Boolean getDeliveryFlag() {
        return deliveryFlag;
    }

    public String getDistName() {
        return distName;
    }

    public Boolean getFutureOrderFlag() {
        return futureOrderFlag;
    }

    public Boolean getOpenOrNot() {
        return openOrNot;
    }

    public int getOutletId() {
        return outletId;
    }

    public String getOutletName() {
        return outletName;
    }

    public Boolean getPickupFlag() {
        return pickupFlag;
    }

    /**
     * One chosen variant of a cart line, with its price, discount price, selected quantity and any
     * errorDescription text sent for it.
     */
    public static class VariantDetail {

        @SerializedName("id")
        public int id;

        @SerializedName("variantStatus")
        public int variantStatus;

        @SerializedName("selectedQuantity")
        public int selectedQuantity;

        @SerializedName("variantDesc")
        public String variantDesc;

        @SerializedName("variantName")
        public String variantName;

        @SerializedName("variantPrice")
        public double variantPrice;

        @SerializedName("discountPrice")
        public double discountPrice;

        @SerializedName("quantity")
        public int quantity;

        @SerializedName("errorDescription")
        public String errorDescription;

        @SerializedName("itemId")
        public int itemId;


        public double getDiscountPrice() {
            return discountPrice;
        }

        public int getId() {
            return id;
        }

        public int getSelectedQuantity() {
            return selectedQuantity;
        }

        public String getVariantDesc() {
            return variantDesc;
        }

        public String getVariantName() {
            return variantName;
        }

        public double getVariantPrice() {
            return variantPrice;
        }
    }

    /**
     * One line of the cart: an inventory item with price, quantity and category, plus the variants
     * chosen for it in shopVariantList.
     */
    public static class CartItem {

        @SerializedName("inventoryId")
        public int inventoryId;

        @SerializedName("itemName")
        public String itemName;

        @SerializedName("inventoryStatus")
        public int inventoryStatus;

        @SerializedName("price")
        public double price;

        @SerializedName("categoryId")
        public int categoryId;

        @SerializedName("quantity")
        public int quantity;

        /**
         * Null when the JSON omits shopVariantList, and getShopVariantList passes that null on.
         */
        @SerializedName("shopVariantList")
        public List<VariantDetail> shopVariantList = null;

        @SerializedName("defaultImage")
        public String defaultImage;

        @SerializedName("errorDescription")
        public String errorDescription;

        public int getCategoryId() {
            return categoryId;
        }

        public String getDefaultImage() {
            return defaultImage;
        }

        public int getInventoryId() {
            return inventoryId;
        }

        public String getItemName() {
            return itemName;
        }

        public List<VariantDetail> getShopVariantList() {
            return shopVariantList;
        }
    }

}
