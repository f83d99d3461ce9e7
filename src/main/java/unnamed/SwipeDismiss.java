package unnamed;

/**
 * Swipe-to-dismiss support; only its callback type is referred to.
 */
public class SwipeDismiss {

    public interface OnDismissCallback {
    }
}
