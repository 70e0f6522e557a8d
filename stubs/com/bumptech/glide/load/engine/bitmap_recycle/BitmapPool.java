// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    /** Returns a cleared bitmap of the given size, reused from the pool when one fits. */
    Bitmap get(int width, int height, Bitmap.Config config);

    void put(Bitmap bitmap);

    void clearMemory();
}
