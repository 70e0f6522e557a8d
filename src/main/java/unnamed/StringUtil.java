package unnamed;

/**
 * String helpers of the SDK log messages.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** A builder that already holds the given text. */
    public static StringBuilder newBuilder(String text) {
        StringBuilder builder = new StringBuilder();
        if (text != null) {
            builder.append(text);
        }
        return builder;
    }
}
