/*
 * Builds the main screen's pages on demand for a ViewPager, handing the same quote list to the
 * first three fragments, while the downloads page takes none.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's four pages, in the order MainActivity's tabs use: 0 latest, 1 popular,
 * 2 likes, 3 downloads.
 */
public class QuotePagerAdapter extends FragmentPagerAdapter {
    private final List<Quote> quotes;

    public QuotePagerAdapter(FragmentManager fm, Context context, List<Quote> quotes) {
        super(fm);
        this.quotes = quotes;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LatestFragment(quotes);
            case 1:
                return new PopularQuotesFragment(quotes);
            case 2:
                return new LikedFragment(quotes);
            // Any position outside 0 to 2 yields DownloadFragment; getCount limits positions to 0
            // through 3, so only page 3 reaches it.
            default:
                return new DownloadFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
