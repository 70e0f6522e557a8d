package com.mpaas.mriver.integration.view.menu;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Menu background cut from the blurred screenshot: the source rect of the bitmap (the part of the
 * screen behind the menu) is drawn into the destination rect, offset by the drawable's bounds.
 */
public class TinyMenuBgDrawable extends Drawable {
    public final Bitmap mBitmap;
    public final Rect mSrcRect;
    public final Rect mDstRect;
    public final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public TinyMenuBgDrawable(Bitmap bitmap, int srcLeft, int srcTop, int srcRight, int srcBottom,
                              int dstLeft, int dstTop, int dstRight, int dstBottom) {
        mBitmap = bitmap;
        mSrcRect = new Rect(srcLeft, srcTop, srcRight, srcBottom);
        mDstRect = new Rect(dstLeft, dstTop, dstRight, dstBottom);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Rect bounds = getBounds();
        Rect dst = new Rect(mDstRect);
        dst.offset(bounds.left, bounds.top);
        canvas.drawBitmap(mBitmap, mSrcRect, dst, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return mDstRect.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return mDstRect.height();
    }
}
