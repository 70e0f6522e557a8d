/*
 * Base state for page-turn animations: screen size and margins, the visible area derived from
 * them, and the touch-down, current and previous touch points. It also holds the turn direction,
 * the animating flag, the view, the PageListener2 and a linear Scroller. Subclasses build touch
 * handling, drawing and scroll stepping on these fields.
 */
package com.ralrotra.reader.wo.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.ralrotra.reader.wo.model.PageInfo;

/**
 * 动画仿真类型
 */
public abstract class PageAnimation {

    /**
     * Same values and horizontal flags as AnimationProvider.Direction, but a separate type, so the
     * two cannot be used in place of each other.
     */
    public enum Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean horizontal;

        Direction(boolean value) {
            horizontal = value;
        }

    }

    public int screenWidth;
    public int screenHeight;
    public int marginWidth;
    public int marginHeight;

    public int visibleWidth;
    public int visibleHeight;

    public float touchDownX;
    public float touchDownY;

    public float touchX;
    public float touchY;
    public float lastX;
    public float lastY;

    public Direction direction = Direction.NONE;

    public boolean animating = false;
    /**
     * Defaults to true; once setCanNext sets it false, HorizonPageAnimation ignores forward drags.
     */
    public boolean canNext = true;
    public PageListener2 listener;
    public android.widget.Scroller scroller;
    public View view;


    public PageInfo pageInfo;

    public void setPageInfo(PageInfo pagePageInfo){
        this.pageInfo = pagePageInfo;
    }


    public int startIndex = -1;
    public int endIndex = -1;


    public interface PageListener2 {

        /**
         * 上一页
         */
        boolean hasPrevious();

        /**
         * 下一页
         */
        boolean hasNext();

        void onPageChanged();
    }

    public void setCanNext(boolean can) {
        this.canNext = can;
    }


    /**
     * Each call moves the old current point into lastX and lastY before storing the new one.
     */
    public void setTouchPoint(float x, float y) {
        this.lastX = this.touchX;
        this.lastY = this.touchY;
        this.touchX = x;
        this.touchY = y;
    }


    public void setTouchDown(float x, float y) {
        this.touchDownX = x;
        this.touchDownY = y;
        // The previous point is reset to the touch-down point so a new gesture never compares
        // against the old one.
        this.lastX = touchDownX;
        this.lastY = touchDownY;
    }


    public void detachView() {
        this.view = null;
    }


    public PageAnimation(int w, int h, View view, PageListener2 listener) {
        this(w, h, 0, 0, view, listener);
    }

    public PageAnimation(int w, int h, int marginWidth, int marginHeight,
                         View view, PageListener2 listener) {
        this.screenWidth = w;
        this.screenHeight = h;
        this.marginWidth = marginWidth;
        this.marginHeight = marginHeight;

        // Margins are subtracted on both sides: a 1080-wide screen with 20 px margins leaves 1040
        // visible.
        this.visibleWidth = this.screenWidth - this.marginWidth * 2;
        this.visibleHeight = this.screenHeight - this.marginHeight * 2;
        this.view = view;
        this.listener = listener;
        // The view must be non-null here, since its context builds the Scroller.
        scroller = new Scroller(this.view.getContext(), new LinearInterpolator());
    }


    public Direction getDirection() {
        return direction;
    }

    public boolean isAnimating() {
        return animating;
    }


    public void startAnimation() {
        // Repeated calls while animating do nothing; subclasses clear the flag when the animation
        // ends or is aborted.
        if (animating)
            return;

        animating = true;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }


    /**
     * 绘制当前页面数据
     */
    public abstract void draw(Canvas canvas);


    /**
     * 取消翻页
     */
    public abstract void abortAnimation();

    public abstract boolean onTouchEvent(MotionEvent event);

    public abstract Bitmap getCurrentBitmap();

    public abstract Bitmap getNextBitmap();

    public abstract void computeScroll();


}
