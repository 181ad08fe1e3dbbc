package base.view;

import android.content.Context;
import android.view.View;

import b.v.b0;

import app.navigation.ErrorKind;

/** The string lookup of {@link b0} under the names the callers of UiHelper use. */
public class UiHelper extends b0 {

    public static String resolve(int key, Context context) {
        return a(key, context);
    }

    public static void showErrorState(View root, ErrorKind kind, Context context, View.OnClickListener retry) {
        a(root, kind, context, retry);
    }
}
