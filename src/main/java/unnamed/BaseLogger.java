package unnamed;

/**
 * A named logger.
 */
public interface BaseLogger {
    String getName();
}
