/*
 * Keeps the app's settings and session data in one private SharedPreferences file named PayAW,
 * through typed getters and setters that each pair a fixed key with a default value. getInstance
 * hands out one shared object, but the constructor is public, and every instance reads and writes
 * the same file. Each setter commits with apply, so later reads see the new value at once while
 * the disk write happens in the background. resetPreservingSettings clears the file and writes
 * back a chosen set of values. Several methods are extra names that delegate to the main getters
 * and setters.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import app.common.model.ErrorResponse;

public class PreferenceStore {
    public SharedPreferences prefs;
    // the same preferences under the names some callers use
    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    /**
     * Set by the first getInstance call and kept for the life of the process; contexts passed to
     * later getInstance calls are ignored.
     */
    public static PreferenceStore instance;

    /**
     * Every value to keep is read before the clear, since the clear removes them all. Keys that
     * are not rewritten are lost: with tokenType and accessToken gone, getAuthorization returns
     * "NA NA", and getUserId returns 0.
     */
    public void resetPreservingSettings(){
        Boolean c = getChooseLanguage();
        String l = getSelectedLanguage();
        String p = getWebPaymentAlert();
        String un = getUserName();
        String e = prefs.getString("userEmail", "");
        Boolean s = prefs.getBoolean("unsubscribe", false);
        int m = getMsisdn();
        String up = getUserPassword();
        long db = getDateOfBirth();
        int pos = getUpdatedUser();
        boolean ps = getQuarovikSwitch();
        boolean b = getBiometric();

        // apply updates the in-memory map at once, so the puts below land after the clear and are
        // not wiped by it.
        prefs.edit().clear().apply();
        setChooseLanguage(c);
        setSelectedLanguage(l);
        // When unsubscribe was true the msisdn is dropped and getMsisdn returns 0; unsubscribe
        // itself is not written back, so it reads false afterwards.
        if (!s)
            setMsisdn(m);
        setWebPaymentAlert(p);
        // The name goes back under notificationUserName, not userName, so getUserName returns ""
        // after a reset while the old name stays stored under that other key.
        prefs.edit().putString("notificationUserName", un).apply();
        setDateOfBirth(db);
        setUserEmail(e);
        setQuarovikSwitch(ps);
        if (b) // kept for fingerprint sign-in only
            setUserPassword(up);
        setBiometric(b);
        setUpdatedUser(pos);

    }

    /**
     * Joins token type and access token with one space, each defaulting to "NA": "Bearer" and
     * "abc" give "Bearer abc", and nothing stored gives "NA NA".
     */
    public String getAuthorization() {
        return prefs.getString("tokenType", "NA") + " " + prefs.getString("accessToken", "NA");
    }

    /**
     * A stored string of three characters or fewer after trimming counts as no picture and yields
     * null; longer strings go to AppUtils.decodeBase64.
     */
    public Bitmap getProfilePicture() {
        if (prefs.getString("userProfilePic", "").trim().length() > 3) {
            return AppUtils.decodeBase64(prefs.getString("userProfilePic", ""));
        } else {
            return null;
        }
    }

    /**
     * Uses the same three-character rule as the profile picture, applied to the userQrCode key.
     */
    public Bitmap getQrCodeImage() {
        if (prefs.getString("userQrCode", "").trim().length() > 3) {
            return AppUtils.decodeBase64(prefs.getString("userQrCode", ""));
        } else {
            return null;
        }
    }



    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("PayAW", Context.MODE_PRIVATE);
        preferences = prefs;
        sharedPreferences = prefs;
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceStore(context);
        return instance;

    }

    /**
     * Boxed parameters like this one are unboxed for the put, so a null argument throws
     * NullPointerException.
     */
    public void setOutletId(Integer outletId) {
        prefs.edit().putInt("outlet_id", outletId).apply();
    }

    /**
     * Works on any boolean key, so these keys share one namespace with the named keys here, and
     * the clear in resetPreservingSettings removes them too.
     */
    public Boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

    public void setFlag(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setMsisdn(Integer msisdn) {
        prefs.edit().putInt("msisdn", msisdn).apply();
    }

    public Integer getMsisdn() {
        return prefs.getInt("msisdn", 0);
    }

    /**
     * The key is spelled marchent_id, and every reader must use that exact spelling.
     */
    public void setMerchantId(Integer merchantId) {
        prefs.edit().putInt("marchent_id", merchantId).apply();
    }

    public void setUserId(Integer userId) {
        prefs.edit().putInt("userId", userId).apply();
    }

    public Integer getUserId() {
        return prefs.getInt("userId", 0);
    }

    public int getEmployeeRoleId() {
        return prefs.getInt("employeeRoleId", 0);
    }

    public void setUserName(String name) {
        prefs.edit().putString("userName", name).apply();
    }

    public String getUserName() {
        return prefs.getString("userName", "");
    }

    public void setUserPassword(String password) {
        prefs.edit().putString("userPassword", password).apply();
    }

    public String getUserPassword() {
        return prefs.getString("userPassword", "");
    }

    public void setDateOfBirth(long dob) {
        prefs.edit().putLong("dateOfBirth", dob).apply();
    }

    public long getDateOfBirth() {
        return prefs.getLong("dateOfBirth", 0);
    }

    public void setUserEmail(String email) {
        prefs.edit().putString("userEmail", email).apply();
    }

    public Boolean getAwAutoLogin() {
        return prefs.getBoolean("AW_Auto_Login", false);
    }

    public String getLatitude() {
        return prefs.getString("latitude", "");
    }

    public String getLongitude() {
        return prefs.getString("longitude", "");
    }

    public void setNotificationCount(String notificationCount) {
        prefs.edit().putString("notificationCount", notificationCount).apply();
    }

    public String getNotificationCount() {
        return prefs.getString("notificationCount", "0");
    }

    public void setPayNotificationCount(int payNotificationCount) {
        prefs.edit().putInt("paynotificationCount", payNotificationCount).apply();
    }

    public void setPosition(int position) {
        prefs.edit().putInt("position", position).apply();
    }

    /**
     * username is a different key from the userName used by setUserName and getUserName, because
     * keys are case-sensitive.
     */
    public void setUsername(String username) {
        prefs.edit().putString("username", username).apply();
    }

    public void setFoodCartId(int cartId) {
        prefs.edit().putInt("foodCartID", cartId).apply();
    }

    public void setQuarovikSwitch(boolean b) {
        prefs.edit().putBoolean("quarovik_switch_boolean", b).apply();
    }

    /**
     * Defaults to true when never set, while every other boolean getter here defaults to false.
     */
    public Boolean getQuarovikSwitch() {
        return prefs.getBoolean("quarovik_switch_boolean", true);
    }

    /**
     * This is used to enable biometric login
     */
    public Boolean getBiometric() {
        return prefs.getBoolean("biometric", false);
    }

    /**
     * This is used to store enable / disable biometric
     */
    public void setBiometric(boolean b) {
        prefs.edit().putBoolean("biometric", b).apply();
    }

    public void setWebPaymentAlert(String s) {
        prefs.edit().putString("Web_Payment_Alert", s).apply();
    }

    /**
     * Defaults to the fixed text "abc"; resetPreservingSettings writes back whatever this returns,
     * so after a reset the key is stored even if it was never set.
     */
    public String getWebPaymentAlert() {
        return prefs.getString("Web_Payment_Alert", "abc");

    }

    public void setWebPaymentAlertFlag(boolean b) {
        prefs.edit().putBoolean("Web_Payment_Alert_boolean", b).apply();
    }

    /**
     * Returns -1 when no balance is stored.
     */
    public float getWalletBalance() {
        return prefs.getFloat("walletBalance", -1);
    }

    public void setWalletBalance(float WalletBalance) {
        prefs.edit().putFloat("walletBalance", WalletBalance).apply();
    }

    public int getUpdatedUser() {
        return prefs.getInt("UpdatedUser", 0);
    }

    public void setUpdatedUser(int IsUser) {
        prefs.edit().putInt("UpdatedUser", IsUser).apply();
    }

    public Boolean getChooseLanguage() {
        return prefs.getBoolean("chooseLanguage", false);
    }

    public void setChooseLanguage(Boolean language) {
        prefs.edit().putBoolean("chooseLanguage", language).apply();
    }

    public String getSelectedLanguage() {
        return prefs.getString("selectedLanguage", "en");
    }

    public void setSelectedLanguage(String language) {
        prefs.edit().putString("selectedLanguage", language).apply();
    }

    /**
     * "es" in any case gives 2, and anything else, including the default "en", gives 1.
     */
    public int getLanguageCode() {
        return getSelectedLanguage().equalsIgnoreCase("es") ? 2 : 1;
    }

    public int getSortCheckedValue() {
        return prefs.getInt("sortCheckedValue", 0);
    }

    public void setSortCheckedValue(int checkedValue) {
        prefs.edit().putInt("sortCheckedValue", checkedValue).apply();
    }

    /**
     * A null bitmap is ignored and leaves any earlier picture in place; otherwise the picture is
     * stored as the string AppUtils.encodeToBase64 returns.
     */
    public void setProfilePic(Bitmap bitmap) {
        if (bitmap != null)
            prefs.edit().putString("userProfilePic", AppUtils.encodeToBase64(bitmap)).apply();
    }

    public String getReferenceNumber() {
        return prefs.getString("referencenumber", "");
    }

    public void setEventSearchCode(Boolean isEventSearch) {
        prefs.edit().putBoolean("eventSearchCode", isEventSearch).apply();
    }

    public void setQrCode(Bitmap bitmap) {
        if (bitmap != null)
            prefs.edit().putString("userQrCode", AppUtils.encodeToBase64(bitmap)).apply();
    }

    public void setDynamicId(Integer dynamicId) {
        prefs.edit().putInt("dynamic_Id", dynamicId).apply();
    }

    public Integer getDynamicId() {
        return prefs.getInt("dynamic_Id", 0);
    }

    /**
     * Uses the Spanish description only when the language is "es" and that description is
     * non-null, and the default description otherwise; error must not be null.
     */
    public String getLocalizedText(ErrorResponse error){
        if(getSelectedLanguage().equalsIgnoreCase("es"))
        {
            if(error.getErrorDescriptionEs() == null)
            {
                return error.getErrorDescription();
            }
            else
            {
                return error.getErrorDescriptionEs();
            }

        }
        else
        {
            return error.getErrorDescription();
        }
    }

    /**
     * The user's PIN is kept as the user password (it survives a logout, for biometric sign-in).
     */
    public String getPin() {
        return getUserPassword();
    }

    /**
     * Writes the userPassword key, so setPin and setUserPassword overwrite each other.
     */
    public void setPin(String pin) {
        setUserPassword(pin);
    }

    public String getPassword() {
        return getUserPassword();
    }

    /**
     * The value of the Authorization header: token type and access token of the login.
     */
    public String getAccessToken() {
        return getAuthorization();
    }

    public String getLanguage() {
        return getSelectedLanguage();
    }

    public String getErrorMessage(ErrorResponse error) {
        return getLocalizedText(error);
    }

    public int getFoodCartID() {
        return prefs.getInt("foodCartID", 0);
    }

    public void setLatitude(String latitude) {
        prefs.edit().putString("latitude", latitude).apply();
    }

    public void setLongitude(String longitude) {
        prefs.edit().putString("longitude", longitude).apply();
    }

    /**
     * The loginData of the login response (the session key CryptoHelper.loadKeys installs).
     */
    public void setLoginData(String loginData) {
        prefs.edit().putString("loginData", loginData).apply();
    }

    /**
     * Defaults to null rather than "", so callers can tell a missing value from an empty one.
     */
    public String getLoginData() {
        return prefs.getString("loginData", null);
    }

    public void setUnSubscribe(boolean unsubscribe) {
        prefs.edit().putBoolean("unsubscribe", unsubscribe).apply();
    }

    // setUpdatedUser / getUpdatedUser under the names OnboardingFragment uses
    public void e(int isUser) {
        setUpdatedUser(isUser);
    }

    public int v() {
        return getUpdatedUser();
    }
}
