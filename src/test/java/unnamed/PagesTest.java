/*
 * Drives the main screen's pages through the full splash-to-main launch and checks what each grid
 * lists and what a tap starts. The like counts and userlike strings written in setUp decide which
 * quotes each page shows. Several tests rewrite the same database file partway through, then pause
 * and resume the controller or call a fragment's refresh method. This checks that a page re-reads
 * the file, and idle runs the posted main-thread work before the asserts.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.database;
import static unnamed.TestSupport.idle;
import static unnamed.TestSupport.launch;
import static unnamed.TestSupport.mainScreen;
import static unnamed.TestSupport.mainScreenController;
import static unnamed.TestSupport.nextStarted;
import static unnamed.TestSupport.quote;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.newtravelquotes.Activity.DownloadviewActivity;
import com.fenvolin.newtravelquotes.Activity.ImageViewActivity;
import com.fenvolin.newtravelquotes.Activity.MainActivity;
import com.fenvolin.newtravelquotes.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File db;

    @Before
    public void setUp() throws Exception {
        // Likes of 2, 0, 1 and 4 give the popular order d, a, c. Only a and d carry
        // TestSupport.UID, which database also stores as the device's ANDROID_ID, so those two
        // form the likes page.
        db = database(folder.getRoot(), quote("a", 2, "," + TestSupport.UID), quote("b", 0, ""),
                quote("c", 1, ",x"), quote("d", 4, ",y," + TestSupport.UID));
    }

    /**
     * Returns the first fragment of the given class that the activity's support fragment manager
     * holds, and fails the test if that page was never added.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a grid cell and returns the intent it starts. */
    private static Intent tap(RecyclerView grid, int position) {
        // The view holder is null unless that cell has been laid out, so the position must already
        // be bound.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStarted();
    }

    /**
     * Takes the quote list the grid passed and picks the entry at the passed position; a missing
     * position extra yields -1, which makes get throw.
     */
    private static String id(Intent viewer) {
        return ((List<Quote>) viewer.getSerializableExtra("data")).get(viewer.getIntExtra("position", -1)).getId();
    }

    @Test
    public void latestGridOpensTheViewerOnTheTappedQuote() throws Exception {
        ActivityController<MainActivity> controller = mainScreenController();
        LatestFragment latest = page(controller.get(), LatestFragment.class);
        assertEquals(4, latest.recyclerview.getAdapter().getItemCount());
        Intent first = tap(latest.recyclerview, 0);
        assertEquals(ImageViewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(latest.allQuotes.get(0).getId(), id(first));
        // The first tap carries isaddshow and the second does not, so the extra marks only one
        // launch from this grid.
        assertTrue(first.hasExtra("isaddshow"));
        Intent second = tap(latest.recyclerview, 1);
        String tapped = id(second);
        assertEquals(latest.allQuotes.get(1).getId(), tapped);
        assertFalse(second.hasExtra("isaddshow"));

        // Overwrites database.json with only the tapped quote, now at 9 likes, so the 9 can only
        // come from a fresh read.
        database(folder.getRoot(), quote(tapped, 9, ""));
        controller.pause().resume();
        idle();
        assertEquals("the tapped quote is re-read on resume", 9, latest.allQuotes.get(1).getLike());

        // Leaves two quotes, so after getlatestdata and a resume the grid must shrink from four
        // cells to two.
        database(folder.getRoot(), quote(tapped, 2, ""), quote("e", 0, ""));
        latest.getlatestdata();
        controller.pause().resume();
        idle();
        assertEquals(2, latest.recyclerview.getAdapter().getItemCount());
    }

    @Test
    public void popularShowsLikedQuotesMostLikedFirstAndTheRefreshedList() throws Exception {
        PopularQuotesFragment popular = page(mainScreen(), PopularQuotesFragment.class);
        assertEquals(3, popular.recyclerView.getAdapter().getItemCount());
        Intent top = tap(popular.recyclerView, 0);
        // Position 0 holds d, the highest at 4 likes, and position 2 holds the lowest, c at 1.
        assertEquals("d", id(top));
        assertTrue(top.hasExtra("ispop"));
        assertEquals("c", id(tap(popular.recyclerView, 2)));

        // The new likes of 2, 7 and 0 reorder the list to b then a, and c drops out.
        database(folder.getRoot(), quote("a", 2, ""), quote("b", 7, ""), quote("c", 0, ""));
        popular.updatepopular();
        idle();
        assertEquals(2, popular.recyclerView.getAdapter().getItemCount());
        assertEquals("b", id(tap(popular.recyclerView, 0)));
    }

    @Test
    public void likesPageKeepsThisUsersLikesAndDropsOneUnlikedInTheViewer() throws Exception {
        ActivityController<MainActivity> controller = mainScreenController();
        // The mylikes control switches to the likes page; idle lets that fragment be added before
        // page looks for it.
        controller.get().findViewById(R.id.mylikes).performClick();
        idle();
        LikedFragment liked = page(controller.get(), LikedFragment.class);
        assertEquals(2, liked.recyclerView.getAdapter().getItemCount());
        Intent toViewer = tap(liked.recyclerView, 1);
        // Whichever of a and d was tapped is the one that gets unliked; the other must remain.
        String kept = id(toViewer).equals("a") ? "d" : "a";

        // The main screen is stopped while the viewer runs and restarted afterwards; the like
        // click in the viewer unlikes the tapped quote, which the page must drop on restart.
        controller.pause().stop();
        ImageViewActivity viewer = launch(ImageViewActivity.class, toViewer);
        viewer.findViewById(R.id.like).performClick();
        idle();
        controller.restart().start().resume();
        idle();
        assertEquals(1, liked.recyclerView.getAdapter().getItemCount());
        assertEquals(kept, liked.likedQuotes.get(0).getId());
        controller.pause().resume();
        idle();
        assertEquals(1, liked.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void downloadsPageListsTheJpgFilesOrSaysThereAreNone() throws Exception {
        ActivityController<MainActivity> controller = mainScreenController();
        controller.get().findViewById(R.id.mydownload).performClick();
        idle();
        DownloadFragment downloads = page(controller.get(), DownloadFragment.class);
        // No download folder exists yet, so the page shows its noData view.
        assertEquals("Download can't be read", View.VISIBLE, downloads.noData.getVisibility());

        // Only one.jpg should be listed, since the png in the same folder is skipped.
        File images = new File(Environment.getExternalStorageDirectory(), "Download/Travel Quotes");
        assertTrue(images.mkdirs());
        assertTrue(new File(images, "one.jpg").createNewFile());
        assertTrue(new File(images, "two.png").createNewFile());
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, downloads.noData.getVisibility());
        assertEquals(1, downloads.recyclerView.getAdapter().getItemCount());
        Intent toViewer = tap(downloads.recyclerView, 0);
        assertEquals(DownloadviewActivity.class.getName(), toViewer.getComponent().getClassName());
        assertEquals(0, toViewer.getIntExtra("position", -1));
    }
}
