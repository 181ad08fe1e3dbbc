/*
 * Carries a payment request built through setters and written to JSON under the keys pin, amount
 * and extraParameters; any field never set keeps its Java default, zero or null.
 */
package app.model.booking;

import com.google.gson.annotations.SerializedName;

public class PaymentRequest
{
    @SerializedName("pin")
    public String pin;

    @SerializedName("amount")
    public double amount;

    @SerializedName("extraParameters")
    public ExtraParameters extraParameters;

    public void setAmount(final double amount)
    {
        this.amount = amount;
    }

    public void setExtraParameters(final ExtraParameters extraParameters)
    {
        this.extraParameters = extraParameters;
    }

    public void setPin(final String pin)
    {
        this.pin = pin;
    }

    /**
     * Written as a nested JSON object under extraParameters, and it carries only an email.
     */
    public static class ExtraParameters
    {
        @SerializedName("email")
        public String email;

        public void setEmail(final String email)
        {
            this.email = email;
        }
    }
}
