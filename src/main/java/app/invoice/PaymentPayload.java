/*
 * Carries the wallet part of a payment request: amount, PIN and extra parameters, which the
 * constructor leaves null.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentPayload {
    public PaymentPayload(String pin,double amount){
        this.pin=pin;
        this.amount=amount;
    }
    @Expose
    @SerializedName("amount")
    public double amount;
    @Expose
    @SerializedName("pin")
    public String pin;
    @Expose
    @SerializedName("extraParameters")
    public PaymentBase extraParameters;
}
