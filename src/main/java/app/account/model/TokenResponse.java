/*
 * Token payload read by Gson. Its snake_case keys match the standard OAuth 2.0 token response, and
 * it adds keys for language, customer type and login data. It also carries the request-side keys
 * grant_type, username and password in the same class.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class TokenResponse {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("refresh_token")
    public String refreshToken;

    /**
     * An int, so an absent key leaves it 0; in OAuth 2.0 this value is the token lifetime in
     * seconds.
     */
    @SerializedName("expires_in")
    public int expiresIn;

    @SerializedName("scope")
    public String scope;

    @SerializedName("language")
    public String language;

    @SerializedName("jti")
    public String jti;

    @SerializedName("customerType")
    public String customerType;

    @SerializedName("grant_type")
    public String grantType;

    @SerializedName("username")
    public String username;

    @SerializedName("password")
    public String password;

    /** The session key material of this login (Base64), installed by CryptoHelper.loadKeys. */
    @SerializedName("loginData")
    public String loginData;


    public String getAccessToken(){
        return this.accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getLanguage() {
        return language;
    }

    public String getLoginData() {
        return loginData;
    }
}
