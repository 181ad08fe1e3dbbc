package app.util;

import android.content.Context;

import b.v.b0;

/** The string lookup of {@link b0} under the names the callers of ResourceUtils use. */
public class ResourceUtils extends b0 {

    public static String getString(int key, Context context) {
        return a(key, context);
    }
}
