package unnamed;

/**
 * Starts a StringBuilder with some text, for chained log and toString messages.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text == null ? "" : text);
    }
}
