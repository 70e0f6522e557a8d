package unnamed;

/**
 * Makes encoded text safe to append to a line-oriented log file: line breaks are dropped and
 * each record ends with one newline.
 */
public class StringEncoder {

    public static String encode(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length() + 1);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c != '\n' && c != '\r') {
                builder.append(c);
            }
        }
        return builder.append('\n').toString();
    }
}
