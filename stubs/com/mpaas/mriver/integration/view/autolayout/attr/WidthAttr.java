// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class WidthAttr extends AutoAttr {
    public WidthAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    public int attrType() {
        return AttrsConst.WIDTH;
    }

    @Override
    protected void execute(View view, int val) {
        ViewGroup.LayoutParams lp = view.getLayoutParams(); if (lp == null) return; if (lp.width > 0) lp.width = val;
    }
}
