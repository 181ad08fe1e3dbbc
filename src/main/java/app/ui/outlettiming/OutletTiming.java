/*
 * Gson fills these public fields from each timing entry's JSON keys, and the loader reads them
 * through the getters; getDayName and getTiming only forward to getDay and getOutletTiming.
 */
package app.ui.outlettiming;

import com.google.gson.annotations.SerializedName;

public class OutletTiming {
    @SerializedName("day")
    public String day;

    @SerializedName("outletTiming")
    public String outletTiming;

    /**
     * The JSON key is spelled holiDayFlag; when an entry lacks it, Gson leaves the field at false.
     */
    @SerializedName("holiDayFlag")
    public boolean holidayFlag;

    @SerializedName("outletId")
    public int outletId;

    public String getDay() {
        return day;
    }

    public String getOutletTiming() {
        return outletTiming;
    }

    public boolean isHoliday() {
        return holidayFlag;
    }

    /** The day and its timing under the names the dashboard's timing list uses. */
    public String getDayName() {
        return getDay();
    }

    public String getTiming() {
        return getOutletTiming();
    }
}
