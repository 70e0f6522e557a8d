package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a route to a destination to the map app the user has (a {@code geo:} link).
 */
public final class MapNavigator {

    private MapNavigator() {
    }

    public static final class Destination {
        final String latitude;
        final String longitude;
        final String name;

        public Destination(String latitude, String longitude, String name) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.name = name;
        }
    }

    /** Returns whether a map app took the route; {@code from} null is the current position. */
    public static boolean navigate(Context context, Destination to, Destination from, int flags) {
        String q = to.latitude + "," + to.longitude + (to.name == null ? "" : "(" + Uri.encode(to.name) + ")");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + to.latitude + "," + to.longitude + "?q=" + q));
        intent.addFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
