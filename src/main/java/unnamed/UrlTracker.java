package unnamed;

/**
 * Records a visit to a partner page's link.
 */
public final class UrlTracker {

    private UrlTracker() {
    }

    public static void track(String url) {
        Logger.i("UrlTracker", "visit " + url);
    }
}
