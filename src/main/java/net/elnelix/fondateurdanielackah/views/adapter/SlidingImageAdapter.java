/*
 * Builds one cropped ImageView per URL for a ViewPager page and loads it with Glide, using a grey
 * shape as both the placeholder and the error image. It removes a page's view when the pager
 * discards that page.
 */
package net.elnelix.fondateurdanielackah.views.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import net.elnelix.fondateurdanielackah.R;
import net.elnelix.fondateurdanielackah.glideModule.GlideApp;

/**
 * Pages of the poster slider: one image a link, in the list's order.
 */
public class SlidingImageAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> images;

    public SlidingImageAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideApp.with(context).load(images.get(position))
                .placeholder(R.drawable.background_shape_grey)
                .error(R.drawable.background_shape_grey)
                .into(image);
        container.addView(image);
        return image;
    }

    /**
     * instantiateItem returns the ImageView itself as the page object, so it can be cast here and
     * removed directly.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * This identity test matches what instantiateItem returns: the page object and its view are
     * the same instance.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
