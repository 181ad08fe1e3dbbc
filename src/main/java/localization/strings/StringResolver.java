package localization.strings;

import android.content.Context;

import b.v.b0;

/** The string lookup of {@link b0} under the names the callers of StringResolver use. */
public class StringResolver extends b0 {

    public static String getString(int key, Context context) {
        return a(key, context);
    }

    public static String getString(int key, Object arg, Context context) {
        return a(key, arg, context);
    }

    public static String resolve(int key, Context context) {
        return a(key, context);
    }

    public static String resolve(int key, Object arg, Context context) {
        return a(key, arg, context);
    }
}
