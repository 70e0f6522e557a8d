/*
 * Draws an image into a canvas-backed cover view and tracks whether that drawing is still pending.
 * It fills the hooks of BaseCoverView: attribute loading, background and content drawing, and
 * size-change handling. mUndoDrawFlag is a bit mask guarded by mLock. Bit 1 is set by
 * resetUndoDrawFlag, cleared by updateDrawFlag once drawContent succeeds, and read by needDraw.
 * After a size change the view state is wiped and the flag reset, so the content counts as undrawn
 * again.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.news.ui.libs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.telsalia.ilife.plugin.sessionmanager.R;

import unnamed.Logger;

public class CoverImageView extends BaseCoverView {

    public CoverImageView(Context context) {
        this(context, null);
    }

    public CoverImageView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute, so only the explicit XML attributes and the
        // fallback values in initConfigs apply.
        this(context, attrs, -1);
    }

    public CoverImageView(Context context, AttributeSet attrs, int defaultAttr) {
        super(context, attrs, defaultAttr);
        setLogTag("CoverImageView");
    }

    @Override
    protected void initConfigs(AttributeSet attrs) {
        // Without XML attributes only the background colour resource is read; width, height and
        // corner radius keep whatever values the fields already hold.
        if (attrs == null) {
            mViewBackgroundColor = getContext().getResources().getColor(R.color.custom_view_background_color);
        } else {
            TypedArray tp = getContext().obtainStyledAttributes(attrs, R.styleable.CoverImageView);
            try {
                mViewBackgroundColor = tp.getColor(R.styleable.CoverImageView_viewBackgroundColor,
                        getContext().getResources().getColor(R.color.custom_view_background_color));
                mViewBackgroundWidth = tp.getDimensionPixelOffset(R.styleable.CoverImageView_viewBackgroundWidth, 0);
                mViewBackgroundHeight = tp.getDimensionPixelOffset(R.styleable.CoverImageView_viewBackgroundHeight, 0);
                mViewBackgroundRoundCornerRadius = tp.getDimensionPixelOffset(R.styleable.CoverImageView_viewBackgroundRoundCorner, 0);
            } finally {
                tp.recycle();
            }
        }
        // The paint and rect are rebuilt from the values just read. With width and height left at
        // 0 the rect is empty, which steers drawViewBackGround to a full-canvas fill.
        mClearCanvasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mClearCanvasPaint.setColor(mViewBackgroundColor);
        mViewBackgroundRect = new RectF(0, 0, mViewBackgroundWidth, mViewBackgroundHeight);

        // Marks the content as undrawn from the start, so needDraw reports true until drawContent
        // succeeds once.
        resetUndoDrawFlag();
    }

    @Override
    protected boolean drawContent(Canvas canvas) {
        boolean drawFinished = false;
        if (canvas != null) {
            /*
             * Clear canvas
             */
            canvas.drawColor(mViewBackgroundColor, PorterDuff.Mode.CLEAR);
            // drawFinished starts false, so the OR leaves it equal to drawFitImage's result.
            drawFinished |= drawFitImage(canvas, mContentImage, mViewRect, mContentPaint);
            // Bit 1 is the content-image bit. With the flag at 1 and a successful draw, 1 & ~1 =
            // 0, so needDraw turns false; a failed draw keeps the bit set for another attempt.
            updateDrawFlag(1, drawFinished);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        }
        return drawFinished;
    }

    @Override
    protected void updateDrawFlag(int drawType, boolean isOk) {
        synchronized (mLock) {
            if (isOk) {
                // Success clears only the given bit, and failure sets it. Other bits in the mask
                // are untouched, so needDraw stays true while any of them is pending.
                mUndoDrawFlag &= (~drawType);
            } else {
                mUndoDrawFlag |= drawType;
            }
        }
    }

    @Override
    protected boolean needDraw() {
        synchronized (mLock) {
            return mUndoDrawFlag != 0;
        }
    }

    @Override
    protected void resetUndoDrawFlag() {
        synchronized (mLock) {
            mUndoDrawFlag = 1;
        }
    }

    @Override
    protected void onViewSizeFirstInited() {
        mCanDraw = true;
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "onSizeChanged, key = " + mViewKey + " isNewSizeOk && isFristInit...");
        }
    }

    @Override
    protected void onViewSizeChanged() {
        /**
         * Restore ready state when created.
         */
        synchronized (mLock) {
            mCanDraw = false;
            mViewRect = null;
            mViewWidth = 0;
            mViewHeight = 0;
            mCanvas = null;
            mDrawContentImageRect = null;
            resetUndoDrawFlag();
        }
        mCanDraw = true;
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "onSizeChanged, key = " + mViewKey + " isNewSizeOk && hasSizeChanged...");
        }
    }

    @Override
    protected void onViewSizeNotInited() {
        mDrawViewBackGround = true;
        if (mDebugFlag) {
            Logger.i(LOG_TAG, "onSizeChanged, key = " + mViewKey + " !isNewSizeOk... ");
        }
    }

    @Override
    protected boolean drawViewBackGround(Canvas canvas) {
        boolean drawFinished = false;
        if (canvas != null) {
            long start = 0;
            if (mDebugFlag) {
                start = System.nanoTime();
            }
            // A colour int of 0 is fully transparent, so the fill is skipped. drawFinished then
            // stays false.
            if (mDrawViewBackGround && mClearCanvasPaint != null && mClearCanvasPaint.getColor() != 0) {
                // A rounded rect needs a non-empty rect and a positive radius. For example, a
                // radius of 0 or a 0-pixel width falls through to drawPaint, which floods the
                // whole canvas.
                if (mViewBackgroundRect != null && mViewBackgroundRect.width() != 0f
                        && mViewBackgroundRect.height() != 0f && mViewBackgroundRoundCornerRadius > 0) {
                    canvas.drawRoundRect(mViewBackgroundRect, mViewBackgroundRoundCornerRadius,
                            mViewBackgroundRoundCornerRadius, mClearCanvasPaint);
                } else {
                    canvas.drawPaint(mClearCanvasPaint);
                }
                drawFinished = true;
                if (mDebugFlag) {
                    // Debug mode recolours the shared content paint to red and leaves it that way,
                    // so later content drawn with mContentPaint is affected.
                    mContentPaint.setColor(Color.RED);
                    canvas.drawText(mViewKey + "", 10f, 10f, mContentPaint);
                    Logger.i(LOG_TAG, "mClearCanvasPaint, cost time = " + ((System.nanoTime() - start) / 1000000)
                            + ", key = " + mViewKey);
                }
            }
        }
        return drawFinished;
    }

}
