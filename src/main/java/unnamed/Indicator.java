/*
 * Marker contract: it reports its size and radius, takes padding, follows a SimpleTarget and draws
 * itself at a point.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface Indicator {
    int getHeight();

    int getWidth();

    int getTotalRadius();

    void setPadding(int padding);

    void updateTarget(SimpleTarget target);

    void draw(Canvas canvas, Paint paint, int x, int y);
}
