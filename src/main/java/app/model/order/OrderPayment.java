/*
 * Request body that pairs an order id and an amount with the wallet credentials used to pay, all
 * three set by the constructor.
 */
package app.model.order;

import app.model.wallet.WalletAuth;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderPayment {
    
    public OrderPayment(int orderId, Double amount, WalletAuth wallet) {
        this.orderId = orderId;
        this.amount = amount;
        this.wallet = wallet;
    }

    @SerializedName("orderId")
    @Expose
    public int orderId;
    @SerializedName("amount")
    @Expose
    public Double amount;
    /**
     * The key is walletId, but the value is a whole WalletAuth, so Gson writes it as a nested
     * reference and password object.
     */
    @SerializedName("walletId")
    public WalletAuth wallet;
}
