// Stand-in for the Youku player service SDK (not served here): the members this app calls.
package com.youku.playerservice.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** Takes a picture of a view as it is drawn. */
public class DrawingCacheUtils {
    public static void setDrawingCacheEnabled(View view, boolean enabled) {
        view.setDrawingCacheEnabled(enabled);
    }

    public static void setDrawingCacheBackgroundColor(View view, int color) {
        view.setDrawingCacheBackgroundColor(color);
    }

    /** The view drawn into a new bitmap, or null when it has no size yet. */
    public static Bitmap getDrawingCache(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
