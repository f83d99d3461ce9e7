package unnamed;

/**
 * Where the guide's message sits against its target.
 */
public enum GuideAlignment {
    /** Centred on the target. */
    center
}
