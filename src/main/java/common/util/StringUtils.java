/*
 * Static forwarding methods: each one passes its arguments unchanged, in the same order, to a
 * static method inherited from app.util.StringUtils and returns its result. Callers in common.util
 * can use these names, while the work, and any change to it, stays in the superclass.
 */
package common.util;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        setTextColor(context, colorRes, textView);
    }

    /**
     * This is the same call as common.view.StringUtils.disableOverScroll and
     * support.util.StringUtils.setupRecycler: all three reach the inherited a(RecyclerView).
     */
    public static void applyRecyclerStyle(RecyclerView recyclerView) {
        a(recyclerView);
    }

    public static String buildLabel(int key, Activity activity, StringBuilder builder, String suffix) {
        return getStringWithSuffix(key, activity, builder, suffix);
    }

    public static int getCustomerId(Context context) {
        return getUserId(context);
    }

    public static String getReferenceNumber(Context context) {
        return b(context);
    }

    public static String joinPath(StringBuilder builder, String separator, String name) {
        return concatWithSuffix(builder, separator, name);
    }

    public static void setAmountText(StringBuilder label, String value, TextView textView) {
        setText(label, value, textView);
    }

    public static void showPermissionToast(int messageKey, Activity activity, Context context, int duration) {
        a(messageKey, activity, context, duration);
    }
}
