/*
 * Notification row read from JSON by Gson, with two local flags for the list screen. read and
 * enabled have no @SerializedName and are matched by their Java names. setChecked and setEditing
 * are aliases that write enabled and read, so edit mode and read state share one field.
 */
package app.notification.model;

import com.google.gson.annotations.SerializedName;

public class NotificationEntry {

    @SerializedName("header")
    public String header;

    @SerializedName("id")
    public int id;

    @SerializedName("icon")
    public String icon;

    @SerializedName("message")
    public String message;

    @SerializedName("dateCreated")
    public long dateCreated;

    @SerializedName("status")
    public int status;

    @SerializedName("userId")
    public int userId;

    @SerializedName("count")
    public int count;

    @SerializedName("transactionType")
    public String transactionType;

    /**
     * Also holds the list's edit mode when setEditing is called, so isRead returns whichever of
     * the two values was written last.
     */
    public boolean read;

    /**
     * Starts as false. Gson builds entries through the implicit no-argument constructor, so this
     * initializer runs before the JSON fields are filled.
     */
    public Boolean enabled = false;

    public int getCount() {
        return count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /** The row's check box state under the name the host activity uses. */
    public void setChecked(Boolean checked) {
        setEnabled(checked);
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** Edit (select) mode of the list, kept on its first entry (NotificationAdapter reads it with isRead()). */
    public void setEditing(boolean editing) {
        setRead(editing);
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setPinned(boolean pinned) {
        // Intentionally does nothing
    }

    public String getHeader() {
        return header;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getEnabled() {
        if (enabled == null) {
            return !enabled;
        }
        return enabled;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRead() {
        return read;
    }
}
