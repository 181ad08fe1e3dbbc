/*
 * Describes one promo image read by Gson: id, priority, icon location and a deep link whose kind
 * is given by an integer type code.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

public class PromoImage {
    @SerializedName("id")
    public int id;
    @SerializedName("priority")
    public int priority;
    @SerializedName("iconLocation")
    public String iconLocation;
    @SerializedName("deepLink")
    public String deepLink;
    @SerializedName("deepLinkType")
    public int deepLinkType;

    public String getDeepLink() {
        return deepLink;
    }

    public int getDeepLinkType() {
        return deepLinkType;
    }

    public String getIconLocation() {
        return iconLocation;
    }
}
