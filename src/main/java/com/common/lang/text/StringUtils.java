package com.common.lang.text;

import android.content.Context;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static String fromContext(Context context) {
        return b(context);
    }
}
