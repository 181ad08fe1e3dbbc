package app.common.model;

import com.google.gson.annotations.SerializedName;

public class ErrorResponse {
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("message")
    public String message;
    @SerializedName("status")
    public int status;
    @SerializedName("error")
    public String error;
    @SerializedName("path")
    public String path;
    @SerializedName("code")
    public String code;
    @SerializedName("reference")
    public String reference;
    @SerializedName("error_code")
    public double errorCode;
    @SerializedName("error_description")
    public String errorDescription;
    @SerializedName("error_description_es")
    public String errorDescriptionEs;

    public String getError() {
        return error;
    }

    public double getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDescriptionEs() {
        return errorDescriptionEs == null ? "" : errorDescriptionEs;
    }

    public String getMessage() {
        return message;
    }

    public String getReference() {
        return reference;
    }
}
