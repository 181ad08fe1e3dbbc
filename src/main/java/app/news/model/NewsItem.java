/*
 * News entry read from JSON by Gson, plus list state held only on the client (selected and
 * enabled). The fields marked @Expose are the ones kept if the Gson in use excludes unmarked
 * fields. count, selected and enabled carry no @Expose and would then be skipped.
 */
package app.news.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsItem {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("desc")
    public String desc;

    @Expose
    @SerializedName("deepLink")
    public String deepLink;

    @Expose
    @SerializedName("userType")
    public int userType;

    @Expose
    @SerializedName("newsType")
    public int newsType;

    @Expose
    @SerializedName("fromDate")
    public long fromDate;

    @Expose
    @SerializedName("toDate")
    public long toDate;

    @Expose
    @SerializedName("priority")
    public boolean priority;

    @Expose
    @SerializedName("newsIcon")
    public String newsIcon;

    /**
     * The read state comes from the server and can be changed locally through setRead.
     */
    @Expose
    @SerializedName("read")
    public boolean read;

    @SerializedName("count")
    public int count;

    public boolean selected;

    /**
     * Starts as false. Gson builds items through the implicit no-argument constructor, so the
     * value stays false unless the JSON has an "enabled" key.
     */
    public Boolean enabled = false;

    public String getDesc() {
        return desc;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getFromDate() {
        return fromDate;
    }

    public void setPinned(boolean pinned) {
        // Intentionally does nothing
    }

    public int getId() {
        return id;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getNewsIcon() {
        return newsIcon;
    }

    public Boolean getEnabled() {
        if (enabled == null) {
            return !enabled;
        }
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isRead() {
        return read;
    }
}
