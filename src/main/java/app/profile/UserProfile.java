/*
 * Holds a user's profile as Gson reads it: identity, phone number, balance, birth date, email, and
 * the lists of classifications and promo images. Classification is a nested type that Gson fills
 * from the "classifications" array and that code can also build directly through its constructor.
 */
package app.profile;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile {
    @SerializedName("userId")
    public int userId;
    @SerializedName("firstName")
    public String firstName;
    @SerializedName("lastName")
    public String lastName;
    /**
     * Held in an int, so the value must fit in 32 bits (at most 2147483647) for Gson to read it.
     */
    @SerializedName("msisdn")
    public int msisdn;
    /**
     * Boxed Float, so it stays null when "balance" is missing.
     */
    @SerializedName("balance")
    public Float balance;
    @SerializedName("dob")
    public long dob;
    @SerializedName("email")
    public String email;
    @SerializedName("classifications")
    public List<Classification> classifications;
    @SerializedName("promoImageList")
    public List<PromoImage> promoImageList;

    public List<Classification> getClassifications() {
        return classifications;
    }

    public long getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public int getMsisdn() {
        return msisdn;
    }

    public List<PromoImage> getPromoImageList() {
        return promoImageList;
    }

    public int getUserId() {
        return userId;
    }

    public static class Classification {
        @SerializedName("id")
        public int id;
        @SerializedName("priority")
        public int priority;
        @SerializedName("name")
        public String name;
        @SerializedName("iconLocation")
        public String iconLocation;
        /**
         * A plain int code; only Gson or direct field writes set it.
         */
        @SerializedName("status")
        public int status;

        /**
         * Sets name, icon, id and priority only; status keeps its default 0.
         */
        public Classification(String name, String iconLocation, int id, int priority) {
            this.name=name;
            this.iconLocation=iconLocation;
            this.id=id;
            this.priority=priority;
        }

        public String getIconLocation() {
            return iconLocation;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public int getStatus() {
            return status;
        }
    }

}
