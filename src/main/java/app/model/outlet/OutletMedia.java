/*
 * Maps one outlet media item from JSON with a description, an id and an image URL; only the URL
 * has a getter.
 */
package app.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutletMedia
{
    @Expose
    @SerializedName("desc")
    public String description;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("imageUrl")
    public String imageUrl;

    public String getImageUrl() { return imageUrl; }
}
