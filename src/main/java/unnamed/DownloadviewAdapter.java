/*
 * Supplies ViewPager pages for the download viewer, one per DownloadImageModel, each a new
 * ImageView that Glide fills from the entry's file path. The page view itself is the object the
 * pager keeps, which is why isViewFromObject compares by identity and destroyItem removes that
 * same view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Download viewer pages: each shows one downloaded image.
 */
public class DownloadviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<DownloadImageModel> images;

    public DownloadviewAdapter(Context context, List<DownloadImageModel> images) {
        this.context = context;
        this.images = images;
    }

    /**
     * The count reads the shared list live, so whoever removes entries has to call
     * notifyDataSetChanged for the pager to follow.
     */
    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        Glide.with(context).load(new File(images.get(position).getFilepath())).into(image);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
