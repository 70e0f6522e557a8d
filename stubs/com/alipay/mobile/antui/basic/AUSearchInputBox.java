// Stand-in for the AntUI widget library (com.alipay.mobile.antui.basic, not served here): a search box holding one edit field.
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AUSearchInputBox extends FrameLayout {
    private AUEditText mEdit;

    public AUSearchInputBox(Context context) {
        super(context);
    }

    public AUSearchInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUEditText getSearchEditView() {
        if (mEdit == null) {
            mEdit = new AUEditText(getContext());
            mEdit.setSingleLine(true);
            addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return mEdit;
    }
}
