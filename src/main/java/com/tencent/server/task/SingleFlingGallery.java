package com.tencent.server.task;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import unnamed.Logger;

/**
 * A Gallery that moves one item per fling and forwards taps by hand to the touched child of an
 * item.
 */
public class SingleFlingGallery extends Gallery {
    /**
     * Raw pixels, not scaled by screen density.
     */
    private final int mTouchSlop = 16;
    private int touchState;
    private float mLastMotionX;
    private float mLastMotionY;
    private float mSensitivity;
    private boolean pendingTap;
    private View touchedChild;

    public SingleFlingGallery(Context context) {
        super(context);
        mSensitivity = 0.0F;
        touchState = 0;
        pendingTap = false;
        touchedChild = null;
    }

    public SingleFlingGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSensitivity = 0.0F;
        touchState = 0;
        pendingTap = false;
        touchedChild = null;
    }

    public SingleFlingGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSensitivity = 0.0F;
        touchState = 0;
        pendingTap = false;
        touchedChild = null;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 != null && e2 != null) {
            boolean isFlingRight;
            // Equal X positions count as a left fling.
            if (isFlingRight(e1, e2)) {
                isFlingRight = true;
            } else {
                isFlingRight = false;
            }

            // a fling moves exactly one item, like a left/right key press
            onKeyDown(isFlingRight ? 21 : 22, null);
            // The base fling is never called, so velocity is ignored and any fling moves exactly
            // one item.
            return true;
        } else {
            return false;
        }
    }

    private boolean isFlingRight(MotionEvent d1, MotionEvent d2) {
        return d2.getX() > d1.getX();
    }

    public void setSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Logger.i("setOnTouchListener", "onMeasure1");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.i("setOnTouchListener", "onMeasure2");
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        Logger.i("setOnTouchListener", "onInterceptTouchEvent" + action);
        // touchState: 0 = resting, 1 = scrolling
        if (action == MotionEvent.ACTION_MOVE && touchState != 0) {
            return true;
        } else {
            float x = ev.getX();
            float y = ev.getY();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Only horizontal movement counts. Beyond 16 px the gesture becomes a scroll
                    // and can no longer be a tap.
                    final boolean xMoved = (int) Math.abs(x - mLastMotionX) > mTouchSlop;

                    if (!xMoved) {
                        if (pendingTap) {
                            touchState = 0;
                        }
                        break;
                    } else {
                        touchState = 1;
                        pendingTap = false;
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    mLastMotionX = x;
                    mLastMotionY = y;
                    // A down already sets state 1, so the gallery intercepts from the first event.
                    // Clicks reach children only through onDown and onSingleTapUp.
                    touchState = 1;
                    pendingTap = true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchState = 0;
                    pendingTap = false;
                    break;
            }
            return touchState != 0;
        }
    }


    public boolean onDown(MotionEvent e) {
        // Off any item, pointToPosition gives INVALID_POSITION, getChildAt returns null and
        // nothing is marked handled.
        int selectedViewIndex = pointToPosition((int) e.getX(), (int) e.getY()) - getFirstVisiblePosition();
        View selectedView = getChildAt(selectedViewIndex);
        boolean handled = false;
        touchedChild = null;
        if (selectedView instanceof ViewGroup) {
            int childCount = ((ViewGroup) selectedView).getChildCount();
            Rect rect = new Rect();

            for (int i = 0; i < childCount; ++i) {
                View child = ((ViewGroup) selectedView).getChildAt(i);
                child.getHitRect(rect);
                rect.offset(selectedView.getLeft(), selectedView.getTop());
                if (rect.contains((int) e.getX(), (int) e.getY())) {
                    handled = true;
                    touchedChild = child;
                    break;
                }
            }
        }

        // Non-short-circuit OR, so super.onDown always runs.
        return handled | super.onDown(e);
    }

    public boolean onSingleTapUp(MotionEvent e) {
        boolean handledTap = false;
        if (touchedChild != null) {
            Rect rect = new Rect();
            touchedChild.getHitRect(rect);
            View item = (View) touchedChild.getParent();
            if (item != null) {
                rect.offset(item.getLeft(), item.getTop());
            }
            if (rect.contains((int) e.getX(), (int) e.getY())) {
                // If the child takes no click itself, its direct children are tried in order until
                // one does. The tap counts as handled either way.
                if (!touchedChild.performClick() && touchedChild instanceof ViewGroup) {
                    int childCount = ((ViewGroup) touchedChild).getChildCount();

                    for (int i = 0; i < childCount; ++i) {
                        if (((ViewGroup) touchedChild).getChildAt(i).performClick()) {
                            break;
                        }
                    }
                }
                handledTap = true;
            }
        }

        return handledTap | super.onSingleTapUp(e);
    }

    public void setGallerySelection(int position, boolean animate) {
        // Before the first layout the width is 0, and the request is dropped, not deferred.
        if (this.getWidth() > 0) {
            super.setSelection(position, animate);
        }

    }
}
