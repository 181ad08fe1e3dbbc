/*
 * Per-bank settings read by Gson: a numeric bankId plus the text pieces a screen shows for that
 * bank (query, header, footer, notes and points).
 */
package app.model.wallet;

import com.google.gson.annotations.SerializedName;

public class BankQueryConfig {
    @SerializedName("bankId")
    public int bankId;
    @SerializedName("bankName")
    public String bankName;
    @SerializedName("bankQuery")
    public String bankQuery;
    @SerializedName("queryHeader")
    public String queryHeader;
    @SerializedName("impNote")
    public String impNote;
    /**
     * The JSON key is the all-lowercase queryfooter, not the field's camel-case name, and Gson
     * matches the key exactly.
     */
    @SerializedName("queryfooter")
    public String queryFooter;
    @SerializedName("dtlPoint")
    public String dtlPoint;
    @SerializedName("impPoint")
    public String impPoint;

    public String getBankName() {
        return bankName;
    }

    public String getBankQuery() {
        return bankQuery;
    }

    public String getDtlPoint() {
        return dtlPoint;
    }

    public String getImpNote() {
        return impNote;
    }

    public String getImpPoint() {
        return impPoint;
    }

    public String getQueryHeader() {
        return queryHeader;
    }

    public String getQueryFooter() {
        return queryFooter;
    }
}
