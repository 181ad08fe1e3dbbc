package text.lookup;

import android.content.Context;

import b.v.b0;

/** The string lookup of {@link b0} under the names the callers of StringLookup use. */
public class StringLookup extends b0 {

    public static String get(int key, Context context) {
        return a(key, context);
    }
}
