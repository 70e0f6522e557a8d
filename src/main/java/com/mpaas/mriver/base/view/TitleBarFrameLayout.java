/*
 * A FrameLayout that installs its own white ColorDrawable as background in every constructor. By
 * default it consumes every touch that reaches its own onTouchEvent, so the touch does not pass on
 * to views beneath it.
 */
package com.mpaas.mriver.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TitleBarFrameLayout extends FrameLayout {

    /**
     * Holds the drawable that initBgView sets as background; getContentBgView hands out this same
     * instance.
     */
    public ColorDrawable contentBgView = null;

    public boolean preventTouchEvent = true; //防止穿透底层view

    public TitleBarFrameLayout(@NonNull Context context) {
        super(context);
        initBgView();
    }

    public TitleBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBgView();
    }

    public TitleBarFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBgView();
    }

    private void initBgView() {
        contentBgView = new ColorDrawable(Color.WHITE);
        this.setBackground(contentBgView);
    }

    public ColorDrawable getContentBgView() {
        return contentBgView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true marks the event handled, so it stops here instead of bubbling up to the
        // parent; after setPreventTouchEvent(false) this returns false and touches pass on.
        return preventTouchEvent;
    }

    public void setPreventTouchEvent(boolean prevent) {
        this.preventTouchEvent = prevent;
    }

}
