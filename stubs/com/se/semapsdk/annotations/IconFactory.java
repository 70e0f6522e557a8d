// Stand-in for the SE map SDK's IconFactory (not served here): wraps bitmaps as icons.
package com.se.semapsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;

public class IconFactory {
    private static IconFactory instance;
    private int nextId;

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) instance = new IconFactory();
        return instance;
    }

    public static Icon recreate(String iconId, Bitmap bitmap) {
        return new Icon(iconId, bitmap);
    }

    public synchronized Icon fromBitmap(Bitmap bitmap) {
        return new Icon("com.se.icons.icon_" + (++nextId), bitmap);
    }
}
