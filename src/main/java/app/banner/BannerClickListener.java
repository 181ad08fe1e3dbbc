/*
 * Handles a tap on one promo banner by its deep-link type: type 2 passes the link text and tapped
 * view to the adapter's text-change listener, and type 1 opens the link with an ACTION_VIEW intent
 * started from the adapter's context.
 */
package app.banner;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.profile.PromoImage;

public class BannerClickListener implements View.OnClickListener {
    public final PromoImage banner;
    public final BannerPagerAdapter adapter;

    public BannerClickListener(BannerPagerAdapter bannerPagerAdapter, PromoImage banner) {
        this.adapter = bannerPagerAdapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View view) {
        if(banner.getDeepLinkType() == 2){
            String fragmentName = banner.getDeepLink();
            adapter.listener.onTextChanged(view, fragmentName);
        }
        else if(banner.getDeepLinkType() == 1){
            // Only type 1 links whose text contains "http" are opened. Any other type 1 value, and
            // any type other than 1 or 2, does nothing.
            if(banner.getDeepLink().contains("https") || banner.getDeepLink().contains("http")) {
                String url = banner.getDeepLink();
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                adapter.context.startActivity(i);
            }
        }
    }
}
