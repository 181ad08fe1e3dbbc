/*
 * Adds three more names over the inherited helpers: two return the stored PIN through getPin, and
 * one sets a text colour from a colour resource through setTextColor.
 */
package c.a.a.a;

import android.content.Context;
import android.widget.TextView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static String getPinText(Context context) {
        return getPin(context);
    }

    public static String generatePlainText(Context context) {
        return getPin(context);
    }

    public static void applyTextColorFromContext(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }
}
