// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

import android.view.View;

/** One scalable attribute: the XML pixel value times the scale is applied to the view. */
public abstract class AutoAttr {
    protected final int pxVal;
    protected float scale = 1f;

    public AutoAttr(int pxVal) {
        this.pxVal = pxVal;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public String getValue() {
        return String.valueOf(pxVal);
    }

    protected int scaledValue() {
        return Math.round(pxVal * scale);
    }

    public abstract int attrType();

    public void apply(View view) {
        if (view != null) {
            execute(view, scaledValue());
        }
    }

    protected abstract void execute(View view, int val);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + "}";
    }
}
