/*
 * Offer read by Gson with the same JSON keys as OfferSummary, but with every number typed as int.
 */
package app.offer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferDetails {

    @Expose
    @SerializedName("id")
    public int id;

    /**
     * Because amount is an int, Gson rejects a fractional JSON value such as 9.5 here, while
     * OfferSummary reads the same key as a double.
     */
    @Expose
    @SerializedName("amount")
    public int amount;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("data")
    public int data;

    @Expose
    @SerializedName("category")
    public String category;

    @Expose
    @SerializedName("subCategory")
    public String subCategory;

    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("offerEnd")
    public int offerEnd;

    @Expose
    @SerializedName("validity")
    public int validity;

    public int getAmount() {
        return amount;
    }

    public int getData() {
        return data;
    }

    public int getId() {
        return id;
    }

    public int getValidity() {
        return validity;
    }
}
