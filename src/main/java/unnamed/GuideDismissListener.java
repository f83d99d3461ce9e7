package unnamed;

import android.view.View;

/**
 * Told when a guide is dismissed, with the view it pointed at.
 */
public interface GuideDismissListener {
    void onDismiss(View view);
}
