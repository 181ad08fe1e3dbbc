/*
 * Recipient that Gson serializes with the keys reference, msisdn, name and width.
 */
package app.recipient.model;

import com.google.gson.annotations.SerializedName;

public class Recipient {

    @SerializedName("reference")
    public String reference;

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("name")
    public String name;

    @SerializedName("width")
    public int width;

    public Recipient(String name, String msisdn, int width) {
        this.name = name;
        this.msisdn = msisdn;
        this.width = width;
        // A recipient built here starts with reference equal to msisdn, so both keys carry the
        // same number.
        this.reference = msisdn;
    }
}
