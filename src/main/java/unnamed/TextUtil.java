package unnamed;

/**
 * Builds log texts.
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start == null ? "" : start);
    }
}
