/*
 * Robolectric tests for the two full-screen viewers: ImageViewActivity over the quote list, and
 * DownloadviewActivity over the downloaded files. Each test writes a database with
 * TestSupport.database into a temporary folder, and viewer() runs the splash so the quote list
 * reaches the viewer through the same "data" extra the app passes along. Likes are checked against
 * the stored JSON. Downloads and shares are checked against the shadow DownloadManager and the
 * chooser intent, and deletes against the files on external storage.
 */
package com.fenvolin.newtravelquotes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.UID;
import static unnamed.TestSupport.database;
import static unnamed.TestSupport.idle;
import static unnamed.TestSupport.launch;
import static unnamed.TestSupport.nextStarted;
import static unnamed.TestSupport.quote;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.fenvolin.newtravelquotes.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The quote viewer on the first quote, opened with the list the splash read. */
    private static ImageViewActivity viewer() {
        // The splash's started intent carries the list it read, so copying that extra gives the
        // viewer the data the app would hand it.
        launch(SplashActivity.class, null);
        Intent intent = new Intent().putExtra("data", nextStarted().getSerializableExtra("data"));
        return launch(ImageViewActivity.class, intent);
    }

    /**
     * Reads the database file back as JSON and returns the entry under travelquotes for the id, so
     * the asserts see what the like code stored.
     */
    private static JsonObject stored(File db, String id) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(db.toPath()))).getAsJsonObject()
                .getAsJsonObject("travelquotes").getAsJsonObject(id);
    }

    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void likeAddsThisUserAndASecondLikeTakesItBack() throws Exception {
        // Quote a starts with one like from user x. A tap appends "," plus this device's UID and
        // raises like to 2, and a second tap removes that pair again, leaving ",x" and 1.
        File db = database(folder.getRoot(), quote("a", 1, ",x"));
        ImageViewActivity viewer = viewer();
        ImageView like = viewer.findViewById(R.id.like);
        assertEquals(R.drawable.ic_favorite_border, icon(like));
        like.performClick();
        idle();
        assertEquals(",x," + UID, stored(db, "a").get("userlike").getAsString());
        assertEquals(2, stored(db, "a").get("like").getAsLong());
        assertEquals(R.drawable.ic_favorite, icon(like));
        like.performClick();
        idle();
        assertEquals(",x", stored(db, "a").get("userlike").getAsString());
        assertEquals(1, stored(db, "a").get("like").getAsLong());
        assertEquals(R.drawable.ic_favorite_border, icon(like));

        // The rewritten database no longer holds quote a. After five looper tasks the queue must
        // be empty, so a like on a missing quote has to end, and the tap still leaves the filled
        // heart shown.
        database(folder.getRoot(), quote("b", 0, ""));
        like.performClick();
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue("a like on a quote gone from the database ends", shadowOf(Looper.getMainLooper()).isIdle());
        assertEquals(R.drawable.ic_favorite, icon(like));
    }

    /** The file the chooser started by a share tap sends. */
    private static String shared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM).toString();
    }

    @Test
    public void downloadEnqueuesTheQuoteUnlessItsFileExistsAndShareSendsThatFile() throws Exception {
        database(folder.getRoot(), quote("a", 0, ""));
        ImageViewActivity viewer = viewer();
        // The first tap queues one request that saves the quote's URL under Download/Travel Quotes
        // as "Quote " plus the id.
        viewer.findViewById(R.id.download).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) viewer.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("http://localhost/a.jpg", shadowOf(request).getUri().toString());
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/Travel Quotes/Quote a.jpg"));

        // With no file on disk, share queues a second download and starts nothing. The test then
        // creates the file and sends ACTION_DOWNLOAD_COMPLETE itself, after which the chooser
        // sends that file.
        viewer.findViewById(R.id.share).performClick();
        assertEquals(2, downloads.getRequestCount());
        assertNull("nothing is shared before the download ends", nextStarted());
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/Travel Quotes/Quote a.jpg");
        assertTrue(saved.getParentFile().mkdirs() && saved.createNewFile());
        viewer.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idle();
        assertTrue(shared().endsWith("/Quote%20a.jpg"));
        // Once the file exists, download only shows a toast and queues nothing, and share sends
        // the file at once.
        viewer.findViewById(R.id.download).performClick();
        assertEquals("Already downloaded", ShadowToast.getTextOfLatestToast());
        assertEquals(2, downloads.getRequestCount());
        viewer.findViewById(R.id.share).performClick();
        assertTrue(shared().endsWith("/Quote%20a.jpg"));
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());
    }

    private static void delete(DownloadviewActivity viewer, int button) {
        // Taps delete, presses the given button of the confirmation dialog, then lets the main
        // looper run the result.
        viewer.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void downloadViewerDeletesAfterYesAndClosesWhenNoneAreLeft() throws Exception {
        // Three empty files make up the viewer's list. Paths are read back from modelArrayList
        // instead of assuming the order the activity lists them in.
        File images = new File(Environment.getExternalStorageDirectory(), "Download/Travel Quotes");
        assertTrue(images.mkdirs());
        for (String name : new String[]{"1.jpg", "2.jpg", "3.jpg"}) {
            assertTrue(new File(images, name).createNewFile());
        }
        DownloadviewActivity viewer = launch(DownloadviewActivity.class, new Intent().putExtra("position", 1));
        String second = viewer.modelArrayList.get(1).getFilepath();
        viewer.findViewById(R.id.share).performClick();
        assertEquals(Uri.fromFile(new File(second)).toString(), shared());

        // No keeps the file. Yes deletes the shown file and moves to the entry before it, here
        // from 1 to 0. A delete at 0 stays at 0, and deleting the last entry finishes the viewer
        // with a toast.
        delete(viewer, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(new File(second).exists());
        delete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(second).exists());
        assertEquals(2, viewer.modelArrayList.size());
        assertEquals("the one before is shown", 0, viewer.viewPager.getCurrentItem());
        String first = viewer.modelArrayList.get(0).getFilepath();
        delete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(0, viewer.viewPager.getCurrentItem());
        assertEquals(1, viewer.modelArrayList.size());

        delete(viewer, DialogInterface.BUTTON_POSITIVE);
        assertTrue(viewer.isFinishing());
        assertEquals("No Images left", ShadowToast.getTextOfLatestToast());
    }
}
