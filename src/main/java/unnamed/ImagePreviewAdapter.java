/*
 * Supplies ViewPager pages for the quote viewer, one per Quote, each a new ImageView that Glide
 * fills from the quote's qturl. The page view is the key object the pager tracks, so
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Quote viewer pages: each shows the whole quote image.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<Quote> quotes;

    public ImagePreviewAdapter(Context context, List<Quote> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // The image comes from a URL, so a page may stay blank until Glide has fetched it.
        Glide.with(context).load(quotes.get(position).getQturl()).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
