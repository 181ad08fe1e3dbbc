package app.core.util.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    /** The user's key the food cart is kept under (the mobile number as text, as the other cart loads pass it). */
    public static String getUserKey(Context context) {
        return b(context);
    }

    public static void setUpRecyclerView(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
