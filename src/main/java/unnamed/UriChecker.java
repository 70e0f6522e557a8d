package unnamed;

/**
 * Tells web links from in-app route paths.
 */
public final class UriChecker {

    private UriChecker() {
    }

    public static boolean isWebUrl(String uri) {
        if (uri == null) {
            return false;
        }
        String s = uri.trim().toLowerCase(java.util.Locale.ROOT);
        return s.startsWith("http://") || s.startsWith("https://");
    }
}
