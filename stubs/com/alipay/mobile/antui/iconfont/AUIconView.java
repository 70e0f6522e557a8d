// Stand-in for the AntUI widget library (com.alipay.mobile.antui.iconfont, not served here): a text view that shows an icon-font glyph.
package com.alipay.mobile.antui.iconfont;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AUIconView extends TextView {
    public AUIconView(Context context) {
        super(context);
    }

    public AUIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
