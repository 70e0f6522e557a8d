package unnamed;

/**
 * Records which feed item a web page was opened from, for sources that report positions.
 */
public final class FeedsTracker {

    private FeedsTracker() {
    }

    public static boolean isTrackedSource(String source) {
        return source != null && !source.isEmpty();
    }

    public static void trackItem(String channelId, String itemId, String url) {
        Logger.i("FeedsTracker", "channel " + channelId + " item " + itemId + " " + url);
    }
}
