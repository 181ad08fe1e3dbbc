package support.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static StringBuilder createBuilder(String text) {
        return newBuilder(text);
    }

    public static void setupRecycler(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
