package app.address.form;

public class DeliveryAddress {

    @c.g.c.t.c_2("longitude")
    public String longitude;
    @c.g.c.t.c_2("userId")
    public int userId;
    @c.g.c.t.c_2("userName")
    public String userName;
    @c.g.c.t.c_2("districtId")
    public int districtId;
    @c.g.c.t.c_2("district")
    public String district;
    @c.g.c.t.c_2("landmark")
    public String landmark;
    @c.g.c.t.c_2("contactNo")
    public int contactNo;
    @c.g.c.t.c_2("id")
    public int id;
    @c.g.c.t.c_2("street")
    public String street;
    @c.g.c.t.c_2("shortDescription")
    public String shortDescription;
    @c.g.c.t.c_2("latitude")
    public String latitude;
    @c.g.c.t.c_2("deliveryFlag")
    public String deliveryFlag;
    @c.g.c.t.c_2("deliveryAddId")
    public int deliveryAddId;


    public void setContactNo(int contactNo) {
        this.contactNo = contactNo;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setDeliveryAddId(int deliveryAddId) {
        this.deliveryAddId = deliveryAddId;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
