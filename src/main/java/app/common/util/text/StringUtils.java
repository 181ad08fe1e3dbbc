package app.common.util.text;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void resetRecycler(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
