/*
 * Shows one ViewPager page per outlet media item, each a card whose image Glide loads from the
 * item's URL with a fallback drawable. setPromos supplies the items and the context Glide uses, so
 * it must run before any page is created. cardViews tracks, by position, the CardView of each page
 * that is attached.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import aw.setar.pay.R;

import app.model.outlet.OutletMedia;
import app.ui.callback.DragMarker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class PromoSliderAdapter extends PagerAdapter implements DragMarker {

    /**
     * Page i shows promos.get(i); setPromos replaces this list.
     */
    public List<OutletMedia> promos = new ArrayList<>();
    public List<CardView> cardViews = new ArrayList<>();
    /**
     * Base elevation taken from the first card created, where 0 means not yet read. Each card's
     * maximum elevation is set to double this value.
     */
    public float cardElevation;
    public Context context;

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.view_page_cards, parent, false);

        parent.addView(view);

        OutletMedia promo = promos.get(position);

        ImageView imageView = view.findViewById(R.id.imageView8);

        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(promo.getImageUrl());

        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.promo_sliders).error(R.drawable.promo_sliders));

            requestBuilder.into(imageView);

        CardView cardView = view.findViewById(R.id.cardView);

        // the first card's elevation is kept as the base for all pages
        if (cardElevation == 0) {
            cardElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(cardElevation * 2);

            // Needs a slot at this position already in cardViews, which setPromos adds by
            // appending one null per item.
            cardViews.set(position,cardView);

            return view;
    }

    @Override
    public int getCount() {
        return promos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // Empties the slot when the page leaves the pager.
        cardViews.set(position, null);
    }

    public void setPromos(List<OutletMedia> oMedias, Context context) {
        this.promos = oMedias;
        // Slots are appended to the current cardViews list, one null for each media item.
        for (int i=0; i<oMedias.size();i++)
            cardViews.add(null);
        this.context = context;
    }
}
