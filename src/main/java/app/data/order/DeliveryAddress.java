/*
 * Holds one address choice for an order: either a user's delivery address mapped from JSON by
 * Gson, or an entry that carries an outlet's RestaurantMenu. It moves between Android components
 * as a Parcelable. A handful of fields are exposed under many getter names, so each screen can
 * read the title, street, district, mode or outlet by the name it binds to. The nullable
 * defaultAddress and deliveryMode fields are normalized on read, to false and BY_DELIVERY
 * respectively. writeToParcel and the Parcel constructor must list the fields in the same order,
 * because the parcel stores values without names.
 */
package app.data.order;

import android.os.Parcel;
import android.os.Parcelable;

import app.navigation.AddressItemType;

import com.google.gson.annotations.SerializedName;

public class DeliveryAddress implements Parcelable {
    @SerializedName("id")
    public int id;

    @SerializedName("userId")
    public int userId;

    @SerializedName("userName")
    public String userName;

    @SerializedName("districtId")
    public int districtId;

    @SerializedName("district")
    public String district;

    @SerializedName("street")
    public String street;

    /**
     * Boxed so it can be null. The class has no no-argument constructor, so an instance Gson
     * builds can skip this initializer; getDefaultAddress and isDefaultAddress both turn null into
     * false.
     */
    public Boolean defaultAddress = false;

    @SerializedName("deliveryFlag")
    public String deliveryFlag;

    @SerializedName("shortDescription")
    public String shortDescription;

    @SerializedName("landmark")
    public String landmark;

    @SerializedName("contactNo")
    public int contactNo;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    /**
     * The outlet this entry refers to, which getPickupDetails and getUserRegistration also return.
     * It is parceled whole, so its categories, items, add-ons and variants travel inside the
     * address parcel.
     */
    public RestaurantMenu restaurant;

    /**
     * Travels in the parcel by constant name, and the reader looks the name up with valueOf, so a
     * constant name has to exist on the reading side.
     */
    public AddressItemType deliveryMode = AddressItemType.BY_DELIVERY;

    /**
     * Builds an entry without JSON from a mode, an outlet and an id. Text fields stay null, the
     * int fields stay 0 and defaultAddress keeps its false initializer.
     */
    public DeliveryAddress(AddressItemType deliveryMode, RestaurantMenu restaurant, int id) {
        this.restaurant = restaurant;
        this.deliveryMode = deliveryMode;
        this.id = id;
    }

    public int getContactNo() {
        return contactNo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRestaurant(RestaurantMenu restaurant) {
        this.restaurant = restaurant;
    }

    public void setDefaultAddress(Boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getDistrict() {
        return district;
    }

    public int getDistrictId() {
        return districtId;
    }

    public RestaurantMenu getRestaurant() {
        return restaurant;
    }

    public int getId() {
        return id;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getLatitude() {
        return latitude;
    }

    public AddressItemType getDeliveryMode() {
        // A null mode counts as BY_DELIVERY. getType, getItemType, getAddressType,
        // getAddressItemType and isValid all read the mode through this method.
        return deliveryMode == null ? AddressItemType.BY_DELIVERY : deliveryMode;
    }

    public String getLongitude() {
        return longitude;
    }

    public Boolean getDefaultAddress() {
        // Maps null to false as a Boolean; isDefaultAddress gives the same answer as a primitive.
        return defaultAddress == null ? false : defaultAddress;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getStreet() {
        return street;
    }

    /**
     * From here the aliases repeat a few fields. shortDescription serves as the name and title,
     * street as the address, street name and subtitle, district as the second address line,
     * landmark as the delivery instructions, and id as the address, delivery-address and confirm
     * values.
     */
    public String getName() {
        return shortDescription;
    }

    public String getTitle() {
        return shortDescription;
    }

    public String getAddress() {
        return street;
    }

    public String getStreetName() {
        return street;
    }

    public String getSubTitle() {
        return street;
    }

    public String getAddressLine2() {
        return district;
    }

    public String getDeliveryInstructions() {
        return landmark;
    }

    public int getPhoneNumber() {
        return contactNo;
    }

    public int getAddressId() {
        return id;
    }

    public int getDeliveryAddressId() {
        return id;
    }

    public int getConfirmFlag() {
        return id;
    }

    public boolean isDefaultAddress() {
        return defaultAddress != null && defaultAddress;
    }

    public AddressItemType getType() {
        return getDeliveryMode();
    }

    public AddressItemType getItemType() {
        return getDeliveryMode();
    }

    public RestaurantMenu getUserRegistration() {
        return restaurant;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side alone shifts
     * every later value, for example reading a string where an int was written.
     */
    public DeliveryAddress(Parcel in) {
        districtId = in.readInt();
        deliveryFlag = in.readString();
        shortDescription = in.readString();
        userId = in.readInt();
        landmark = in.readString();
        district = in.readString();
        id = in.readInt();
        contactNo = in.readInt();
        userName = in.readString();
        street = in.readString();

        byte tmpDefaultAddress = in.readByte();
        // Decodes the tri-state byte. A 0 gives null, a 1 gives true, and any other value, such as
        // the 2 written for false, gives false.
        defaultAddress = tmpDefaultAddress == 0 ? null : tmpDefaultAddress == 1;
        latitude = in.readString();
        longitude = in.readString();
        String tmpDeliveryMode = in.readString();
        // A null name means no mode was written and becomes BY_DELIVERY. Any other name must match
        // a constant exactly, or valueOf throws IllegalArgumentException.
        deliveryMode = tmpDeliveryMode == null ? AddressItemType.BY_DELIVERY : AddressItemType.valueOf(tmpDeliveryMode);
        // readValue rebuilds the RestaurantMenu through its CREATOR, using RestaurantMenu's class
        // loader, and gives null if a null was written.
        restaurant = (RestaurantMenu) in.readValue(RestaurantMenu.class.getClassLoader());
    }

    public static final Creator<DeliveryAddress> CREATOR = new Creator<DeliveryAddress>() {
        @Override
        public DeliveryAddress createFromParcel(Parcel in) {
            return new DeliveryAddress(in);
        }

        @Override
        public DeliveryAddress[] newArray(int size) {
            return new DeliveryAddress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(districtId);
        dest.writeString(deliveryFlag);
        dest.writeString(shortDescription);
        dest.writeInt(userId);
        dest.writeString(landmark);
        dest.writeString(district);
        dest.writeInt(id);
        dest.writeInt(contactNo);
        dest.writeString(userName);
        dest.writeString(street);

        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (defaultAddress == null ? 0 : defaultAddress ? 1 : 2));
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The mode is stored as its constant name, or as a null string when the mode is null; the
        // reader turns that null back into BY_DELIVERY.
        dest.writeString(deliveryMode == null ? null : deliveryMode.name());
        // writeValue records the value's kind before the data, so a null restaurant is allowed and
        // readValue can tell it apart.
        dest.writeValue(restaurant);
    }

    /** The names the cart screens read the address by: its kind, the pickup outlet, its title and street. */
    public AddressItemType getAddressType() {
        return getDeliveryMode();
    }

    public AddressItemType getAddressItemType() {
        return getDeliveryMode();
    }

    public RestaurantMenu getPickupDetails() {
        return getRestaurant();
    }

    public String getDeliveryName() {
        return getShortDescription();
    }

    public String getLocation() {
        return getShortDescription();
    }

    public String getAddressDetail() {
        return getStreet();
    }

    public String getSubtotal() {
        return getStreet();
    }

    /** A pickup outlet or a delivery address (not the list's "add address" footer row). */
    public boolean isValid() {
        return getDeliveryMode() != AddressItemType.BY_FOOTER;
    }
}
