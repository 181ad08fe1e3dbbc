package app.support;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void applyRecyclerDefaults(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
