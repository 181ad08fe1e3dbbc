package app.navigation;

import android.content.Context;

/*
 * The name some screens use for PreferenceStore: SessionManager.getInstance(ctx) is
 * PreferenceStore.getInstance(ctx) (inherited), so no separate store exists.
 */
public class SessionManager extends PreferenceStore {

    public SessionManager(Context context) {
        super(context);
    }
}
