/*
 * SimpleTarget backed by one View, reporting its center point and its bounds in window
 * coordinates.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements SimpleTarget {
    private final View mView;

    public ViewTarget(int viewId, Activity activity) {
        this.mView = activity.findViewById(viewId);
    }

    public ViewTarget(View v) {
        this.mView = v;
    }

    @Override
    public Point getPoint() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        // A 50x30 view at (100, 200) gives (125, 215); this uses the laid-out size, while
        // getBounds uses the measured size.
        int x = location[0] + mView.getWidth() / 2;
        int y = location[1] + mView.getHeight() / 2;
        return new Point(x, y);
    }

    @Override
    public Rect getBounds() {
        int[] location = new int[2];
        mView.getLocationInWindow(location);
        // The same view gives (100, 200, 150, 230) when its measured size equals its laid-out
        // size.
        return new Rect(location[0],
                location[1],
                location[0] + mView.getMeasuredWidth(),
                location[1] + mView.getMeasuredHeight());
    }

    public View getView() {
        return mView;
    }


}
