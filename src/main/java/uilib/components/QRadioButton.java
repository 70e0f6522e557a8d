/*
 * A compound button drawn with the radio_selector drawable. Its toggle can only check it, so
 * tapping a checked button leaves it checked, as a radio button should behave.
 */
package uilib.components;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class QRadioButton extends QCompoundButton {
    protected Context mContext;

    public QRadioButton(Context context) {
        super(context);
        this.mContext = context;
        ContextUtils.setButtonDrawable(this, R.drawable.radio_selector);
    }

    public QRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mContext = context;
        ContextUtils.setButtonDrawable(this, R.drawable.radio_selector);
    }

    @Override
    public void toggle() {
        // super.toggle runs only while the button is unchecked; unchecking has to come from
        // setChecked(false).
        if (!this.isChecked()) {
            super.toggle();
        }

    }
}
