// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.autolayout.attr, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.integration.view.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class TextSizeAttr extends AutoAttr {
    public TextSizeAttr(int pxVal) {
        super(pxVal);
    }

    @Override
    public int attrType() {
        return AttrsConst.TEXTSIZE;
    }

    @Override
    protected void execute(View view, int val) {
        if (view instanceof android.widget.TextView) ((android.widget.TextView) view).setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, val);
    }
}
