/*
 * Body of a cart or order request that Gson serializes. It holds the user and outlet ids, the
 * delivery address id, the cart inventory groups, instructions, delivery and pickup slots as
 * strings, delivery charges and the cart total as doubles, a WalletAuth object, a source type and
 * the msisdn as a string. Callers fill it through setters.
 */
package app.order.model;

import app.model.wallet.WalletAuth;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartRequest {
    @SerializedName("userId")
    public int userId;
    @SerializedName("deliverySlot")
    public String deliverySlot;
    @SerializedName("deliveryAdd")
    public int deliveryAdd;
    @SerializedName("cartInventoryList")
    public List<CartInventory> cartInventoryList;
    @SerializedName("instructions")
    public String instructions;
    @SerializedName("sourceType")
    public int sourceType;
    @SerializedName("deliveryCharges")
    public double deliveryCharges;
    /**
     * Gson writes the WalletAuth as a nested JSON object under this key.
     */
    @SerializedName("walletId")
    public WalletAuth walletId;
    @SerializedName("pickupSlot")
    public String pickupSlot;
    @SerializedName("outletId")
    public int outletId;
    @SerializedName("cartTotal")
    public double cartTotal;
    @SerializedName("msisdn")
    public String msisdn;

    public void setOutletId(int outletId) {
        this.outletId = outletId;
    }

    public void setDeliveryCharges(double deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setDeliverySlot(String deliverySlot) {
        this.deliverySlot = deliverySlot;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setPickupSlot(String pickupSlot) {
        this.pickupSlot = pickupSlot;
    }

    public void setCartTotal(double cartTotal) {
        this.cartTotal = cartTotal;
    }

    public double getCartTotal() {
        return cartTotal;
    }

    public void setWalletId(WalletAuth walletId) {
        this.walletId = walletId;
    }

    public void setCartInventoryList(List<CartInventory> cartInventoryList) {
        this.cartInventoryList = cartInventoryList;
    }

    public void setDeliveryAdd(int deliveryAdd) {
        this.deliveryAdd = deliveryAdd;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Takes a boxed Integer and stores its decimal text, so 5551234 becomes "5551234". A null
     * argument stores null.
     */
    public void setMsisdn(Integer msisdn) {
        this.msisdn = msisdn == null ? null : String.valueOf(msisdn);
    }

    /**
     * setWalletAuth, setOrderMode, setDeliveryAddressId and setDeliveryCharge only forward to
     * setWalletId, setSourceType, setDeliveryAdd and setDeliveryCharges. Their values therefore
     * end up under the walletId, sourceType, deliveryAdd and deliveryCharges keys in the JSON.
     */
    public void setWalletAuth(WalletAuth walletAuth) {
        setWalletId(walletAuth);
    }

    public void setOrderMode(int orderMode) {
        setSourceType(orderMode);
    }

    public void setDeliveryAddressId(int deliveryAddressId) {
        setDeliveryAdd(deliveryAddressId);
    }

    public void setDeliveryCharge(double deliveryCharge) {
        setDeliveryCharges(deliveryCharge);
    }
}
