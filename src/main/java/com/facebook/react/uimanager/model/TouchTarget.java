/*
 * Mutable holder that pairs an integer tag, a View and an action code, with plain getters and
 * setters and no validation.
 */
package com.facebook.react.uimanager.model;

import android.view.View;

/**
 * 手势目标
 */
public class TouchTarget {
    private int targetTag;
    private View targetView;
    private int action;

    public int getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(int targetTag) {
        this.targetTag = targetTag;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
