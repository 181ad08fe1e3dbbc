/*
 * Gson model of a fueling transaction's status as sent by the server, read by
 * TransactionStatusCallback. That callback acts on the finalResult values "Inprogress" and
 * "Complete". Amounts are boxed Integers that stay null when absent. The getters expose
 * finalResult, fuelAmount, message and transId as received.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionResponse {

    @SerializedName("fuelAmount")
    @Expose
    public Integer fuelAmount;
    @SerializedName("paidAmount")
    @Expose
    public Integer paidAmount;
    @SerializedName("workstationID")
    @Expose
    public String workstationId;
    @SerializedName("umti")
    @Expose
    public String umti;
    @SerializedName("transId")
    @Expose
    public Integer transId;
    @SerializedName("applicationSender")
    @Expose
    public String applicationSender;
    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("state")
    @Expose
    public String state;
    @SerializedName("generalState")
    @Expose
    public String generalState;
    @SerializedName("finalResult")
    @Expose
    public String finalResult;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("messageCode")
    @Expose
    public String messageCode;
    @SerializedName("error")
    @Expose
    public String error;

    public String getFinalResult() {
        return finalResult;
    }

    public Integer getFuelAmount() {
        return fuelAmount;
    }

    public String getMessage() {
        return message;
    }

    public Integer getTransId() {
        return transId;
    }

}
