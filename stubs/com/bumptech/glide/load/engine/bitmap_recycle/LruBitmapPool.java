// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A small pool of mutable bitmaps, matched by exact size and config. */
public class LruBitmapPool implements BitmapPool {
    private final int maxCount;
    private final List<Bitmap> pool = new ArrayList<>();

    public LruBitmapPool(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        Bitmap.Config c = config == null ? Bitmap.Config.ARGB_8888 : config;
        for (Iterator<Bitmap> it = pool.iterator(); it.hasNext(); ) {
            Bitmap b = it.next();
            if (b.getWidth() == width && b.getHeight() == height && b.getConfig() == c) {
                it.remove();
                b.eraseColor(Color.TRANSPARENT);
                return b;
            }
        }
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), c);
    }

    @Override
    public synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || !bitmap.isMutable()) return;
        if (pool.size() >= maxCount) pool.remove(0);
        pool.add(bitmap);
    }

    @Override
    public synchronized void clearMemory() {
        pool.clear();
    }
}
