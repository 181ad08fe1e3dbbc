/*
 * Gson model of one pump as listed under a station, with each field bound to the JSON key named in
 * its SerializedName annotation. Boxed numeric fields stay null when their key is absent. Four
 * getters expose fuelingPointId, poiType, pumpId and pumpNo as received.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PumpInfo {

    @SerializedName("pumpId")
    @Expose
    public Integer pumpId;
    @SerializedName("pumpNo")
    @Expose
    public String pumpNo;
    @SerializedName("fuelingPointId")
    @Expose
    public String fuelingPointId;
    @SerializedName("priceTier")
    @Expose
    public String priceTier;
    @SerializedName("gradeDescription")
    @Expose
    public String gradeDescription;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("poiType")
    @Expose
    public String poiType;

    public String getFuelingPointId() {
        return fuelingPointId;
    }

    public String getPoiType() {
        return poiType;
    }

    public Integer getPumpId() {
        return pumpId;
    }

    public String getPumpNo() {
        return pumpNo;
    }
}
