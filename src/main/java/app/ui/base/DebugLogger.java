/*
 * Gates verbose logging on the app's debuggable flag, which the constructor reads once into a
 * static field. Until an instance is created every call is dropped, as are calls with a null tag
 * or message.
 */
package app.ui.base;

import android.content.Context;
import android.util.Log;

public class DebugLogger
{

    public DebugLogger(Context context)
    {
        // 2 is ApplicationInfo.FLAG_DEBUGGABLE
        boolean isDebuggable;
        if((2 & context.getApplicationInfo().flags) != 0)
            isDebuggable = true;
        else
            isDebuggable = false;
        debuggable = isDebuggable;
    }

    public static void logVerbose(String s, String s1)
    {
        if(s != null && s1 != null && debuggable)
            Log.v(s, s1);
    }

    public static boolean debuggable;
}
