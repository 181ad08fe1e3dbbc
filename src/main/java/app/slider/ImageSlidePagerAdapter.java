/*
 * Supplies one page per ImageInfo to a ViewPager, inflating a row layout for each position and
 * loading that entry's image path with a placeholder. Each page's view doubles as its key object.
 * That is why isViewFromObject compares by identity and destroyItem removes the passed object as a
 * view.
 */
package app.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import aw.setar.pay.R;

import app.common.model.ImageInfo;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class ImageSlidePagerAdapter extends PagerAdapter {
    public Context context;
    public ArrayList<ImageInfo> images;
    public ImageSlidePagerAdapter(Context context, ArrayList<ImageInfo> images) {
        super();
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // images must be non-null; an empty list yields zero pages.
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewItem = inflater.inflate(R.layout.slider_image_adapter_row, null);
        ViewPager viewPager = (ViewPager) container;
        // The page is attached to the pager here, before it is returned, as the PagerAdapter
        // contract expects of instantiateItem.
        viewPager.addView(viewItem, 0);
        ImageView imageView = viewItem.findViewById(R.id.sliderImageView);
        // ic_shop_default_image is passed as the fallback drawable for this image path.
        AppUtils.loadImageResized(context, imageView, images.get(position).getImagePath(), R.drawable.ic_shop_default_image);
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        vp.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
