package com.alipay.mobile.beehive.video.base.view;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * Works out the size of the video surface from the space offered, the video size and the display
 * mode. "fill" stretches the video over the whole space, "contain" (the default) keeps the aspect
 * ratio inside it. A user rect (fractions 0..1 of the video) zooms so that only that region shows;
 * the offset is how far the surface must be moved so the region lands at the view origin.
 * Align mode 0 centers the video along the free axis, any other value keeps it at the start.
 */
public class MeasureHelper {
    private int videoWidth;
    private int videoHeight;
    private String mode = YoukuContainerView.MODE_CONTAIN;
    private RectF userRect;
    private int alignMode;
    private boolean fullScreen;

    private int measuredWidth;
    private int measuredHeight;
    private float offsetX;
    private float offsetY;
    private final Rect displayArea = new Rect();
    private boolean needRelayout;

    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            needRelayout = true;
        }
    }

    public void setRendMode(String mode, RectF rect, int alignMode) {
        this.mode = mode == null ? YoukuContainerView.MODE_CONTAIN : mode;
        this.userRect = rect;
        this.alignMode = alignMode;
        needRelayout = true;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        needRelayout = true;
    }

    public boolean isNeedRelayout() {
        return needRelayout;
    }

    public void resetNeedLayout() {
        needRelayout = false;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        offsetX = 0;
        offsetY = 0;
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0
                || (YoukuContainerView.MODE_FILL.equals(mode) && userRect == null)) {
            measuredWidth = width;
            measuredHeight = height;
            displayArea.set(0, 0, width, height);
            return;
        }
        float videoRatio = (float) videoWidth / videoHeight;
        if (userRect != null && userRect.width() > 0 && userRect.height() > 0) {
            // Scale so the chosen region covers the view, then shift the region to the origin.
            float regionW = userRect.width() * videoWidth;
            float regionH = userRect.height() * videoHeight;
            float scale = Math.max(width / regionW, height / regionH);
            measuredWidth = Math.round(videoWidth * scale);
            measuredHeight = Math.round(videoHeight * scale);
            offsetX = userRect.left * measuredWidth;
            offsetY = userRect.top * measuredHeight;
            displayArea.set(0, 0, width, height);
            return;
        }
        if (width / (float) height > videoRatio) {
            measuredHeight = height;
            measuredWidth = Math.round(height * videoRatio);
        } else {
            measuredWidth = width;
            measuredHeight = Math.round(width / videoRatio);
        }
        int left = alignMode == 0 ? (width - measuredWidth) / 2 : 0;
        int top = alignMode == 0 ? (height - measuredHeight) / 2 : 0;
        displayArea.set(left, top, left + measuredWidth, top + measuredHeight);
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public Rect getDisplayArea() {
        return new Rect(displayArea);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }
}
