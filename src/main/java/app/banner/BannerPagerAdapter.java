/*
 * Supplies ViewPager pages for promo banners. Each page is a card whose image Glide loads from the
 * banner's icon location, with the same drawable used as placeholder and error image. setBanners
 * must run before any page is built, because it stores the context that Glide and the click
 * listeners use and sizes cardViews to match the banner list. A page fills its cardViews slot when
 * it is created and sets that slot back to null when it is destroyed. Each image gets a
 * BannerClickListener that reads this adapter's listener and context when tapped.
 */
package app.banner;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import aw.setar.pay.R;

import app.profile.PromoImage;
import app.ui.callback.DragMarker;
import app.ui.callback.TextChangeListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter implements DragMarker {

    public float cardElevation;
    public List<PromoImage> banners = new ArrayList<>();
    public List<CardView> cardViews = new ArrayList<>();
    public TextChangeListener listener;
    public Context context;

    public BannerPagerAdapter(TextChangeListener listener) {
        this.listener = listener;
    }

    /** The banners to show; one (not yet created) card per banner. */
    public void setBanners(List<PromoImage> banners, Context context) {
        this.banners = banners;
        this.context = context;
        cardViews = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            cardViews.add(null);
        }
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.view_page_cards, container, false);
        container.addView(view);

        PromoImage banner = banners.get(position);
        ImageView imageView = view.findViewById(R.id.imageView8);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(banner.getIconLocation());
        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.promo_sliders).error(R.drawable.promo_sliders));
        requestBuilder.into(imageView);
        imageView.setOnClickListener(new BannerClickListener(this,banner));

        final CardView cardView = view.findViewById(R.id.cardView);

        // The first card's own elevation becomes the shared base. Later pages reuse that base
        // instead of reading their own elevation.
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }
        // Doubling the maximum elevation reserves shadow space so a card can be raised to twice
        // its base, for example from 4 to 8, without resizing.
        cardView.setMaxCardElevation(cardElevation * 2);
        cardViews.set(position, cardView);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
        container.removeView((View) view);
        cardViews.set(position, null);
    }
}
