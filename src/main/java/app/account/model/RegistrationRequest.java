/*
 * Registration body built from one of two constructors and then topped up by setters before Gson
 * serializes it. The JSON keys come from the @SerializedName values, not from the Java names.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class RegistrationRequest {

    @SerializedName("msisdn")
    public String msisdn;

    @SerializedName("name")
    public String name;

    @SerializedName("familyName")
    public String familyName;

    @SerializedName("gender")
    public String gender;

    /**
     * dob and districtId are primitives and can never be null, so they go out as 0 unless their
     * setters were called.
     */
    @SerializedName("dob")
    public long dob;

    @SerializedName("email")
    public String email;

    @SerializedName("address")
    public String address;

    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("districtId")
    public int districtId;

    @SerializedName("language")
    public String language;


    /**
     * Leaves every field except msisdn unset.
     */
    public RegistrationRequest(String msisdn) {
        this.msisdn = msisdn;
    }

    /**
     * Sets the five text fields; gender, address, deviceId, dob and districtId are left for the
     * setters.
     */
    public RegistrationRequest(String name, String familyName, String msisdn, String email, String language){

        this.name = name;
        this.familyName = familyName;
        this.msisdn = msisdn;
        this.email = email;
        this.language = language;
    }

    /**
     * Returns msisdn itself, the same value as getMsisdn.
     */
    public String getReferenceNumber() {
        return msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistrictId(int districtId) {
        this.districtId = districtId;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
