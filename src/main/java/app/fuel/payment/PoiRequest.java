/*
 * Request body pairing an external identifier with a station request, serialised by Gson under the
 * keys "externalID" and "POI".
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PoiRequest {
    @SerializedName("externalID")
    @Expose
    public String externalId;
    @SerializedName("POI")
    @Expose
    public StationRequest poi;


    public PoiRequest(String externalId, StationRequest poi) {
        this.externalId = externalId;
        this.poi = poi;
    }
}
