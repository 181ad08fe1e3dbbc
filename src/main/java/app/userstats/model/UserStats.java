/*
 * Per-user count read from JSON; getCount returns it, and it is 0 when the key is absent.
 */
package app.userstats.model;

import com.google.gson.annotations.SerializedName;

public class UserStats {

    @SerializedName("userId")
    public String userId;

    @SerializedName("count")
    public int count;

    public int getCount() {
        return count;
    }
}
