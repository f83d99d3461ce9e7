/*
 * Indicator that takes no space and does nothing: it reports zero height, width and radius,
 * ignores padding and target updates, and draws nothing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class EmptyIndicator implements Indicator {
    @Override
    public int getHeight() { return 0; }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getTotalRadius() {
        return 0;
    }

    @Override
    public void setPadding(int padding) { }

    @Override
    public void updateTarget(SimpleTarget target) { }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) { }
}
