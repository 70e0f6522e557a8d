package com.telsalia.uilib.view.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout drawn as a bubble: a rounded box filled (and optionally outlined) in the given
 * colours, with a triangular arrow on one side. The arrow's room is added to the padding on that
 * side, so the children stay inside the box.
 */
public class BubbleLayout extends FrameLayout implements BubbleStyle {

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    private ArrowDirection mArrowDirection = ArrowDirection.None;
    private ArrowPosPolicy mArrowPosPolicy = ArrowPosPolicy.TargetCenter;
    private View mArrowTo;
    private float mArrowHeight;
    private float mArrowWidth;
    private float mCornerRadius;
    private float mBorderWidth;
    private int mFillColor = 0xCC000000;
    private int mBorderColor = Color.WHITE;

    private int mBasePaddingLeft;
    private int mBasePaddingTop;
    private int mBasePaddingRight;
    private int mBasePaddingBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mArrowHeight = 6 * density;
        mArrowWidth = 12 * density;
        mCornerRadius = 4 * density;
        mBorderWidth = 0;
        mFillPaint.setStyle(Paint.Style.FILL);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBasePaddingLeft = getPaddingLeft();
        mBasePaddingTop = getPaddingTop();
        mBasePaddingRight = getPaddingRight();
        mBasePaddingBottom = getPaddingBottom();
        setWillNotDraw(false);
        updatePadding();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (mArrowDirection == null) {
            // called by the View constructor, before this class is set up
            super.setPadding(left, top, right, bottom);
            return;
        }
        mBasePaddingLeft = left;
        mBasePaddingTop = top;
        mBasePaddingRight = right;
        mBasePaddingBottom = bottom;
        updatePadding();
    }

    private void updatePadding() {
        int arrow = (int) Math.ceil(mArrowHeight + mBorderWidth);
        int border = (int) Math.ceil(mBorderWidth);
        super.setPadding(
                mBasePaddingLeft + border + (mArrowDirection.isLeft() ? arrow : 0),
                mBasePaddingTop + border + (mArrowDirection.isUp() ? arrow : 0),
                mBasePaddingRight + border + (mArrowDirection.isRight() ? arrow : 0),
                mBasePaddingBottom + border + (mArrowDirection.isDown() ? arrow : 0));
    }

    @Override
    public void setArrowDirection(ArrowDirection arrowDirection) {
        mArrowDirection = arrowDirection == null ? ArrowDirection.None : arrowDirection;
        updatePadding();
        invalidate();
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return mArrowDirection;
    }

    @Override
    public void setArrowPosPolicy(ArrowPosPolicy policy) {
        mArrowPosPolicy = policy == null ? ArrowPosPolicy.TargetCenter : policy;
        invalidate();
    }

    @Override
    public ArrowPosPolicy getArrowPosPolicy() {
        return mArrowPosPolicy;
    }

    @Override
    public void setArrowTo(View targetView) {
        mArrowTo = targetView;
        invalidate();
    }

    @Override
    public View getArrowTo() {
        return mArrowTo;
    }

    @Override
    public void setFillColor(int fillColor) {
        mFillColor = fillColor;
        invalidate();
    }

    @Override
    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
        invalidate();
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        mBorderWidth = Math.max(0, borderWidth);
        updatePadding();
        invalidate();
    }

    @Override
    public void setCornerRadius(float radius) {
        mCornerRadius = Math.max(0, radius);
        invalidate();
    }

    @Override
    public void setArrowHeight(float arrowHeight) {
        mArrowHeight = Math.max(0, arrowHeight);
        updatePadding();
        invalidate();
    }

    @Override
    public void setArrowWidth(float arrowWidth) {
        mArrowWidth = Math.max(0, arrowWidth);
        invalidate();
    }

    @Override
    public void requestUpdateBubble() {
        updatePadding();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        mFillPaint.setColor(mFillColor);
        canvas.drawPath(mPath, mFillPaint);
        if (mBorderWidth > 0) {
            mBorderPaint.setColor(mBorderColor);
            mBorderPaint.setStrokeWidth(mBorderWidth);
            canvas.drawPath(mPath, mBorderPaint);
        }
        super.onDraw(canvas);
    }

    private void buildPath() {
        float half = mBorderWidth / 2f;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        switch (mArrowDirection) {
            case Left:
                mRect.left += mArrowHeight;
                break;
            case Up:
                mRect.top += mArrowHeight;
                break;
            case Right:
                mRect.right -= mArrowHeight;
                break;
            case Down:
                mRect.bottom -= mArrowHeight;
                break;
            default:
                break;
        }
        mPath.reset();
        mPath.addRoundRect(mRect, mCornerRadius, mCornerRadius, Path.Direction.CW);
        if (mArrowDirection == ArrowDirection.None || mArrowDirection == ArrowDirection.Auto) {
            return;
        }
        boolean horizontalSide = mArrowDirection.isUp() || mArrowDirection.isDown();
        float sideStart = horizontalSide ? mRect.left : mRect.top;
        float sideEnd = horizontalSide ? mRect.right : mRect.bottom;
        float halfWidth = mArrowWidth / 2f;
        float min = sideStart + mCornerRadius + halfWidth;
        float max = sideEnd - mCornerRadius - halfWidth;
        float center = arrowCenter(horizontalSide, sideStart, sideEnd);
        if (max >= min) {
            center = Math.max(min, Math.min(max, center));
        } else {
            center = (sideStart + sideEnd) / 2f;
        }
        Path arrow = new Path();
        switch (mArrowDirection) {
            case Up:
                arrow.moveTo(center - halfWidth, mRect.top);
                arrow.lineTo(center, mRect.top - mArrowHeight);
                arrow.lineTo(center + halfWidth, mRect.top);
                break;
            case Down:
                arrow.moveTo(center - halfWidth, mRect.bottom);
                arrow.lineTo(center, mRect.bottom + mArrowHeight);
                arrow.lineTo(center + halfWidth, mRect.bottom);
                break;
            case Left:
                arrow.moveTo(mRect.left, center - halfWidth);
                arrow.lineTo(mRect.left - mArrowHeight, center);
                arrow.lineTo(mRect.left, center + halfWidth);
                break;
            case Right:
                arrow.moveTo(mRect.right, center - halfWidth);
                arrow.lineTo(mRect.right + mArrowHeight, center);
                arrow.lineTo(mRect.right, center + halfWidth);
                break;
            default:
                break;
        }
        arrow.close();
        mPath.op(arrow, Path.Op.UNION);
    }

    private float arrowCenter(boolean horizontalSide, float sideStart, float sideEnd) {
        switch (mArrowPosPolicy) {
            case SelfBegin:
                return sideStart;
            case SelfEnd:
                return sideEnd;
            case TargetCenter:
                if (mArrowTo != null) {
                    int[] self = new int[2];
                    int[] target = new int[2];
                    getLocationOnScreen(self);
                    mArrowTo.getLocationOnScreen(target);
                    if (horizontalSide) {
                        return target[0] + mArrowTo.getWidth() / 2f - self[0];
                    }
                    return target[1] + mArrowTo.getHeight() / 2f - self[1];
                }
                return (sideStart + sideEnd) / 2f;
            case SelfCenter:
            default:
                return (sideStart + sideEnd) / 2f;
        }
    }
}
