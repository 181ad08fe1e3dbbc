package common.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Another name of {@link app.util.StringUtils}, the one implementation.
 */
public class StringUtils extends app.util.StringUtils {

    public static void disableOverScroll(RecyclerView recyclerView) {
        a(recyclerView);
    }
}
