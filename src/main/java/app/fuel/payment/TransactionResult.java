/*
 * Gson model of the answer to a fueling payment request, read by FuelingResultCallback. That
 * callback branches on status and then finalResult, and also reads messageCode, orderId and umti.
 * Each field maps to the JSON key in its SerializedName. transactionId is bound to the key spelled
 * "trasactionId", so only that exact spelling fills it.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResult {

    @SerializedName("trasactionId")
    @Expose
    public String transactionId;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("generalState")
    @Expose
    public String generalState;
    @SerializedName("finalResult")
    @Expose
    public String finalResult;
    @SerializedName("amount")
    @Expose
    public Double amount;
    @SerializedName("umti")
    @Expose
    public String umti;
    @SerializedName("orderId")
    @Expose
    public Integer orderId;
    @SerializedName("stationName")
    @Expose
    public String stationName;
    @SerializedName("pumpName")
    @Expose
    public String pumpName;
    @SerializedName("messageCode")
    @Expose
    public String messageCode;

    public String getFinalResult() {
        return finalResult;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getUmti() {
        return umti;
    }

}
