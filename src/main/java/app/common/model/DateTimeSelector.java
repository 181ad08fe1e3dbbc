/*
 * Holds a picked date and time as separate numeric fields, with the month counted from 1 to 12. It
 * turns them into epoch milliseconds or a 12-hour display string. setDate or setToOneWeekAgo fill
 * the date fields, and hour and minute have no setter here, so they are written as public fields.
 * toMillis parses the fields in the default time zone. getDate wraps toMillis and returns 0 when
 * parsing fails, while getDisplayTime and getFormattedTime build on it and pass the ParseException
 * on.
 */
package app.common.model;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeSelector {
    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public Boolean ready = false;

    public int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Calendar.MONTH counts from 0, so the added 1 gives 1 to 12, the range setDate and toMillis
     * expect for the MM field.
     */
    public int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }


    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * A parse failure comes back as 0, the epoch, so a caller cannot tell a failure from a real
     * time of 0.
     */
    public long getDate() {
        try {
            return toMillis();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Builds an unpadded string such as "5-3-<year> 9:7" from day 5, month 3, hour 9 and minute 7.
     * The numeric pattern fields still parse it. SimpleDateFormat is lenient by default, so
     * out-of-range values such as month 13 roll over into the next year instead of throwing.
     */
    public long toMillis() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String payTime = Integer.toString(this.day)
                + "-" + Integer.toString(this.month)
                + "-" + Integer.toString(this.year) + " "
                + Integer.toString(this.hour) + ":"
                + Integer.toString(this.minute);
        Log.d("Jordan", "" + payTime);
        Date date = sdf.parse(payTime);
        long milliSeconds = date.getTime();
        Log.d("Jordan", "milliseconds " + milliSeconds);
        return milliSeconds;
    }

    /**
     * Setting DATE to today minus 7 relies on Calendar's lenient normalization: day 3 becomes day
     * -4, which rolls back into the last days of the previous month. The current hour and minute
     * are kept.
     */
    public void setToOneWeekAgo() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.DATE, (calendar.get(Calendar.DATE) - 7));
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH) + 1;
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Round-trips through toMillis and formats with "hh:mm aa". Splitting on spaces gives the
     * date, the time and the marker. For example, hour 14 and minute 5 format to a time of
     * "02:05", and the marker becomes "PM", giving "02:05 PM" whatever marker text the default
     * locale uses.
     */
    public String getDisplayTime() throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm aa");
        String payTime = Integer.toString(this.day)
                + "-" + Integer.toString(this.month)
                + "-" + Integer.toString(this.year) + " "
                + Integer.toString(this.hour) + ":"
                + Integer.toString(this.minute);
        Log.d("Jordan", "" + payTime);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(toMillis());
        String[] time = sdf.format(cal.getTime()).split(" ");
        // Use a fixed AM/PM marker derived from the 24-hour value
        if (this.hour >= 0 && this.hour < 12) {
            time[2] = "AM";
        } else {
            time[2] = "PM";
        }
        Log.d("Jordan", "Time : " + sdf.format(cal.getTime()));
        return time[1] + " " + time[2];

    }

    public String getFormattedTime() throws ParseException {
        return getDisplayTime();
    }
}
