package app.ui.base;

import android.content.Context;

import c.c.a.a.r0;

import com.lannora.setar.aw.controller.SetarAppController;

import java.util.HashMap;

public class CleverTapLogger
{

    public CleverTapLogger(Context context, SetarAppController setarappcontroller)
    {
        try
        {
            cleverTap = r0.n(context);
            cleverTap.Q = setarappcontroller;
            cleverTap.r = setarappcontroller;
            r0.j0 = true;
            cleverTap.n.r = true;
            r0.a(r0.z.DEBUG);
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public static void pushCleverTapEvent(String s, String s1)
    {
        if(cleverTap != null)
        {
            HashMap hashmap = new HashMap();
            hashmap.put(s, s1);
            cleverTap.a(s, hashmap);
            DebugLogger.logVerbose("CleverTapEvent", (new StringBuilder()).append("Event Name: ").append(s).append(",Action: ").append(s1).append(" ,CleverTap ID: ").append(cleverTap.n()).toString());
        }
    }

    public static r0 cleverTap;
}
