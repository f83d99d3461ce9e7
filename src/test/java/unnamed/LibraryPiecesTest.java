/*
 * Tests small helpers under Robolectric, each on its own objects without launching the app. They
 * check ViewTarget's window geometry, BouncingDotsDrawable's animator lifecycle and drawing,
 * TitleSubtitleView's handling of a null title, and the eviction order of a drawable cache.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.internal.base.zak;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void viewTargetGivesTheCentreAndBoundsOfALaidOutView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(80, 40);
        params.leftMargin = 100;
        params.topMargin = 200;
        parent.addView(view, params);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        // The view is 80 by 40 at margins 100 and 200 in the parent. In window coordinates, its
        // centre is the parent's origin plus (140, 220), and its bounds run from origin plus (100,
        // 200) to origin plus (180, 240).
        int[] origin = new int[2];
        parent.getLocationInWindow(origin);
        ViewTarget target = new ViewTarget(view);
        assertEquals(new Point(origin[0] + 140, origin[1] + 220), target.getPoint());
        assertEquals(new Rect(origin[0] + 100, origin[1] + 200, origin[0] + 180, origin[1] + 240), target.getBounds());
    }

    @Test
    public void bouncingDotsStartTheirThreeAnimatorsOnceStopAndDrawThreeDotsInsideTheBounds() {
        List<ArrayList<ValueAnimator>> created = new ArrayList<>();
        // The subclass records each list that createAnimators returns, so the test can count how
        // often start built animators and check their state.
        BouncingDotsDrawable dots = new BouncingDotsDrawable() {
            @Override
            public ArrayList<ValueAnimator> createAnimators() {
                created.add(super.createAnimators());
                return created.get(created.size() - 1);
            }
        };
        dots.setBounds(0, 0, 100, 60);
        assertFalse(dots.isRunning());
        // Two calls to start must build animators once, three of them, all started; stop must
        // leave none of them started.
        dots.start();
        dots.start();
        assertEquals(1, created.size());
        assertEquals(3, created.get(0).size());
        for (ValueAnimator animator : created.get(0)) {
            assertTrue(animator.isStarted());
        }
        dots.stop();
        for (ValueAnimator animator : created.get(0)) {
            assertFalse(animator.isStarted());
        }

        List<float[]> circles = new ArrayList<>();
        float[] at = new float[2];
        // The canvas stub keeps the last translate offset and adds it to each circle's centre, so
        // the check holds whether dots are placed by translation or by coordinates. Each circle,
        // radius included, must lie inside the 100 by 60 bounds.
        dots.draw(new Canvas() {
            @Override
            public void translate(float dx, float dy) {
                at[0] = dx;
                at[1] = dy;
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                circles.add(new float[]{at[0] + cx, at[1] + cy, radius});
            }
        });
        assertEquals(3, circles.size());
        for (float[] circle : circles) {
            assertTrue(circle[0] - circle[2] >= 0 && circle[0] + circle[2] <= 100);
            assertTrue(circle[1] - circle[2] >= 0 && circle[1] + circle[2] <= 60);
        }
    }

    @Test
    public void nullTitleRemovesTheTitleView() {
        TitleSubtitleView view = new TitleSubtitleView(context);
        // Child 1 is the subtitle; after a null title, the title child is removed and the subtitle
        // becomes child 0, the only child.
        View subtitle = view.getChildAt(1);
        view.setTitle(null);
        assertEquals(1, view.getChildCount());
        assertSame(subtitle, view.getChildAt(0));
    }

    @Test
    public void eleventhDrawableEvictsTheLeastRecentlyUsed() {
        // Ten entries fill the cache. Reading key 0 marks it as recently used, so the eleventh put
        // is expected to evict key 1 while keys 0 and 10 remain.
        zak cache = new zak();
        for (int i = 0; i < 10; i++) {
            cache.put(i, new ColorDrawable(i));
        }
        Drawable first = cache.get(0);
        cache.put(10, new ColorDrawable(10));
        assertSame(first, cache.get(0));
        assertNull(cache.get(1));
        assertNotNull(cache.get(10));
    }
}
