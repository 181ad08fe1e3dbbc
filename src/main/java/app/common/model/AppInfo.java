/*
 * Gson-mapped app metadata. getVersion and getAppVersionNo both return the version number string,
 * and the name fields are read directly.
 */
package app.common.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
    @SerializedName("appName")
    public String appName;
    @SerializedName("appVersionNo")
    public String appVersionNo;
    @SerializedName("appVersionName")
    public String appVersionName;

    public String getVersion() {
        return appVersionNo;
    }

    public String getAppVersionNo() {
        return appVersionNo == null ? null : appVersionNo;
    }
}
