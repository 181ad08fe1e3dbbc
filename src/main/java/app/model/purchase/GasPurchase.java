/*
 * Request body for a gas purchase, built by calling the setters and written by Gson under
 * lowercase keys.
 */
package app.model.purchase;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class GasPurchase {
    @SerializedName("quantity")
    public int quantity;
    @SerializedName("gasId")
    public long gasId;
    @SerializedName("pin")
    public String pin;
    /**
     * BigDecimal keeps the total exact. A total that is never set stays null, and a default Gson
     * leaves it out of the JSON.
     */
    @SerializedName("totalAmount")
    public BigDecimal totalAmount;

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setGasId(long gasId) {
        this.gasId = gasId;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }
}
