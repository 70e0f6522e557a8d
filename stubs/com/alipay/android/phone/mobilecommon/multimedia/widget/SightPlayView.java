// Stand-in for mPaaS multimedia SightPlayView (vendor SDK, not served here): the frame view inside a sight player.
package com.alipay.android.phone.mobilecommon.multimedia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class SightPlayView extends View {
    public SightPlayView(Context context) {
        super(context);
    }

    /** The current frame; this stand-in renders no video, so there is none. */
    public Bitmap getBitmap() {
        return null;
    }
}
