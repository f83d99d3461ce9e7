/*
 * Robolectric tests for MainActivity, reached through the normal launch path by
 * TestSupport.mainScreen over a three-quote database written before each test. They cover the
 * bottom tabs and their highlighted labels, the drawer and the back button, the drawer's store
 * links and offline check, how many interstitials the popular tab shows, and the first-launch
 * guide that points at each tab in turn. Helpers find the GuideView among the decor view's
 * children and send synthetic taps to it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.database;
import static unnamed.TestSupport.idle;
import static unnamed.TestSupport.mainScreen;
import static unnamed.TestSupport.nextStarted;
import static unnamed.TestSupport.quote;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.InterstitialAd;
import com.fenvolin.newtravelquotes.Activity.MainActivity;
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Quote a has two likes including this device's UID, b has none, and c has one like from
        // another user.
        database(folder.getRoot(), quote("a", 2, "," + TestSupport.UID), quote("b", 0, ""), quote("c", 1, ",x"));
    }

    private static int color(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void eachTabMovesThePagerAndHighlightsOnlyItsLabel() {
        MainActivity main = mainScreen();
        ViewPager pager = main.findViewById(R.id.viewpager);
        int[] tabs = {R.id.latest, R.id.popular, R.id.mylikes, R.id.mydownload};
        int[] labels = {R.id.txt_latest, R.id.txt_popular, R.id.txt_like, R.id.txt_download};
        // Pages are visited out of order, 2, 1, 3, 0, so every press changes page. After each
        // press, only that tab's label may carry the selected colour.
        int selected = main.getColor(R.color.selected_color);
        for (int page : new int[]{2, 1, 3, 0}) {
            main.findViewById(tabs[page]).performClick();
            idle();
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) {
                assertEquals(i == page, color(main, labels[i]) == selected);
            }
        }
    }

    /** Lets the drawer's slide end; with no screen to draw, its scroll is driven here. */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
    }

    @Test
    public void drawerOpensAndClosesAndBackClosesItThenReturnsToTheFirstPage() {
        MainActivity main = mainScreen();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.mydownload).performClick();
        main.findViewById(R.id.navicon).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.close).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.navicon).performClick();
        settle(drawer);

        // With the drawer open, back only closes it. The next back goes from page 3 to page 0
        // without finishing, and only a back on page 0 finishes the activity.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(3, pager.getCurrentItem());
        main.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerEntriesMoveThePagerOrOpenTheStoreWhenOnline() {
        MainActivity main = mainScreen();
        ViewPager pager = main.findViewById(R.id.viewpager);
        main.findViewById(R.id.linear_like).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.linear_download).performClick();
        assertEquals(3, pager.getCurrentItem());

        // Rate opens the store's details page for this package, and more opens the more_app_link
        // string. With no active network, rate shows a toast and starts nothing.
        main.findViewById(R.id.linear_rate).performClick();
        assertTrue(nextStarted().getData().toString().startsWith("market://details?id=com.fenvolin.newtravelquotes"));
        main.findViewById(R.id.linear_more).performClick();
        assertEquals(main.getString(R.string.more_app_link), nextStarted().getDataString());
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.findViewById(R.id.linear_rate).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void popularTabShowsAtMostOneInterstitial() {
        MainActivity main = mainScreen();
        // A one-element array lets the anonymous ad subclass count its show calls.
        int[] displayed = {0};
        AdHelper.fbinterstitialAd = new InterstitialAd(main, "") {
            @Override
            public boolean show() {
                displayed[0]++;
                return super.show();
            }
        };
        // With both ads loaded, the popular tab shows the Facebook ad once and leaves the Google
        // ad loaded, so only one interstitial appears.
        AdHelper.fbinterstitialAd.loadAd();
        AdMobHelper.showGoogleFull(main);
        main.findViewById(R.id.popular).performClick();
        idle();
        assertEquals(1, displayed[0]);
        assertTrue("the Google ad stays unshown", SplashActivity.interstitial.isLoaded());

        // full(false) shows nothing. full(true), with the Facebook ad already used, shows the
        // Google ad, which is then no longer loaded.
        AdHelper.full(false);
        idle();
        assertTrue(SplashActivity.interstitial.isLoaded());
        AdHelper.full(true);
        idle();
        assertEquals(1, displayed[0]);
        assertFalse("with the Facebook ad used up the Google one shows", SplashActivity.interstitial.isLoaded());
    }

    /**
     * Returns the GuideView laid directly on the decor view, or null once a dismissal has removed
     * it.
     */
    private static GuideView guide(MainActivity main) {
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                return (GuideView) decor.getChildAt(i);
            }
        }
        return null;
    }

    private static String title(GuideView guide) {
        // Child 0 of the guide is its TitleSubtitleView, whose child 0 holds the title text.
        return ((TextView) ((ViewGroup) guide.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    private static void tap(View view, int x, int y) {
        // Both events share one timestamp. The guide acts only on ACTION_UP, but DOWN is sent
        // first so that the pair forms a whole tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void firstLaunchGuideWalksThroughTheFourTabsOnce() {
        MainActivity main = mainScreen();
        int[] tabs = {R.id.latest, R.id.popular, R.id.mylikes, R.id.mydownload};
        String[] titles = {"Latest Quotes", "Popular Quotes", "My Likes", "Downloads"};
        for (int i = 0; i < 4; i++) {
            GuideView guide = guide(main);
            assertEquals(titles[i], title(guide));
            Rect bounds = new ViewTarget(main.findViewById(tabs[i])).getBounds();
            // The miss lands 5 pixels left of the tab, or right of it when left would be
            // off-screen, and 40 above it. It falls outside the tab, so the guide must stay until
            // a tap at the tab's centre.
            tap(guide, bounds.left - 5 > 0 ? bounds.left - 5 : bounds.right + 5, bounds.top - 40);
            assertEquals("a tap outside keeps the guide", guide, guide(main));
            tap(guide, bounds.centerX(), bounds.centerY());
        }
        assertNull(guide(main));

        // A fresh mainScreen shows no guide, so the guide's shown state outlasts the first
        // activity.
        assertNull("no guide on a second launch", guide(mainScreen()));
    }
}
