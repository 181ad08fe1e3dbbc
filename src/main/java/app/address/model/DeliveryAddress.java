/*
 * Gson-mapped record of one delivery address. Each public field is filled from the JSON key named
 * in its annotation. Only the result text and the status code have getters, so the street,
 * district, landmark, contact, user and id values are read from the fields directly.
 */
package app.address.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddress {
    @SerializedName("street")
    public String street;
    @SerializedName("districtId")
    public int districtId;
    @SerializedName("shortDescription")
    public String shortDescription;
    @SerializedName("userName")
    public String userName;
    @SerializedName("deliveryAddId")
    public int deliveryAddId;
    @SerializedName("result")
    public String result;
    @SerializedName("userId")
    public int userId;
    @SerializedName("status")
    public int status;
    @SerializedName("contactNo")
    public int contactNo;
    @SerializedName("landmark")
    public String landmark;

    public String getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }
}
