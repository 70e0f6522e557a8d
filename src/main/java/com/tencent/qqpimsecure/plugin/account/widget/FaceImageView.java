/*
 * Image view that can mark itself selected by drawing a check icon in its bottom-right corner, and
 * can be dimmed to about half opacity. It records the last bitmap set through setImageBitmap, so
 * callers can ask whether one is loaded.
 */
package com.tencent.qqpimsecure.plugin.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.qqpimsecure.plugin.account.R;

import uilib.components.QImageView;

import unnamed.ResHelper;

public class FaceImageView extends QImageView {
    private Drawable checkIcon;
    private boolean mChecked;
    private boolean dimmed;

    private Bitmap mBitmap;

    public FaceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkIcon = ResHelper.getDrawable(R.drawable.common_select_small_on);
    }

    public FaceImageView(Context context) {
        super(context);
        checkIcon = ResHelper.getDrawable(R.drawable.common_select_small_on);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        this.invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        if (dimmed) {
            // 127 is about half of the full opacity of 255 used when not dimmed.
            setAlpha(127);
        } else {
            setAlpha(255);
        }
        this.invalidate();
    }

    public boolean isDimmed() {
        return dimmed;
    }

    /**
     * Records the bitmap for hasBitmap; images set through other setImage methods are not tracked
     * here.
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.mBitmap = bitmap;
    }

    public boolean hasBitmap() {
        return mBitmap != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is drawn after super.onDraw, so it overlays the image.
        if (mChecked && checkIcon != null) {
            // Places the icon in the corner inside the padding; for example, a 100x100 view with a
            // 24px icon and padding of 4 gives bounds (72,72) to (96,96).
            final int left = getWidth() - checkIcon.getIntrinsicWidth() - getPaddingRight();
            final int top = getHeight() - checkIcon.getIntrinsicHeight() - getPaddingBottom();
            final int right = left + checkIcon.getIntrinsicWidth();
            final int bottom = top + checkIcon.getIntrinsicHeight();
            checkIcon.setBounds(left, top, right, bottom);
            checkIcon.draw(canvas);
        }
    }
}
