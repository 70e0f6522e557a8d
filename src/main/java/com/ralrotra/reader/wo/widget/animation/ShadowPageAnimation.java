/*
 * Slides pages over each other with a shadow at the moving edge. drawMoving copies part of one
 * bitmap through srcRect into dstRect, based on the current touch x. startAnimation scrolls that x
 * to where the page is fully shown or fully gone, taking time in proportion to the distance.
 */
package com.ralrotra.reader.wo.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * 阴影效果翻页动画
 */
public class ShadowPageAnimation extends HorizonPageAnimation {


    public Rect srcRect, dstRect;
    public GradientDrawable shadow;


    public ShadowPageAnimation(int width, int height, View view,
                               PageListener2 listener) {
        super(width, height, view, listener);
        srcRect = new Rect(0, 0, visibleWidth, visibleHeight);
        dstRect = new Rect(0, 0, visibleWidth, visibleHeight);

        // The gradient runs left to right from translucent black to transparent, so the shadow
        // fades away from the page edge.
        int colors[] = new int[]{0x66000000, 0x00000000};
        shadow = new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT, colors);
        shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

    }

    public void drawShadow(int leftOffset, Canvas canvas) {
        int shadowWidth = 30;
        shadow.setBounds(leftOffset, 0, leftOffset + shadowWidth, screenHeight);
        shadow.draw(canvas);
    }


    @Override
    public void drawStatic(Canvas canvas) {

        if (reverse) {
            nextPageBitmap = pageBitmap.copy(Bitmap.Config.RGB_565, true);
            canvas.drawBitmap(pageBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(nextPageBitmap, 0, 0, null);
        }

    }

    @Override
    public void drawMoving(Canvas canvas) {
        switch (direction) {
            default:

                // For any direction but NEXT, the right-hand touchX pixels of nextPageBitmap are
                // drawn at the left: with width 1000 and touchX 300, source 700 to 1000 lands on 0
                // to 300.
                srcRect.left = (int) (visibleWidth - touchX);
                dstRect.right = (int) touchX;

                canvas.drawBitmap(pageBitmap, 0, 0, null);
                canvas.drawBitmap(nextPageBitmap, srcRect, dstRect, null);
                drawShadow((int) touchX, canvas);

                break;
            case NEXT:
                // dis is how much of pageBitmap stays visible: touching down at 800 and moving to
                // 500 on a 1000-wide page gives 700, capped at the full width.
                int dis = (int) (visibleWidth - touchDownX + touchX);
                if (dis > visibleWidth) {
                    dis = visibleWidth;
                }
                int left = visibleWidth - dis;
                srcRect.left = left;
                dstRect.right = dis;

                canvas.drawBitmap(nextPageBitmap, 0, 0, null);
                canvas.drawBitmap(pageBitmap, srcRect, dstRect, null);
                drawShadow(dis, canvas);
                break;
        }
    }

    @Override
    public void startAnimation() {
        super.startAnimation();

        float dx;
        switch (direction) {
            default:
                if (reverse) {
                    dx = -touchX;
                } else {
                    dx = visibleWidth - touchX;
                }
                break;

            case NEXT:
                if (reverse) {
                    int dist = (int) (visibleWidth - touchDownX + touchX);
                    if (dist <= visibleWidth) {
                        // A reversed forward turn scrolls back until dis reaches the full width.
                        dx = visibleWidth - dist;
                    } else {
                        dx = 0;
                    }
                } else {
                    // The forward scroll ends where dis becomes 0: from down 800 and x 500, dx is
                    // -700, ending at x -200.
                    dx = touchX + (visibleWidth - touchDownX);
                    dx = -dx;
                }


                break;
        }

        // Integer maths gives 400 ms for a full width, so a 700 px move on a 1000-wide page takes
        // 280 ms.
        int duration = 400 * Math.abs((int) dx) / visibleWidth;
        scroller.startScroll((int) touchX, 0, (int) dx, 0, duration);
    }
}
