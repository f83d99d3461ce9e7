/*
 * Follows the launch path from splash to start screen to main screen and checks the extras each
 * hop passes. It also exercises the native ad and activity-start helpers in AdHelper. Each test
 * writes or points at the database file through TestSupport. nextStarted takes the started
 * activities in order and returns null when none was started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.TestSupport.database;
import static unnamed.TestSupport.launch;
import static unnamed.TestSupport.nextStarted;
import static unnamed.TestSupport.quote;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.fenvolin.newtravelquotes.Activity.MainActivity;
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.Activity.StartActivity;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void splashOpensStartScreenWhoseButtonOpensMainWithTheQuotes() throws Exception {
        // Snapshot children come in key order, so the keys a and b fix the list order.
        database(folder.getRoot(), quote("a", 1, ""), quote("b", 0, ""));
        SplashActivity splash = launch(SplashActivity.class, null);
        // The splash keeps the ANDROID_ID that database stored as its static uid.
        assertEquals(TestSupport.UID, SplashActivity.uid);
        assertTrue(splash.isFinishing());
        Intent toStart = nextStarted();
        assertEquals(StartActivity.class.getName(), toStart.getComponent().getClassName());
        assertTrue(toStart.hasExtra("isaddshow"));
        List<Quote> quotes = (List<Quote>) toStart.getSerializableExtra("data");
        assertEquals("a", quotes.get(0).getId());
        // The qtname comes from the JSON that quote writes, which is "Quote " followed by the id.
        assertEquals("Quote b", quotes.get(1).getQtname());

        StartActivity start = launch(StartActivity.class, toStart);
        start.findViewById(R.id.start).performClick();
        Intent toMain = nextStarted();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        assertEquals(2, ((List<Quote>) toMain.getSerializableExtra("data")).size());
        assertTrue(toMain.hasExtra("isaddshow"));
    }

    @Test
    public void unreadableDatabaseLeavesTheSplashOpen() throws Exception {
        // This call is made only to set the ANDROID_ID. The property is then pointed at a file
        // that does not exist, so reading fails and the splash neither finishes nor starts
        // anything.
        database(folder.getRoot());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, new File(folder.getRoot(), "missing.json").getPath());
        SplashActivity splash = launch(SplashActivity.class, null);
        assertFalse(splash.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void nativeAdFillsTheStartScreenWithOneOptionsView() throws Exception {
        // An empty intent is enough here: launch runs setup and idles, and the container must
        // already hold one inflated ad view.
        StartActivity start = launch(StartActivity.class, new Intent());
        NativeAdLayout container = start.findViewById(R.id.native_ad_container);
        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.native_ad_title);
        // The expected title is read from a new NativeAd instead of being written out, so it
        // follows whatever advertiser name that class returns.
        assertEquals(new com.facebook.ads.NativeAd(start, "").getAdvertiserName(), title.getText().toString());

        // Loading into the same container a second time must still leave exactly one options view.
        AdHelper.loadNativeAd(start, R.id.native_ad_container);
        ViewGroup choices = start.findViewById(R.id.ad_choices_containerbox);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void startMyActivityAddsTheFlagAndFinishesOnlyWhenAsked() {
        StartActivity caller = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        // With both flags false, the intent goes out without isaddshow and the caller keeps
        // running. With both flags true, the intent gains the extra and the caller finishes.
        AdHelper.startMyActivity(new Intent(caller, MainActivity.class), caller, false, false);
        assertFalse(nextStarted().hasExtra("isaddshow"));
        assertFalse(caller.isFinishing());
        AdHelper.startMyActivity(new Intent(caller, MainActivity.class), caller, true, true);
        assertTrue(nextStarted().hasExtra("isaddshow"));
        assertTrue(caller.isFinishing());
    }
}
