/*
 * Turns raw touch events on a player view into click and scroll callbacks on an IGestureListener.
 * A DOWN records the origin and resets the gesture state. MOVE events mark the gesture as moved
 * once it leaves a slop box around the origin; the first moved event fixes the scroll axis, and
 * later ones report per-event deltas. UP reports a click if nothing moved and a scroll end
 * otherwise, while CANCEL reports a scroll end only after movement. lastX and lastY are refreshed
 * on every event, so deltas are measured from the previous event.
 */
package com.alipay.mobile.beehive.video.base;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.beehive.video.plugin.base.IPlayerPlugin;

public class GestureHandle implements View.OnTouchListener {

    public static final String TAG = "GestureHandle";
    public int lastX;
    public int lastY;
    public boolean isMoved = false;

    public IPlayerPlugin.IGestureListener mGestureListener;
    /**
     * Decided once per gesture, on the first moved event, and kept until the next DOWN.
     */
    public int mScrollType = 0;   //0, 1, -1: none, horizontal, vertical
    /**
     * Signed per-event delta along the chosen axis, passed to onScroll.
     */
    public int mScrollDirection = 0;
    public Point mOriginPos = new Point(0, 0);
    public Point mCurrPos = new Point(0, 0);
    /**
     * When true, every event is consumed with no callbacks and no state changes.
     */
    public boolean discardTouch = false;

    public GestureHandle(IPlayerPlugin.IGestureListener listener) {
        this.mGestureListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.debug(TAG, "onTouch, event=" + event);
        if (discardTouch) {
            LogUtils.debug(TAG, "onTouch, discarded");
            return true;
        }
        boolean handled = true;
        int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LogUtils.debug(TAG, "onTouch, ACTION_DOWN");
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                mOriginPos.x = lastX;
                mOriginPos.y = lastY;
                isMoved = false;
                mScrollType = 0;
                mScrollDirection = 0;
                // Returns early, so the shared update at the end is skipped; the same coordinates
                // are already stored here.
                return true;
            case MotionEvent.ACTION_UP:
                LogUtils.debug(TAG, "onTouch, ACTION_UP");
                if (!isMoved) {
                    LogUtils.info(TAG, "postClickedEvent, (" + event.getRawX() + ", " + event.getRawY() + ")");
                    if (mGestureListener != null) {
                        mGestureListener.onClicked(new Point((int)event.getX(), (int)event.getY()));
                    }
                } else {
                    if(mGestureListener != null) {
                        mGestureListener.onScrollEnd();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                LogUtils.debug(TAG, "onTouch, ACTION_MOVE");
                int cooX = (int)event.getX() - mOriginPos.x;
                int cooY = (int)event.getY() - mOriginPos.y;
                // The slop scales with the view: a 1080 by 600 view gives 7 and 6 pixels. Once the
                // slop is exceeded, isMoved stays true until the next DOWN, even if the finger
                // comes back.
                int touchSlopX = v.getWidth() / 150;
                int touchSlopY = v.getHeight() / 100;
                LogUtils.debug(TAG, "disX=" + cooX + ", disY=" + cooY + ", touchSlopX=" + touchSlopX + ", touchSlopY=" + touchSlopY);
                if (Math.abs(cooX) > touchSlopX || Math.abs(cooY) > touchSlopY) {
                    isMoved = true;
                }

                // 如果运动了，处理就行了
                if (isMoved) {
                    int disX = (int) event.getX() - lastX;
                    int disY = (int) event.getY() - lastY;
                    LogUtils.debug(TAG, "disX=" + disX + ", disY=" + disY);
                    if(mScrollType == 0)
                    {
                        // Ties go to horizontal, e.g. deltas of 4 and -4 give 1.
                        if(Math.abs(disX) >= Math.abs(disY))
                        {
                            mScrollType = 1;//level
                        }
                        else
                        {
                            mScrollType = -1;//vertical
                        }

                        if(mGestureListener != null)
                            mGestureListener.onScrollStart(mScrollType);
                    }

                    if(mScrollType == 1)
                    {
                        mScrollDirection = disX;
                    }
                    else
                    {
                        mScrollDirection = disY;
                    }

                    if(mGestureListener != null)
                    {
                        mCurrPos.x = (int)event.getX();
                        mCurrPos.y = (int)event.getY();
                        // Jitter below 3 px horizontally or 2 px vertically is zeroed in the
                        // reported deltas only; mScrollDirection keeps the raw value.
                        if(Math.abs(disX) < 3){
                            disX = 0;
                        }

                        if(Math.abs(disY) < 2){
                            disY = 0;
                        }
                        mGestureListener.onScroll(mScrollType, mScrollDirection, mOriginPos, mCurrPos, disX, disY);
                    }
                }
                // MOVE returns false, so the event is not reported as consumed, while the other
                // actions return true.
                handled = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                LogUtils.debug(TAG, "onTouch, ACTION_CANCEL");
                if (isMoved && mGestureListener != null) {
                    mGestureListener.onScrollEnd();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                LogUtils.debug(TAG, "onTouch, ACTION_POINTER_DOWN");
                break;
            case MotionEvent.ACTION_POINTER_UP:
                LogUtils.debug(TAG, "onTouch, ACTION_POINTER_UP");
                break;
        }

        // Stores this event's position as the base for the next MOVE delta.
        lastX = (int) event.getX();
        lastY = (int) event.getY();
        return handled;
    }
}
