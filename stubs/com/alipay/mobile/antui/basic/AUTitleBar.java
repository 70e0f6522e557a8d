// Stand-in for the AntUI widget library (com.alipay.mobile.antui.basic, not served here): a title bar with a right-hand text button.
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

public class AUTitleBar extends FrameLayout {
    private Button mRightButton;

    public AUTitleBar(Context context) {
        super(context);
    }

    public AUTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button getRightButton() {
        if (mRightButton == null) {
            mRightButton = new Button(getContext());
            addView(mRightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
        return mRightButton;
    }

    public void setRightButtonText(String text) {
        getRightButton().setText(text);
    }
}
