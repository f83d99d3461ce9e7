/*
 * Draws three dots in a row, each pulsing from full size down to 30% and back every 750 ms. Start
 * delays of 120, 240 and 360 ms make the pulse travel left to right. Each animator's listener
 * writes its dot's scale into scales and requests a redraw, and drawFrame reads those scales.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BouncingDotsDrawable extends AnimatorDrawable {
    private float[] scales;

    public BouncingDotsDrawable() {
        scales = new float[]{1f, 1f, 1f};
    }

    @Override
    public ArrayList<ValueAnimator> createAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = new int[]{120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;

            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1f, 0.3f, 1f);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleAnim.setStartDelay(delays[i]);

            putUpdateListener(scaleAnim, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scales[index] = (float) animation.getAnimatedValue();
                    redraw();
                }
            });

            animators.add(scaleAnim);
        }

        return animators;
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint) {
        // For 100x100 bounds, radius = (100-8)/6 ≈ 15.33 and x = 50 - 34.67 ≈ 15.33, so the
        // centers fall at about 15.33, 50 and 84.67 with 4 px gaps, and the row spans the smaller
        // side.
        float radius = (Math.min(getBoundsWidth(), getBoundsHeight()) - 8f) / 6f;
        float x = getBoundsWidth() / 2 - (radius * 2 + 4f);
        float y = getBoundsHeight() / 2;

        for (int i = 0; i < 3; i++) {
            canvas.save();
            canvas.translate(x + radius * 2 * i + 4f * i, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }
}
