/*
 * Reads a pending dynamic link at splash and saves its merchantId, outletId and Id query values as
 * integers in PreferenceStore. Each key is handled on its own: a missing key, or a value that is
 * not a decimal integer, is skipped and the stored value stays as it was. So a link with only
 * outletId=12 updates the outlet alone. A null result stores nothing.
 */
package app.ui.base;

import android.net.Uri;

import app.navigation.AppUtils;
import app.navigation.PreferenceStore;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import com.lannora.setar.aw.activity.SplashScreenActivity;

import java.util.HashMap;
import java.util.Map;

public class SplashDynamicLinkSuccessListener
    implements OnSuccessListener
{

    public SplashDynamicLinkSuccessListener(SplashScreenActivity splashscreenactivity)
    {
        splashActivity = splashscreenactivity;
    }

    @Override
    public void onSuccess(Object obj)
    {
        PendingDynamicLinkData pendingLinkData = (PendingDynamicLinkData)obj;
        if(pendingLinkData != null)
        {
            Uri uri;
            // A result without a link gives a null uri. AppUtils.getQueryParams must accept that
            // and return a map, because the map is read without a null check.
            if(pendingLinkData.getLink() != null)
            {
                String s = pendingLinkData.getLink().toString();
                if(s != null)
                    uri = Uri.parse(s);
                else
                    uri = null;
            } else
            {
                uri = null;
            }
            HashMap hashmap = new HashMap();
            Map map = AppUtils.getQueryParams(uri);
            if(map.get("merchantId") != null)
            {
                try
                {
                    // parseInt rejects values such as "12a" or ones beyond int range such as
                    // "3000000000"; the catch drops them.
                    int i = Integer.parseInt((String)map.get("merchantId"));
                    PreferenceStore.getInstance(splashActivity).setMerchantId(Integer.valueOf(i));
                }
                catch(NumberFormatException numberformatexception) { }
            }
            if(map.get("outletId") != null)
            {
                try
                {
                    int j = Integer.parseInt((String)map.get("outletId"));
                    PreferenceStore.getInstance(splashActivity).setOutletId(Integer.valueOf(j));
                }
                catch(NumberFormatException numberformatexception) { }
            }
            if(map.get("Id") != null)
            {
                try
                {
                    int k = Integer.parseInt((String)map.get("Id"));
                    PreferenceStore.getInstance(splashActivity).setDynamicId(Integer.valueOf(k));
                }
                catch(NumberFormatException numberformatexception) { }
            }
        }
    }

    public final SplashScreenActivity splashActivity;
}
