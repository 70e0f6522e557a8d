package unnamed;

/**
 * Told when a web view scrolls past its content's edge.
 */
public interface OverScrollListener {
    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
}
