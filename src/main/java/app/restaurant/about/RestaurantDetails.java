package app.restaurant.about;

import c.g.c.t.a_2;
import c.g.c.t.c_2;

public class RestaurantDetails {
    @a_2
    @c_2("about")
    public String about;
    @a_2
    @c_2("contactDetails")
    public String contactDetails;
    @c_2("deliveryTiming")
    @a_2
    public String deliveryTiming;
    @c_2("latitude")
    @a_2
    public String latitude;
    @c_2("longitude")
    @a_2
    public String longitude;
    @c_2("openCloseTime")
    @a_2
    public String openCloseTime;
    @c_2("pickUpTiming")
    @a_2
    public String pickUpTiming;
    @c_2("minOrderFee")
    @a_2
    public double minOrderFee;
    @a_2
    @c_2("deliveryFee")
    public double deliveryFee;

    public String getAbout() {
        return this.about;
    }

    public String getContactDetails() {
        return this.contactDetails;
    }

    public String getDeliveryTiming() {
        return this.deliveryTiming;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getOpenCloseTime() {
        return this.openCloseTime;
    }

    public String getPickUpTiming() {
        return this.pickUpTiming;
    }
}
