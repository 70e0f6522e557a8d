/*
 * Wraps a view so its layout width can be read and set through getter and setter methods. A null
 * target reads as width 0 and ignores writes.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.view.View;

import com.telsalia.ilife.common.service.DontObfuscateInterface;

public class WrapperView implements DontObfuscateInterface {
    public View mTarget;

    public WrapperView(View mTarget) {
        this.mTarget = mTarget;
    }

    public int getWidth() {
        return (mTarget == null) ? 0 : mTarget.getLayoutParams().width;
    }
    public void setWidth(int width) {
        if (mTarget == null) {
            return;
        }
        mTarget.getLayoutParams().width = width;
        // Changing the layout params alone does not lay the view out again; requestLayout applies
        // the new width.
        mTarget.requestLayout();
    }
}
