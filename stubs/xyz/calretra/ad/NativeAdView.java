// Stand-in for the ad SDK (not served here): the click-handling types its native-ad handlers build on; the SDK never has an ad.
package xyz.calretra.ad;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a native ad is drawn in. */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
