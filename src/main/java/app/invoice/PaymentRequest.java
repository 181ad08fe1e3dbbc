/*
 * Bundles what a payment sends: the invoice id, the wallet payload with amount and PIN, and a
 * string-keyed map of field values, all written by Gson under the names shown.
 */
package app.invoice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class PaymentRequest {
    public PaymentRequest(long invoiceId,PaymentPayload wallet,Map<String,String> values){
        this.invoiceId=invoiceId;
        this.wallet=wallet;
        this.values=values;
    }

    @Expose
    @SerializedName("invoiceId")
    public long invoiceId;
    @Expose
    @SerializedName("wallet")
    public PaymentPayload wallet;
    @Expose
    @SerializedName("values")
    public Map<String,String> values;
}
