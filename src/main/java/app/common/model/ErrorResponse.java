package app.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * One error body that can arrive in several shapes. Any key the server omits leaves its field
 * null, or 0 for status and errorCode.
 */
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
    @SerializedName("token")
    public String token;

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
        // Never null: this returns "" when the key is absent. getSpanishMessage instead falls back
        // to the English text.
        return errorDescriptionEs == null ? "" : errorDescriptionEs;
    }

    public String getMessage() {
        return message;
    }

    public String getReference() {
        return reference;
    }

    // The getters callers use under other names. The server sends the numeric code as "code" (or "error_code"),
    // the English text as "error_description" (else "message") and the Spanish one as "error_description_es".
    public double getCode() {
        // A missing or non-numeric "code" falls back to error_code. For example, "E12" yields
        // errorCode, which is 0 when that key is absent too.
        if (code != null) {
            try {
                return Double.parseDouble(code);
            } catch (NumberFormatException ignored) {
            }
        }
        return errorCode;
    }

    public String getToken() {
        return token;
    }

    public String getDescription() {
        // error_description wins even when it is empty. message is used only when it is null.
        return errorDescription != null ? errorDescription : message;
    }

    public String getEnglishMessage() {
        return getDescription();
    }

    public String getSpanishMessage() {
        // An empty Spanish text also falls back. The result is null only when error_description
        // and message are both null as well.
        return errorDescriptionEs != null && !errorDescriptionEs.isEmpty() ? errorDescriptionEs : getDescription();
    }

    public String getErrorMessage() {
        return message;
    }

    public String getErrorDetail() {
        return getDescription();
    }

    public String getBadRequestMessage() {
        return message;
    }

    /** The messages of a 405 and a 500 answer, as the bank account listing reads them for the same codes. */
    public String getNotAllowedMessage() {
        return getErrorDescription();
    }

    public String getServerErrorMessage() {
        return getErrorDetail();
    }
}
