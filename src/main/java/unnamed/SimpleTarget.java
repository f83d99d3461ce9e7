package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Something on screen that the guide points at, in window coordinates.
 */
public interface SimpleTarget {
    Point getPoint();

    Rect getBounds();
}
