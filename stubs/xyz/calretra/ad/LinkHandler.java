// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** Opens an ad's link in the app that shows such links. */
public final class LinkHandler {
    private LinkHandler() {
    }

    public static boolean open(Context context, String url, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
