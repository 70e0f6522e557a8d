// Stand-in for yuyh BubbleView's BubbleRelativeLayout (not served here): a RelativeLayout drawn as a speech bubble with a leg.
package com.yuyh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BubbleRelativeLayout extends RelativeLayout {

    public enum BubbleLegOrientation {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final float mLegSize;
    private final float mRadius;
    private BubbleLegOrientation mOrientation = BubbleLegOrientation.LEFT;
    private float mLegOffset = -1;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        mLegSize = 8 * density;
        mRadius = 6 * density;
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(2 * density, 0, 0, 0x33000000);
        setWillNotDraw(false);
        int pad = (int) mLegSize;
        setPadding(pad, pad, pad, pad);
    }

    /** Puts the leg on the given side, at legOffset pixels along it (centered when negative). */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        mOrientation = orientation;
        mLegOffset = legOffset;
        invalidate();
    }

    public void setBubbleColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        RectF body = new RectF(mLegSize, mLegSize, w - mLegSize, h - mLegSize);
        mPath.reset();
        mPath.addRoundRect(body, mRadius, mRadius, Path.Direction.CW);
        float half = mLegSize;
        switch (mOrientation) {
            case TOP: {
                float x = clamp(mLegOffset < 0 ? w / 2 : w - mLegOffset / 2, body.left + mRadius + half, body.right - mRadius - half);
                mPath.moveTo(x - half, body.top);
                mPath.lineTo(x, 0);
                mPath.lineTo(x + half, body.top);
                break;
            }
            case BOTTOM: {
                float x = clamp(mLegOffset < 0 ? w / 2 : w - mLegOffset / 2, body.left + mRadius + half, body.right - mRadius - half);
                mPath.moveTo(x - half, body.bottom);
                mPath.lineTo(x, h);
                mPath.lineTo(x + half, body.bottom);
                break;
            }
            case LEFT: {
                float y = clamp(mLegOffset < 0 ? h / 2 : mLegOffset, body.top + mRadius + half, body.bottom - mRadius - half);
                mPath.moveTo(body.left, y - half);
                mPath.lineTo(0, y);
                mPath.lineTo(body.left, y + half);
                break;
            }
            case RIGHT: {
                float y = clamp(mLegOffset < 0 ? h / 2 : mLegOffset, body.top + mRadius + half, body.bottom - mRadius - half);
                mPath.moveTo(body.right, y - half);
                mPath.lineTo(w, y);
                mPath.lineTo(body.right, y + half);
                break;
            }
            default:
                break;
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.dispatchDraw(canvas);
    }

    private static float clamp(float v, float min, float max) {
        if (max < min) {
            return (min + max) / 2;
        }
        return Math.max(min, Math.min(max, v));
    }
}
