/*
 * Offer summary read by Gson under the same keys as OfferDetails. Here amount is a double, so
 * fractional prices parse, and only amount and description have getters.
 */
package app.offer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OfferSummary {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("amount")
    public double amount;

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

    /**
     * status, offerEnd and validity are ints, so a missing key leaves each of them 0.
     */
    @Expose
    @SerializedName("status")
    public int status;

    @Expose
    @SerializedName("offerEnd")
    public int offerEnd;

    @Expose
    @SerializedName("validity")
    public int validity;

    public double getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
