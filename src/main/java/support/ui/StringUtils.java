package support.ui;

import android.widget.TextView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void setStyledText(StringBuilder label, String value, TextView textView) {
        setText(label, value, textView);
    }
}
