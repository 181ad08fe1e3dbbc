/*
 * Holds one delivery address as a plain data object that Gson maps to and from JSON, with each
 * field tied to the key named in its annotation. The setters assign fields directly, and the last
 * three are aliases that write the same fields under other names.
 */
package app.address.form;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddress {

    @SerializedName("longitude")
    public String longitude;
    @SerializedName("userId")
    public int userId;
    @SerializedName("userName")
    public String userName;
    @SerializedName("districtId")
    public int districtId;
    @SerializedName("district")
    public String district;
    @SerializedName("landmark")
    public String landmark;
    /**
     * Stored as an int, so it holds values only up to 2147483647 and cannot keep leading zeros.
     */
    @SerializedName("contactNo")
    public int contactNo;
    /**
     * id and deliveryAddId are separate JSON keys, and no setter here copies one into the other.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("street")
    public String street;
    @SerializedName("shortDescription")
    public String shortDescription;
    @SerializedName("latitude")
    public String latitude;
    /**
     * deliveryFlag has no setter, so it is filled only by Gson or by direct field access.
     */
    @SerializedName("deliveryFlag")
    public String deliveryFlag;
    @SerializedName("deliveryAddId")
    public int deliveryAddId;


    public void setContactNo(int contactNo) {
        this.contactNo = contactNo;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setDeliveryAddId(int deliveryAddId) {
        this.deliveryAddId = deliveryAddId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // The setters AddressFormFragment calls (through AddressPayload) under other names.
    public void setContactNumber(int contactNumber) {
        // Delegates instead of assigning, so the contactNo field stays the single place the number
        // is kept.
        setContactNo(contactNumber);
    }

    public void setStreetName(String streetName) {
        setStreet(streetName);
    }

    public void setAddressId(int addressId) {
        // This writes id, not deliveryAddId.
        this.id = addressId;
    }
}
