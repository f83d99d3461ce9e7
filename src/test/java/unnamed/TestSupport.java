package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.fenvolin.newtravelquotes.Activity.MainActivity;
import com.fenvolin.newtravelquotes.Activity.SplashActivity;
import com.fenvolin.newtravelquotes.Activity.StartActivity;
import com.fenvolin.newtravelquotes.R;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Runs the app as the host would: a database file for the stand-in, a device ANDROID_ID, and
 * each activity that the app asks to start.
 */
public final class TestSupport {
    public static final String UID = "device-1";

    private TestSupport() {
    }

    /** A quote of the "travelquotes" node, as JSON. */
    public static String quote(String id, long like, String userlike) {
        return String.format("\"%1$s\": {\"id\": \"%1$s\", \"qtname\": \"Quote %1$s\", \"qturl\": \"http://localhost/%1$s.jpg\", "
                + "\"like\": %2$d, \"userlike\": \"%3$s\"}", id, like, userlike);
    }

    /** Writes the database file with these quotes and points the app at it. */
    public static File database(File folder, String... quotes) throws IOException {
        File file = new File(folder, "database.json");
        Files.write(file.toPath(), ("{\"travelquotes\": {" + String.join(", ", quotes) + "}}").getBytes());
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, UID);
        return file;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** From the splash through the start screen's button to the main screen. */
    public static ActivityController<MainActivity> mainScreenController() {
        launch(SplashActivity.class, null);
        StartActivity start = launch(StartActivity.class, nextStarted());
        start.findViewById(R.id.start).performClick();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup();
        idle();
        return main;
    }

    public static MainActivity mainScreen() {
        return mainScreenController().get();
    }
}
