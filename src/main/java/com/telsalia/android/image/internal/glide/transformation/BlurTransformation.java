/*
 * Blurs bitmaps as a Glide transformation. It shrinks the source by the sampling factor onto a
 * pooled ARGB_8888 bitmap, then passes that copy and the radius to BitmapBlurUtil. The radius and
 * sampling set in the constructor drive both the output and the cache identity, so instances with
 * equal values share cached results.
 */
package com.telsalia.android.image.internal.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.telsalia.android.image.internal.util.BitmapBlurUtil;

import java.security.MessageDigest;

/**
 * 对图片进行高斯模糊
 */
public class BlurTransformation extends BitmapTransformation {
    /**
     * Glide内部使用key来缓存
     */
    public final String ID = BlurTransformation.class.getName();

    /**
     * Blur radius handed to BitmapBlurUtil.
     */
    public int mRadius;

    /**
     * Downscale divisor, which must be non-zero because transform divides the width and height by
     * it.
     */
    public int mSampling;

    /**
     * When null, transform returns the input bitmap untouched.
     */
    public Context mContext;

    public BlurTransformation(Context context, int radius, int sampling) {
        mContext = context;
        this.mRadius = radius;
        this.mSampling = sampling;
    }

    /**
     * Equality and both cache keys use the radius and the sampling.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public int hashCode() {
        // Mixes the class name hash with both values, matching equals so equal instances hash
        // alike.
        return Util.hashCode(ID.hashCode(), Util.hashCode(mRadius, Util.hashCode(mSampling)));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Example: radius 25 and sampling 4 feed the class name followed by "250-4" into the digest.
        String string = ID + mRadius * 10 + "-" + mSampling;
        byte[] bytes = string.getBytes(Key.CHARSET);
        messageDigest.update(bytes);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i1) {
        boolean isNull = mContext == null ? true : false;
        if (isNull) {
            // Context为null
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division, so a 100x60 bitmap with sampling 4 gets a 25x15 target and any
        // remainder is dropped.
        int sclaeWidth = width / mSampling;
        int scaleHeight = height / mSampling;
        Bitmap scaleBitmap = bitmapPool.get(sclaeWidth, scaleHeight, Bitmap.Config.ARGB_8888);
        scaleBitmap.setDensity(bitmap.getDensity());
        Canvas canvas = new Canvas(scaleBitmap);
        // Scaling the canvas by 1/sampling lets the full-size bitmap, drawn at the origin, fill
        // the smaller target.
        canvas.scale(1 / (float) mSampling, 1 / (float) mSampling);
        Paint paint = new Paint();
        // Filtering smooths the downscaled pixels before blurring.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // The reduced copy is blurred, not the original, and the requested output width and height
        // are never used.
        Bitmap result = BitmapBlurUtil.getInstance().blur(mContext, scaleBitmap, mRadius);
        return result;
    }
}
