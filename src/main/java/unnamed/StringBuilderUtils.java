package unnamed;

/**
 * Starts string builders with a given prefix.
 */
public class StringBuilderUtils {
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix == null ? "" : prefix);
    }
}
