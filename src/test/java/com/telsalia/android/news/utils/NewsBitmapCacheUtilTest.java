package com.telsalia.android.news.utils;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.util.LruCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.SoftReference;

/** The news pictures' cache keeps caching after GC has cleared some of its entries. */
@RunWith(RobolectricTestRunner.class)
public class NewsBitmapCacheUtilTest {
    @Test
    public void cachesAfterEntriesClearedByTheCollector() {
        NewsBitmapCacheUtil cache = NewsBitmapCacheUtil.INSTANCE;
        Bitmap picture = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        cache.saveBitmap("cover", picture);
        assertSame(picture, cache.getBitmap("cover"));

        // memory pressure: GC clears a saved picture's reference, and the next look-up drops the entry
        LruCache<String, ?> lru = ReflectionHelpers.getStaticField(NewsBitmapCacheUtil.class, "mLruCache");
        for (int i = 0; i < lru.maxSize() / picture.getByteCount(); i++) {
            cache.saveBitmap("page" + i, picture);
            ((SoftReference<?>) lru.get("page" + i)).clear();
            cache.getBitmap("page" + i);
        }

        cache.saveBitmap("next", picture);
        assertSame(picture, cache.getBitmap("next"));
    }
}
