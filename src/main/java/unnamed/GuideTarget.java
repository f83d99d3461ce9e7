package unnamed;

/**
 * What a tap must hit to dismiss the guide.
 */
public enum GuideTarget {
    /** A tap inside the target view's bounds. */
    targetView
}
