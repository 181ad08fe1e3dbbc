package app.shared.report;

import android.content.Context;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static boolean isCurrentLanguage(Context context, String language) {
        return a(context, language);
    }
}
