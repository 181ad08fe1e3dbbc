package app.navigation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * Formats the server's dates (milliseconds since the epoch) for display.
 */
public class DateFormatter {

    // day only, e.g. "05 Mar 2021" (event dates, payment dates)
    public static String format(long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    // day and time, e.g. "05 Mar 2021, 07:30 PM" (notifications, news, bookings, fixtures)
    public static String formatDate(long millis) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date(millis));
    }
}
