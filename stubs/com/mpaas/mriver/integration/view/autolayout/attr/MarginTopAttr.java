// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginTopAttr extends AutoAttr {
    public MarginTopAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    public int attrType() {
        return AttrsConst.MARGIN_TOP;
    }

    @Override
    protected void execute(View view, int val) {
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) return; ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams(); lp.topMargin = val;
    }
}
