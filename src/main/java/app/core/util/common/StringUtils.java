package app.core.util.common;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static int getUserKey(Context context) {
        return c(context);
    }

    public static void setUpRecyclerView(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
