package app.data.address;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the delivery-address endpoints (add, update, delete): status 0 means done, result is the server's message.
 */
public class AddressResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("result")
    public String result;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}
