/*
 * Base class for a Drawable whose frames are driven by ValueAnimators that a subclass builds in
 * createAnimators. The animators are created lazily on the first start and then reused. Listeners
 * registered through putUpdateListener are attached on each start, and stop removes all update
 * listeners, so each start attaches them again. The subclass paints in drawFrame with a shared
 * white, filled, anti-aliased Paint, and reads its area through getBoundsWidth and
 * getBoundsHeight, which follow the bounds the framework sets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AnimatorDrawable extends Drawable implements Animatable {
    /**
     * Shared empty default that is replaced rather than changed, because setDrawBounds always
     * assigns a new Rect; sizes read as 0 until bounds are set.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();
    private ArrayList<ValueAnimator> animators;
    /**
     * Maps each animator to the listener attached to it in startAnimators; an animator with no
     * entry starts without a listener.
     */
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners
            = new HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener>();
    /**
     * Set even when createAnimators returns null, so a null result is not retried and start then
     * does nothing.
     */
    private boolean animatorsCreated;
    private Paint paint;
    private int alpha = 255;
    protected Rect bounds = EMPTY_BOUNDS;

    public AnimatorDrawable() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public abstract ArrayList<ValueAnimator> createAnimators();

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setDrawBounds(int left, int top, int right, int bottom) {
        bounds = new Rect(left, top, right, bottom);
    }

    /**
     * Meant to be called from createAnimators; the listener is only attached when the animator is
     * started through start.
     */
    public void putUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.put(animator, listener);
    }

    public abstract void drawFrame(Canvas canvas, Paint paint);

    public void applyBounds(Rect bounds) {
        setDrawBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void redraw() {
        invalidateSelf();
    }

    public int getBoundsWidth() {
        return bounds.width();
    }

    public int getBoundsHeight() {
        return bounds.height();
    }

    @Override
    public void draw(Canvas canvas) {
        drawFrame(canvas, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        ensureAnimators();

        if (animators == null) {
            return;
        }

        // This check stops a second start from restarting the animators and adding listeners twice
        // while they already run.
        if (!hasStartedAnimator()) {
            startAnimators();
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }

        // only the first animator is checked
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }

        return false;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Copies the new bounds so drawFrame sizes its content to them.
        applyBounds(bounds);
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            final ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);

            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null && animator.isStarted()) {
                    // Removing the listeners here lets startAnimators add the same listener again
                    // on the next start without a duplicate.
                    animator.removeAllUpdateListeners();
                    animator.end();
                }
            }
        }
    }


    private void ensureAnimators() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    private boolean hasStartedAnimator() {
        // only the first animator is checked
        for (ValueAnimator valueAnimator : animators) {
            return valueAnimator.isStarted();
        }
        return false;
    }
}
