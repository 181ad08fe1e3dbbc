/*
 * Customer record as Gson reads it from capitalized JSON keys. Getters expose the address lines,
 * city, cylinder price and the YTDPurchasedCylinders count.
 */
package app.model.purchase;

import com.google.gson.annotations.SerializedName;

public class CustomerInfo {


    @SerializedName("Name")
    public String name;

    @SerializedName("Address1")
    public String address1;

    @SerializedName("Address2")
    public String address2;

    @SerializedName("City")
    public String city;

    @SerializedName("PostalCode")
    public String postalCode;

    /**
     * Kept as an int with no getter. As with the other primitive fields, a missing key leaves it
     * at 0.
     */
    @SerializedName("ValidCustomer")
    public int validCustomer;

    @SerializedName("YTDPurchasedCylinders")
    public int ytdPurchasedCylinders;

    @SerializedName("CylinderPrice")
    public double cylinderPrice;

    public String getAddress1() {
        return address1;
    }


    public String getAddress2() {
        return address2;
    }


    public String getCity() {
        return city;
    }

    public double getCylinderPrice() {
        return cylinderPrice;
    }


    public int getYtdPurchasedCylinders() {
        return ytdPurchasedCylinders;
    }
}
