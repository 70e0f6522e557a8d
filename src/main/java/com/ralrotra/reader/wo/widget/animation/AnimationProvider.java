/*
 * Holds the shared state of a page-turn effect: two screen-sized bitmaps for the current and next
 * page, the touch-down and current touch points, a turn direction and a running flag. Subclasses
 * supply static drawing, dynamic drawing and the scroll start. swapBitmaps exchanges the two
 * pages, so the next page becomes the current one.
 */
package com.ralrotra.reader.wo.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.widget.Scroller;

/**
 * 仿真翻页效果提供器
 */
public abstract class AnimationProvider {

    public Bitmap currentBitmap;
    public Bitmap nextBitmap;

    public int screenWidth, screenHeight;
    public float downX,downY;

    /**
     * The horizontal flag is true for NONE, NEXT and PRE and false for UP and DOWN.
     */
    public enum  Direction {
        NONE(true), NEXT(true), PRE(true), UP(false), DOWN(false);

        public final boolean horizontal;

        Direction(boolean value) {
            horizontal = value;
        }

    }


    public PointF touchPoint = new PointF();

    public  Direction direction = Direction.NONE;

    public boolean running = false;


    public int viewWidth;
    public int viewHeight;

    public Direction moveDirection;

    public void setDownPoint(float x, float y){
        this.downX = x;
        this.downY = y;
    }

    public void setTouchPoint(float x, float y)
    {
        this.touchPoint.x = x;
        this.touchPoint.y = y;

    }

    public AnimationProvider(int width, int height){
        // RGB_565 stores two bytes per pixel with no alpha channel, so a 1080 by 1920 page takes
        // about 4 MB per bitmap.
        currentBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        nextBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.RGB_565);
        screenWidth = width;
        screenHeight = height;
    }


    public boolean isRunning() {
        return running;
    }

    public Direction getDirection() {
        return direction;
    }

    public Bitmap getNextBitmap() {
        return nextBitmap;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }


    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public abstract void drawStatic(Canvas canvas);

    public abstract  void startScroll(Scroller scroller);

    public abstract  void drawDynamic(Canvas canvas);

    /**
     * Only the references are exchanged; each bitmap object keeps its own pixels.
     */
    public void swapBitmaps() {
        Bitmap bitmap = currentBitmap;
        currentBitmap = nextBitmap;
        nextBitmap = bitmap;
    }
}
