package util;

import java.util.List;

import app.data.event.Venue;
import app.model.booking.OrderSummary;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static List<Venue> venuesForKey(OrderSummary summary, String key) {
        return venuesFor(summary, key);
    }
}
