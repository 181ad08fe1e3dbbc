/*
 * Maps an outlet group from JSON: its id, an icon location and two group type strings, groupType
 * and groupTypeEs, each with a getter. Every field carries @Expose for Gson.
 */
package app.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutletGroup
{
    @Expose
    @SerializedName("groupType")
    public String groupType;

    @Expose
    @SerializedName("groupTypeEs")
    public String groupTypeEs;

    @Expose
    @SerializedName("iconLocation")
    public String iconLocation;

    @Expose
    @SerializedName("id")
    public Integer id;

    public String getGroupType() { return groupType; }

    public String getGroupTypeEs() { return groupTypeEs; }

    public String getIconLocation() { return iconLocation; }

    public Integer getId() { return id; }
}
