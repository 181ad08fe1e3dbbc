/*
 * Offer attribute whose property, value and type are read from JSON, plus a label and a rank that
 * are set only through the constructor.
 */
package app.offer.model;

import com.google.gson.annotations.SerializedName;

public class OfferProperty {
    @SerializedName("property")
    public String property;

    @SerializedName("value")
    public String value;

    @SerializedName("type")
    public String type;

    public String label;

    public int rank;

    // The second argument is accepted but not stored
    public OfferProperty(String label, int indexOfName, int rank) {
        // An object built this way keeps property, value and type null.
        this.label = label;
        this.rank = rank;
    }

    public int getRank() {
        return rank;
    }

    public String getLabel() {
        return label;
    }

}
