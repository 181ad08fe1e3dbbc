/*
 * Pairs a latitude and a longitude held as strings, both set together through the only
 * constructor.
 */
package app.model.outlet;

import com.google.gson.annotations.SerializedName;

public class Coordinates
{
    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    public Coordinates(final String lat, final String lng)
    {
        latitude = lat;
        longitude = lng;
    }
}
