package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the quote and download grids.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
