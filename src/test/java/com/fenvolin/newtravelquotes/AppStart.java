/*
 * Drives the app screen by screen under Robolectric. After each activity is set up, it runs the
 * main looper, prints the visible UI, then builds the activity that screen asked to start, with
 * the same intent, until a screen starts nothing. The image server runs only for the length of the
 * walk and is stopped in the finally block, even when a screen throws.
 */
package com.fenvolin.newtravelquotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The start (README): runs the app from its launcher, SplashActivity, on the database that the
 * "quotes.database" property names. It does the host's part only: gives the device an ANDROID_ID,
 * serves the sample's images from stubs/images on localhost:8719, and starts each activity that
 * the app asks to start, printing what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Written into secure settings before the splash runs, so any per-device id the app reads is
     * the same on each run.
     */
    static final String ANDROID_ID = "a1b2c3d4e5f60718";

    @Test
    public void start() throws Exception {
        HttpServer images = HttpServer.create(new InetSocketAddress("localhost", 8719), 0);
        images.createContext("/", exchange -> {
            // Only the last path segment is kept, so every request maps to a file directly inside
            // stubs/images.
            File image = new File("stubs/images", new File(exchange.getRequestURI().getPath()).getName());
            byte[] body = image.isFile() ? Files.readAllBytes(image.toPath()) : new byte[0];
            // A missing file gets 404. A length of -1 tells HttpServer that no body follows; 0
            // would mean a chunked body.
            exchange.sendResponseHeaders(image.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        images.start();
        try {
            System.out.println("Database: " + System.getProperty("quotes.database"));
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                    Settings.Secure.ANDROID_ID, ANDROID_ID);
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            while (activity != null) {
                shadowOf(activity.getMainLooper()).idle();
                print(activity);
                // Only one started intent is followed; getNextStartedActivity takes it off
                // Robolectric's queue.
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    System.out.println("(no activity started; the app waits here)");
                    break;
                }
                // The intent's component names the next class, and building with that intent keeps
                // its extras, such as the data list.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        } finally {
            images.stop(0);
        }
    }

    private static void print(Activity activity) {
        // A screen that called finish during setup is still printed, marked as finished.
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "") + " ==");
        Object data = activity.getIntent().getSerializableExtra("data");
        if (data != null) {
            System.out.println("  data extra: " + ((java.util.List<?>) data).size() + " quotes");
        }
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped with its whole subtree, since its children are
        // hidden too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Button is tested before TextView because a Button is a TextView. Grids and pagers print
        // only their counts, while the loop below still walks their children.
        if (view instanceof Button) {
            System.out.println(indent + "[" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "grid of " + ((RecyclerView) view).getAdapter().getItemCount());
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println(indent + "pager of " + ((ViewPager) view).getAdapter().getCount()
                    + " pages, on page " + ((ViewPager) view).getCurrentItem());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
