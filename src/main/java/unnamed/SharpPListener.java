package unnamed;

/**
 * Told when a SharpP animation has played to its end.
 */
public interface SharpPListener {

    void onAnimationEnd();
}
