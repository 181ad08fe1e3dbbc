package app.fuel.payment;

import c.g.c.t.a_2;
import c.g.c.t.c_2;

public class StationRequest {

  @c_2("country")
  @a_2
  public String country;

  @c_2("siteID")
  @a_2
  public String siteId;

  @c_2("POIType")
  @a_2
  public String poiType;

 @c_2("fuelingPointID")
 @a_2
 public String fuelingPointId;

  @c_2("language")
  @a_2
  public String language;

  public StationRequest(String country, String siteId, String poiType, String fuelingPointId, String language) {
    this.country = country;
    this.siteId = siteId;
    this.poiType = poiType;
    this.fuelingPointId = fuelingPointId;
    this.language = language;
  }
}
