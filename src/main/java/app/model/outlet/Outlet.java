/*
 * Maps an outlet record from JSON with its address, contact, location, image, name, open flag,
 * type and ids. Every field carries @Expose, so a Gson instance that skips unexposed fields still
 * reads them all. Outlets sort by name, and two extra getters return the id and open flag under
 * other names.
 */
package app.model.outlet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Outlet implements Comparable<Outlet>
{
    @Expose
    @SerializedName("addressLine1")
    public String addressLine1;

    /**
     * Like the other Object fields, Gson fills this with whatever JSON value arrives, such as a
     * String, a Double or a Map, so readers must check its runtime type.
     */
    @Expose
    @SerializedName("addressLine2")
    public Object addressLine2;

    @Expose
    @SerializedName("addressLine3")
    public Object addressLine3;

    @Expose
    @SerializedName("contactEmail")
    public String contactEmail;

    /**
     * The JSON key is spelled contcatPhone, unlike the field; changing that key string would stop
     * Gson filling this field.
     */
    @Expose
    @SerializedName("contcatPhone")
    public String contactPhone;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("lastModifiedBy")
    public Object lastModifiedBy;

    @Expose
    @SerializedName("longitude")
    public String longitude;

    @Expose
    @SerializedName("locality")
    public Object locality;

    @Expose
    @SerializedName("outletImage")
    public String image;

    @Expose
    @SerializedName("outletName")
    public String name;

    @Expose
    @SerializedName("outletOpenFlag")
    public boolean openFlag;

    @Expose
    @SerializedName("outletTypeId")
    public Integer typeId;

    @Expose
    @SerializedName("outletTypeName")
    public Object typeName;

    @Expose
    @SerializedName("outletid")
    public Integer outletId;

    @Expose
    @SerializedName("storeOpenTime")
    public Object storeOpenTime;

    @Expose
    @SerializedName("v")
    public Integer version;

    public String getAddressLine1() { return addressLine1; }

    public Object getAddressLine2() { return addressLine2; }

    public Object getAddressLine3() { return addressLine3; }

    public String getContactPhone() { return contactPhone; }

    public Integer getId() { return id; }

    public String getLatitude() { return latitude; }

    public String getLongitude() { return longitude; }

    public String getImage() { return image; }

    public String getName() { return name; }

    public Integer getTypeId() { return typeId; }

    public Object getTypeName() { return typeName; }

    public Integer getOutletId() { return outletId; }

    public Object getStoreOpenTime() { return storeOpenTime; }

    public boolean isOpenFlag() { return openFlag; }

    @Override
    public int compareTo(final Outlet outlet)
    {
        // Uses case-sensitive String order, so "Zeta" sorts before "alpha" because 'Z' is 90 and
        // 'a' is 97; a null name throws NullPointerException.
        return name.compareTo(outlet.name);
    }

    /** The names the vendor page reads the merchant id and the open flag by. */
    public int getMerchantId() {
        // The Integer id is unboxed here, so a missing id throws NullPointerException.
        return getId();
    }

    public boolean isOutletOpen() {
        return isOpenFlag();
    }
}
