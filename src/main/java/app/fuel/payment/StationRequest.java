/*
 * Gson request body naming a country, site, POI type, fuelling point and language; the constructor
 * takes them in that order.
 */
package app.fuel.payment;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StationRequest {

  @SerializedName("country")
  @Expose
  public String country;

  /**
   * The JSON keys keep their own casing: siteId is sent as siteID, poiType as POIType and
   * fuelingPointId as fuelingPointID.
   */
  @SerializedName("siteID")
  @Expose
  public String siteId;

  @SerializedName("POIType")
  @Expose
  public String poiType;

 @SerializedName("fuelingPointID")
 @Expose
 public String fuelingPointId;

  @SerializedName("language")
  @Expose
  public String language;

  public StationRequest(String country, String siteId, String poiType, String fuelingPointId, String language) {
    this.country = country;
    this.siteId = siteId;
    this.poiType = poiType;
    this.fuelingPointId = fuelingPointId;
    this.language = language;
  }
}
