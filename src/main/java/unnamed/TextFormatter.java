package unnamed;

/**
 * Formats text for the debug pages: JSON is re-indented, anything else is shown as it is.
 */
public class TextFormatter {

    public static String format(String text) {
        if (text == null) {
            return "";
        }
        String pretty = EntityJsonHelper.parse(text);
        return pretty != null ? pretty : text;
    }
}
