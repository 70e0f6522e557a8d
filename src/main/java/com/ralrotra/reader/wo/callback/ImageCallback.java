/*
 * Callback that receives a loaded image as either a Bitmap or a Drawable.
 */
package com.ralrotra.reader.wo.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ImageCallback {
    void onBitmap(Bitmap bitmap);
    void onDrawable(Drawable drawable);
}
