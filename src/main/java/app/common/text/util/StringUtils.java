/*
 * Gives descriptive names to helpers inherited from app.util.StringUtils; each method forwards
 * straight to the inherited a, b or getPin.
 */
package app.common.text.util;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void applyItemAnimator(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static String getLoginId(Context context) {
        return b(context);
    }

    public static String getSecretText(Context context) {
        return getPin(context);
    }
}
