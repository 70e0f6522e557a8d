package unnamed;

/**
 * Status bar size for views laid out under a transparent status bar.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Height of the status bar in pixels, 0 when the system does not say. */
    public static int getStatusBarHeight() {
        return StatusBarUtils.getStatusBarHeight();
    }
}
