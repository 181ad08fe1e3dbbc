/*
 * Gson model of a station with its identifiers, name, address, status and nested pumps, each field
 * bound to the JSON key in its SerializedName annotation. pumpList starts as null and stays null
 * when the JSON omits it, so callers check it before iterating. The getters return the fields as
 * stored.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StationInfo {

    @SerializedName("stationId")
    @Expose
    public Integer stationId;
    @SerializedName("stationName")
    @Expose
    public String stationName;
    @SerializedName("siteId")
    @Expose
    public String siteId;
    @SerializedName("siteName")
    @Expose
    public String siteName;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("status")
    @Expose
    public Integer status;
    @SerializedName("pumpList")
    @Expose
    public List<PumpInfo> pumpList = null;

    public List<PumpInfo> getPumpList() {
        return pumpList;
    }

    public String getSiteId() {
        return siteId;
    }

    public Integer getStationId() {
        return stationId;
    }

    public String getStationName() {
        return stationName;
    }
}
