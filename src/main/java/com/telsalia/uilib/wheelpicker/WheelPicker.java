package com.telsalia.uilib.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: drag or fling to scroll, and it settles on the item in the
 * middle, which is the selected one (drawn in the selected colour and size). The wheel can be
 * cyclic, curved (items shrink towards the edges), and show indicator lines around the selection.
 */
public class WheelPicker extends View {

    /**
     * Told when the wheel settles on an item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;

    private List<?> mData = new ArrayList<>();
    private OnItemSelectedListener mListener;

    private int mVisibleItemCount = 7;
    private int mItemTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF333333;
    private int mItemTextSize;
    private int mSelectedItemTextSize;
    private int mItemSpace;
    private int mIndicatorSize;
    private int mIndicatorColor = 0xFFEE3333;
    private boolean mHasIndicator;
    private boolean mCyclic;
    private boolean mCurved;

    /** scroll distance in px; item i is centred at offset i * itemHeight */
    private float mOffset;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private int mSelectedPosition;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        mItemTextSize = (int) (16 * scaled);
        mSelectedItemTextSize = mItemTextSize;
        mItemSpace = (int) (12 * density);
        mIndicatorSize = Math.max(1, (int) density);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mPaint.setTextAlign(Paint.Align.CENTER);
        mIndicatorPaint.setStyle(Paint.Style.FILL);
    }

    // ---------------- data and selection ----------------

    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mScroller.forceFinished(true);
        if (mSelectedPosition >= mData.size()) {
            mSelectedPosition = Math.max(0, mData.size() - 1);
        }
        mOffset = mSelectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public List<?> getData() {
        return mData;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * @param animated scroll there instead of jumping
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            mSelectedPosition = 0;
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mScroller.forceFinished(true);
        float target = position * itemHeight();
        if (animated) {
            float current = normalizedOffset();
            mOffset = current;
            mScroller.startScroll(0, (int) current, 0, (int) (target - current), 250);
            postInvalidateOnAnimation();
        } else {
            mOffset = target;
            mSelectedPosition = position;
            invalidate();
        }
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * The item currently in the middle of the wheel.
     */
    public int getCurrentItemPosition() {
        if (mData.isEmpty()) {
            return 0;
        }
        return positionForOffset(mOffset);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    // ---------------- style ----------------

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count % 2 == 0 ? count + 1 : count);
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    public void setItemTextColor(int color) {
        mItemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    public void setItemTextSize(int size) {
        boolean selectedFollows = mSelectedItemTextSize == mItemTextSize;
        mItemTextSize = size;
        if (selectedFollows) {
            mSelectedItemTextSize = size;
        }
        mOffset = mSelectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextSize(int size) {
        mSelectedItemTextSize = size;
        mOffset = mSelectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setItemSpace(int space) {
        mItemSpace = space;
        mOffset = mSelectedPosition * itemHeight();
        requestLayout();
        invalidate();
    }

    // ---------------- geometry ----------------

    private float itemHeight() {
        return Math.max(mItemTextSize, mSelectedItemTextSize) + mItemSpace;
    }

    private int positionForOffset(float offset) {
        int size = mData.size();
        if (size == 0) {
            return 0;
        }
        int index = Math.round(offset / itemHeight());
        if (mCyclic) {
            index %= size;
            if (index < 0) index += size;
            return index;
        }
        return Math.max(0, Math.min(index, size - 1));
    }

    private float normalizedOffset() {
        if (!mCyclic || mData.isEmpty()) {
            return mOffset;
        }
        float total = mData.size() * itemHeight();
        float offset = mOffset % total;
        return offset < 0 ? offset + total : offset;
    }

    private float clampOffset(float offset) {
        if (mCyclic || mData.isEmpty()) {
            return offset;
        }
        return Math.max(0, Math.min(offset, (mData.size() - 1) * itemHeight()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(Math.max(mItemTextSize, mSelectedItemTextSize));
        float maxTextWidth = 0;
        for (Object item : mData) {
            maxTextWidth = Math.max(maxTextWidth, mPaint.measureText(String.valueOf(item)));
        }
        int wantWidth = (int) maxTextWidth + getPaddingLeft() + getPaddingRight();
        int wantHeight = (int) (itemHeight() * mVisibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    // ---------------- drawing ----------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        int size = mData.size();
        if (size > 0) {
            int centerIndex = Math.round(mOffset / itemHeight);
            int half = mVisibleItemCount / 2 + 1;
            for (int i = centerIndex - half; i <= centerIndex + half; i++) {
                int index = i;
                if (mCyclic) {
                    index %= size;
                    if (index < 0) index += size;
                } else if (index < 0 || index >= size) {
                    continue;
                }
                float distance = i * itemHeight - mOffset;
                float y = centerY + distance;
                float fraction = Math.min(1f, Math.abs(distance) / (itemHeight * (mVisibleItemCount / 2f + 0.5f)));
                boolean selected = Math.abs(distance) < itemHeight / 2f;
                mPaint.setColor(selected ? mSelectedItemTextColor : mItemTextColor);
                float textSize = selected ? mSelectedItemTextSize : mItemTextSize;
                float scale = 1f;
                if (mCurved) {
                    scale = (float) Math.cos(fraction * Math.PI / 2 * 0.9);
                    y = centerY + (float) Math.sin(fraction * Math.PI / 2) * Math.signum(distance)
                            * itemHeight * (mVisibleItemCount / 2f);
                }
                mPaint.setTextSize(textSize * scale);
                mPaint.setAlpha((int) (255 * (1f - 0.6f * fraction)));
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                float baseline = y - (fm.ascent + fm.descent) / 2f;
                canvas.drawText(String.valueOf(mData.get(index)), centerX, baseline, mPaint);
            }
        }
        if (mHasIndicator) {
            mIndicatorPaint.setColor(mIndicatorColor);
            float top = centerY - itemHeight / 2f;
            float bottom = centerY + itemHeight / 2f;
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mIndicatorPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mIndicatorPaint);
        }
    }

    // ---------------- touch and scrolling ----------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mScroller.forceFinished(true);
                mLastY = event.getY();
                mDownY = mLastY;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = clampOffset(mOffset + (mLastY - y));
                    invalidate();
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (!mDragging) {
                    // a tap on an item above or below the middle moves it to the middle
                    float centerY = getHeight() / 2f;
                    int steps = Math.round((event.getY() - centerY) / itemHeight());
                    settleTo(Math.round(mOffset / itemHeight()) + steps);
                    performClick();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        fling((int) -velocity);
                    } else {
                        settleTo(Math.round(mOffset / itemHeight()));
                    }
                }
                recycleTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(Math.round(mOffset / itemHeight()));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void fling(int velocityY) {
        float itemHeight = itemHeight();
        int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) ((mData.size() - 1) * itemHeight);
        mScroller.fling(0, (int) mOffset, 0, velocityY, 0, 0, min, max);
        // end exactly on an item
        int finalY = mScroller.getFinalY();
        int snapped = (int) (Math.round(finalY / itemHeight) * itemHeight);
        mScroller.setFinalY(snapped);
        postInvalidateOnAnimation();
    }

    private void settleTo(int index) {
        float target = clampOffset(index * itemHeight());
        mScroller.forceFinished(true);
        mScroller.startScroll(0, (int) mOffset, 0, (int) (target - mOffset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clampOffset(mScroller.getCurrY());
            if (mScroller.isFinished()) {
                onSettled();
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }

    private void onSettled() {
        if (mData.isEmpty()) {
            return;
        }
        int position = positionForOffset(mOffset);
        mOffset = normalizedOffset();
        mOffset = Math.round(mOffset / itemHeight()) * itemHeight();
        mSelectedPosition = position;
        if (mListener != null) {
            mListener.onItemSelected(this, mData.get(position), position);
        }
    }
}
