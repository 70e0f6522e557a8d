// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class PaddingRightAttr extends AutoAttr {
    public PaddingRightAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    public int attrType() {
        return AttrsConst.PADDING_RIGHT;
    }

    @Override
    protected void execute(View view, int val) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), val, view.getPaddingBottom());
    }
}
